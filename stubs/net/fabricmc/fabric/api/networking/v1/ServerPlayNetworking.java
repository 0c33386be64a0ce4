// Stands in for Fabric API's server networking: a payload crosses to the player as bytes through its codec.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ServerPlayNetworking {

    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        class_9139<class_9129, class_8710> codec =
                (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playS2C().codec(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type not registered: " + payload.method_56479().id());
        }

        class_9129 buffer = new class_9129();
        codec.encode(buffer, payload);
        // Fabric queues the packet on the player's connection; here it is encoded, decoded and
        // delivered at once on the calling thread.
        class_8710 received = codec.decode(new class_9129(buffer.toByteArray()));
        player.received.add(received);

        class_310 client = class_310.method_1551();
        if (player == client.field_1724) {
            ClientPlayNetworking.receive(received, client);
        } else {
            System.out.println("[" + player.method_5477().getString() + " received] " + received);
        }
    }
}
