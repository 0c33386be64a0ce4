// Stands in for Brigadier's command builders and nodes: a literal or greedy argument, who may use it, its children and what it runs.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class CommandNode<S> {
    public final String name;
    // Null for a literal.
    public final StringArgumentType argument;
    public final List<CommandNode<S>> children = new ArrayList<>();
    public ToIntFunction<CommandContext<S>> command;
    public Predicate<S> requirement = source -> true;

    public CommandNode(String name, StringArgumentType argument) {
        this.name = name;
        this.argument = argument;
    }

    public CommandNode<S> then(CommandNode<S> child) {
        // Repeated names are appended, not merged as in Brigadier.
        children.add(child);
        return this;
    }

    public CommandNode<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public CommandNode<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }
}
