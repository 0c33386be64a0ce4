/*
 * Builds the /randomizer command tree with Brigadier and sends each subcommand to
 * RandomizerManager: saving a list from a held book, reloading tasks, switching between GLOBAL and
 * USER pick modes, setting the chat message, and picking. Each handler returns 1 on success and 0
 * on failure, except reload, which returns the number of tasks loaded. Only setlist and pick are
 * open to any source; the other four pass only when source.method_9259(2) holds.
 */
package org.mibevia.randomizer.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.mibevia.randomizer.util.RandomizerManager;

public class RandomizerCommand {

    /**
     * Brigadier uses each executes result as the command's result, so 0 here means nothing was
     * done.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("randomizer")
                        .then(class_2170.method_9247("setlist")
                                .executes(RandomizerCommand::executeSetList))
                        .then(class_2170.method_9247("reload")
                                .requires(source -> source.method_9259(2))
                                .executes(RandomizerCommand::executeReload))
                        .then(class_2170.method_9247("global")
                                .requires(source -> source.method_9259(2))
                                .executes(context -> executeSetMode(context, RandomizerManager.PickMode.GLOBAL)))
                        .then(class_2170.method_9247("user")
                                .requires(source -> source.method_9259(2))
                                .executes(context -> executeSetMode(context, RandomizerManager.PickMode.USER)))
                        .then(class_2170.method_9247("chatmessage")
                                .requires(source -> source.method_9259(2))
                                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                                        .executes(RandomizerCommand::executeSetChatMessage)))
                        .then(class_2170.method_9247("pick")
                                .executes(RandomizerCommand::executePick))
        );
    }

    private static int executeSetChatMessage(CommandContext<class_2168> context) {
        // greedyString takes everything after "chatmessage", spaces included; trimming means input
        // made only of spaces is rejected as empty.
        String message = StringArgumentType.getString(context, "message").trim();
        if (message.isEmpty()) {
            context.getSource().method_9213(class_2561.method_43470("Chat message cannot be empty."));
            return 0;
        }

        RandomizerManager.setChatMessage(message);
        context.getSource().method_9226(() -> class_2561.method_43470("Randomizer chat message set to: " + message), true);
        return 1;
    }

    /**
     * setPickMode takes no player, so the chosen mode isn't tied to whoever ran the command.
     */
    private static int executeSetMode(CommandContext<class_2168> context, RandomizerManager.PickMode mode) {
        RandomizerManager.setPickMode(mode);
        context.getSource().method_9226(() -> class_2561.method_43470("Randomizer pick mode set to " + mode.name().toLowerCase()), true);
        return 1;
    }

    private static int executeReload(CommandContext<class_2168> context) {
        try {
            // The task count doubles as the command result, so reloading 12 tasks returns 12,
            // while an empty task list still reports success but returns 0, the same as an
            // IOException.
            int taskCount = RandomizerManager.reloadTasks();
            context.getSource().method_9226(() -> class_2561.method_43470("Randomizer tasks reloaded: " + taskCount), true);
            return taskCount;
        } catch (IOException exception) {
            context.getSource().method_9213(class_2561.method_43470("Could not reload randomizer tasks: " + exception.getMessage()));
            return 0;
        }
    }

    /**
     * Only player sources can save a list, because the book is read from the player's hand; a
     * false result from saveListFromHeldBook is reported as a missing or unsuitable book.
     */
    private static int executeSetList(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        if (source.method_9228() instanceof class_3222 player) {
            if (RandomizerManager.saveListFromHeldBook(player)) {
                source.method_9226(() -> class_2561.method_43470("§aRandomizer list saved from your book!"), false);
                return 1;
            } else {
                source.method_9226(() -> class_2561.method_43470("§cHold a written book or book & quill with your randomizer items to save the list!"), false);
                return 0;
            }
        } else {
            source.method_9226(() -> class_2561.method_43470("This command can only be used by players!"), false);
            return 0;
        }
    }

    /**
     * A player picks through pickRandomItem, and any other source falls back to the global list;
     * the command returns 1 whatever the pick itself does.
     */
    private static int executePick(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        if (source.method_9228() instanceof class_3222 player) {
            RandomizerManager.pickRandomItem(player);
        } else {
            // Non-player sources (e.g. command blocks) pick from the global list
            MinecraftServer server = source.method_9211();
            // Without a server there is no global list to pick from, so the command fails with 0.
            if (server == null) {
                source.method_9226(() -> class_2561.method_43470("§cServer not available for command block execution!"), false);
                return 0;
            }
            RandomizerManager.pickRandomFromGlobal(server);
        }
        return 1;
    }
}
