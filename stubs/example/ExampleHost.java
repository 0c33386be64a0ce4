// Stands in for the Fabric host: starts the mod's entrypoints, then plays the lines read from standard input.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.Player;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_9262;
import net.minecraft.class_9301;
import net.minecraft.class_9302;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class ExampleHost {
    public static final MinecraftServer server = new MinecraftServer();
    public static final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            handle(line);
        }
    }

    public static void start() throws IOException, ReflectiveOperationException {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Fabric Loader runs client entrypoints only on a physical client; this stub runs both the
        // main and client lists in one process.
        for (JsonElement className : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(className)).onInitialize();
        }
        for (JsonElement className : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(className)).onInitializeClient();
        }
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.handlers()) {
            // Fabric API passes a registry access and a registration environment to each callback;
            // this stub passes null for both.
            callback.register(dispatcher, null, null);
        }
        for (ServerLifecycleEvents.ServerStarted callback : ServerLifecycleEvents.SERVER_STARTED.handlers()) {
            callback.onServerStarted(server);
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    /**
     * One action: "join NAME", "op NAME", "NAME book written TITLE|PAGE...", "NAME book writable PAGE...",
     * "NAME use", "NAME /COMMAND", or "/COMMAND" from a source with no player.
     */
    public static void handle(String line) {
        String[] words = line.split(" ", 2);
        String action = words.length == 2 ? words[1] : "";
        class_3222 player = player(words[0]);
        if (line.startsWith("/")) {
            command(null, line.substring(1));
        } else if (words[0].equals("join") && !action.isEmpty()) {
            player = new class_3222(action, server);
            server.method_3760().method_14571().add(player);
            if (class_310.method_1551().field_1724 == null) {
                class_310.method_1551().field_1724 = player;
            }
            System.out.println(action + " joined the game");
        } else if (words[0].equals("op") && player(action) != null) {
            player(action).permissionLevel = 4;
            System.out.println(action + " is now an operator");
        } else if (player != null && action.equals("use")) {
            for (UseItemCallback callback : UseItemCallback.EVENT.handlers()) {
                callback.interact(player, server.world, Player.Hand.MAIN_HAND);
            }
        } else if (player != null && action.matches("book (written|writable) .*")) {
            String[] book = action.split(" ", 3);
            player.method_31548().field_7547.set(0, book(book[1].equals("written"), book[2].replace("\\n", "\n").split("\\|", -1)));
        } else if (player != null && action.startsWith("/")) {
            command(player, action.substring(1));
        } else if (!line.isEmpty()) {
            System.out.println("Unknown line (no such player or action): " + line);
        }
    }

    public static class_3222 player(String name) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_5477().getString().equals(name)) {
                return player;
            }
        }
        return null;
    }

    private static class_1799 book(boolean written, String[] parts) {
        if (!written) {
            List<class_9262<String>> pages = new ArrayList<>();
            for (String part : parts) {
                pages.add(new class_9262<>(part));
            }
            return new class_1799(class_1802.field_8674).set(class_9334.field_49653, new class_9301(pages));
        }
        List<class_9262<class_2561>> pages = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            pages.add(new class_9262<>(class_2561.method_43470(parts[i])));
        }
        return new class_1799(class_1802.field_8360).set(class_9334.field_49606, new class_9302(new class_9262<>(parts[0]), pages));
    }

    private static void command(class_3222 player, String line) {
        class_2168 source = new class_2168(player, server);
        try {
            dispatcher.execute(line, source);
        } catch (IllegalArgumentException exception) {
            // Brigadier reports syntax errors with CommandSyntaxException; here the stub
            // dispatcher throws IllegalArgumentException, and its message is sent to the source.
            source.method_9213(class_2561.method_43470(exception.getMessage()));
        }
    }
}
