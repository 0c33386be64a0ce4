// Stands in for Minecraft's command manager: the builders of literal and argument nodes.
package net.minecraft;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.tree.CommandNode;

public class class_2170 {
    public static CommandNode<class_2168> method_9247(String name) {
        return new CommandNode<>(name, null);
    }

    public static CommandNode<class_2168> method_9244(String name, StringArgumentType type) {
        return new CommandNode<>(name, type);
    }
}
