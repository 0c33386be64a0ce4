// Stands in for Minecraft's command source: the player behind a command, or none (a command block, level 2), and the server.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_3222 player;
    private final MinecraftServer server;

    public class_2168(class_3222 player, MinecraftServer server) {
        this.player = player;
        this.server = server;
    }

    public Player method_9228() {
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public boolean method_9259(int level) {
        return (player == null ? 2 : player.permissionLevel) >= level;
    }

    /**
     * Minecraft also relays feedback to other operators when broadcastToOps is true; this stub
     * ignores that flag.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        tell(feedback.get());
    }

    public void method_9213(class_2561 message) {
        tell(message);
    }

    private void tell(class_2561 message) {
        if (player != null) {
            player.method_7353(message, false);
        } else {
            System.out.println("[Server] " + message.getString());
        }
    }
}
