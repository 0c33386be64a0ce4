/*
 * Registers the client receiver for RandomPickPacket, which passes each packet's title, subtitle
 * and chat message to startPickAnimation through client.execute rather than calling it directly
 * inside the packet callback.
 */
package org.mibevia.randomizer.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.mibevia.randomizer.network.RandomPickPacket;

@Environment(EnvType.CLIENT)
public class RandomizerClientNetworking {

    public static void registerClientPackets() {
        ClientPlayNetworking.registerGlobalReceiver(RandomPickPacket.ID, (packet, context) -> {
            context.client().execute(() -> {
                RandomizerClientManager.startPickAnimation(packet.title(), packet.subtitle(), packet.chatMessage());
            });
        });
    }
}
