/*
 * Listens for item use and, on the server, reads a held class_1802.field_8360 stack as a
 * randomizer list when its title mentions "randomizer" or its first page looks like the template.
 * Every non-template line of every page becomes an entry, stored for that player through
 * setPlayerList, and the player gets a count message. The callback returns class_1271.method_22430
 * with the used stack on every path.
 */
package org.mibevia.randomizer.event;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

import org.mibevia.randomizer.RandomizerMod;
import org.mibevia.randomizer.util.RandomizerManager;

public class BookEventHandler {

    public static void register() {
        UseItemCallback.EVENT.register((player, world, hand) -> {
            // When world.method_8608() is true the handler returns before any parsing, so lists
            // are read and saved only on the other side.
            if (world.method_8608()) {
                return class_1271.method_22430(player.method_5998(hand));
            }

            class_1799 stack = player.method_5998(hand);

            if (stack.method_7909() == class_1802.field_8360 && player instanceof class_3222 serverPlayer) {
                class_9302 content = stack.method_57824(
                        class_9334.field_49606
                );

                if (content != null) {
                    String title = content.comp_2419().comp_2369();

                    // The title match is case-insensitive, so "My Randomizer" qualifies, while the
                    // first-page check in isRandomizerBook is case-sensitive.
                    if (title.toLowerCase().contains("randomizer") || isRandomizerBook(content)) {
                        List<String> items = extractItemsFromWrittenBook(content);
                        // If extraction finds no lines, setPlayerList isn't called and no message
                        // is sent.
                        if (!items.isEmpty()) {
                            RandomizerManager.setPlayerList(serverPlayer.method_5667(), items);
                            serverPlayer.method_7353(
                                    class_2561.method_43470("§aRandomizer list updated with " + items.size() + " items!"),
                                    false
                            );

                            RandomizerMod.LOGGER.info("Updated randomizer list for player {} with {} items",
                                    serverPlayer.method_5477().getString(), items.size());
                        }
                    }
                }
            }

            return class_1271.method_22430(stack);
        });
    }

    /**
     * Only the first page is checked, so a book with no pages never passes this test.
     */
    private static boolean isRandomizerBook(class_9302 content) {
        if (!content.comp_2422().isEmpty()) {
            String firstPage = content.comp_2422().get(0).comp_2369().getString();
            return firstPage.contains("Write your randomizer items") ||
                    firstPage.contains("randomizer") ||
                    firstPage.contains("One item per line");
        }
        return false;
    }

    private static List<String> extractItemsFromWrittenBook(class_9302 content) {
        List<String> items = new ArrayList<>();

        for (class_9262<class_2561> page : content.comp_2422()) {
            String pageText = page.comp_2369().getString();
            // Pages are split on newlines and each line is trimmed, so a page reading "Write your
            // randomizer items\nApple\n  Bow \n\nBow" yields [Bow, Bow]; duplicates are kept.
            String[] lines = pageText.split("\\n");

            for (String line : lines) {
                line = line.trim();
                // Skip template instructions and example entries
                if (!line.isEmpty() &&
                        !line.startsWith("Write your") &&
                        !line.startsWith("One item") &&
                        !line.startsWith("Example:") &&
                        !line.equals("Apple") && !line.equals("Banana") && !line.equals("Cherry") &&
                        !line.equals("Diamond") && !line.equals("Emerald")) {
                    items.add(line);
                }
            }
        }

        return items;
    }
}
