/*
 * Registers the pick payload for server-to-client play traffic and sends it either to one player
 * or to every player on the server's player list. Registration has to run before either send
 * method is used.
 */
package org.mibevia.randomizer.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.mibevia.randomizer.RandomizerMod;

public class RandomizerNetworking {
    public static void registerServerPackets() {
        PayloadTypeRegistry.playS2C().register(RandomPickPacket.ID, RandomPickPacket.CODEC);
    }

    public static void sendPickAnimationToPlayer(class_3222 player, String title, String subtitle, String chatMessage) {
        ServerPlayNetworking.send(player, new RandomPickPacket(title, subtitle, chatMessage));
    }

    /**
     * Builds the packet once and sends that same instance to each player; with nobody online it
     * only logs a count of zero.
     */
    public static void broadcastPickAnimation(MinecraftServer server, String title, String subtitle, String chatMessage) {
        RandomizerMod.LOGGER.info("Broadcasting pick animation: title='{}' subtitle='{}' to {} players",
            title, subtitle, server.method_3760().method_14571().size());
        RandomPickPacket packet = new RandomPickPacket(title, subtitle, chatMessage);
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, packet);
        }
    }
}
