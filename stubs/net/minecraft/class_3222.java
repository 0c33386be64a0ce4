// Stands in for Minecraft's server player: name, UUID, inventory, server, permission level, and the chat and payloads received.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends Player {
    public final List<String> chat = new CopyOnWriteArrayList<>();
    public final List<class_8710> received = new CopyOnWriteArrayList<>();
    // 0 for a player, 4 for an operator.
    public int permissionLevel;

    private final String name;
    private final MinecraftServer server;
    private final Inventory inventory = new Inventory();

    public class_3222(String name, MinecraftServer server) {
        this.name = name;
        this.server = server;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public UUID method_5667() {
        // The UUID comes from the name here; Minecraft takes it from the profile.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public Inventory method_31548() {
        return inventory;
    }

    public class_1799 method_6047() {
        return inventory.field_7547.get(0);
    }

    @Override
    public class_1799 method_5998(Hand hand) {
        return method_6047();
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message.getString());
        System.out.println("[" + name + "] " + message.getString());
    }

    public static class Inventory {
        // Slot 0 is the main hand.
        public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.EMPTY));
    }
}
