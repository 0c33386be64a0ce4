/*
 * Keeps the randomizer's lists and settings in static state and turns a pick request into a packet
 * for one or all online players. The global list comes from the task file when it has entries and
 * otherwise from the last saved book. Per-player lists are read from books in the inventory and
 * cached by UUID. pickRandomItem and pickRandomFromGlobal choose a source and a recipient set from
 * these lists and the pick mode, draw with pick, and send through RandomizerNetworking.
 */
package org.mibevia.randomizer.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9262;
import net.minecraft.class_9301;
import net.minecraft.class_9302;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.mibevia.randomizer.RandomizerMod;
import org.mibevia.randomizer.network.RandomizerNetworking;

public class RandomizerManager {
    private static final String PICK_TITLE = "Randomizer:";
    private static final String DEFAULT_CHAT_MESSAGE = "Randomizer picked:";

    public enum PickMode {
        GLOBAL,
        USER
    }
    // Per-player lists keyed by UUID.
    private static final Map<UUID, List<String>> playerLists = new HashMap<>();
    /**
     * Shared by every draw; nextInt(size) yields an index from 0 to size minus one.
     */
    private static final Random random = new Random();

    /**
     * Filled by reloadTasks; while non-empty it takes precedence over bookTasks.
     */
    private static List<String> fileTasks = new ArrayList<>();
    private static List<String> bookTasks = new ArrayList<>();
    /**
     * Starts as GLOBAL, so until changed one drawn entry is shown to everyone.
     */
    private static PickMode pickMode = PickMode.GLOBAL;
    private static String chatMessage = DEFAULT_CHAT_MESSAGE;

    /**
     * Reads the main-hand stack and returns false when it is neither book type or yields no usable
     * lines, leaving the current book list untouched. The saved list only serves as the global
     * list while fileTasks is empty.
     */
    public static boolean saveListFromHeldBook(class_3222 player) {
        class_1799 heldItem = player.method_6047();
        List<String> items;

        // Accept both written books and writable books
        if (heldItem.method_7909() == class_1802.field_8674) {
            items = extractItemsFromWritableBook(heldItem);
        } else if (heldItem.method_7909() == class_1802.field_8360) {
            items = extractItemsFromWrittenBook(heldItem);
        } else {
            return false; // Not a book
        }

        if (items.isEmpty()) {
            return false;
        }

        setBookTasks(items);
        return true;
    }

    /**
     * The file is read outside the lock and only the reference swap is locked, so if load throws,
     * fileTasks keeps its previous contents.
     */
    public static int reloadTasks() throws IOException {
        List<String> tasks = RandomizerTaskFile.load();
        synchronized (RandomizerManager.class) {
            fileTasks = new ArrayList<>(tasks);
        }
        RandomizerMod.LOGGER.info("Loaded {} tasks from {}", tasks.size(), RandomizerTaskFile.PATH);
        return tasks.size();
    }

    /**
     * Global items win over the player's own books even in USER mode. In GLOBAL mode one entry is
     * drawn and sent to every online player, the caller included; if the player has no server, it
     * falls through to a draw for the caller alone.
     */
    public static void pickRandomItem(class_3222 player) {
        List<String> items = getGlobalItems();
        if (items.isEmpty()) {
            items = getPlayerItems(player);
        }

        if (items.isEmpty()) {
            player.method_7353(class_2561.method_43470(
                "§cNo randomizer list found! Use /randomizer setlist while holding a book with items."
            ), false);
            return;
        }

        if (getPickMode() == PickMode.GLOBAL && player.method_5682() != null) {
            String picked = pick(items);
            for (class_3222 onlinePlayer : player.method_5682().method_3760().method_14571()) {
                sendPick(onlinePlayer, picked);
            }
            return;
        }

        startAnimatedPicking(player, items);
    }

    /**
     * Runs without a player. In USER mode each online player gets an independent draw, from the
     * global list when it has items and otherwise from that player's own list; players with
     * neither are skipped without a message.
     */
    public static void pickRandomFromGlobal(MinecraftServer server) {
        List<String> items = getGlobalItems();
        if (items.isEmpty() && getPickMode() == PickMode.GLOBAL) {
            RandomizerMod.LOGGER.warn("No global randomizer list found for command block execution");
            return;
        }

        if (getPickMode() == PickMode.GLOBAL) {
            String picked = pick(items);
            for (class_3222 player : server.method_3760().method_14571()) {
                sendPick(player, picked);
            }
            return;
        }

        for (class_3222 player : server.method_3760().method_14571()) {
            List<String> playerItems = items.isEmpty() ? getPlayerItems(player) : items;
            if (!playerItems.isEmpty()) {
                sendPick(player, pick(playerItems));
            }
        }
    }

    public static synchronized void setPickMode(PickMode mode) {
        pickMode = mode;
        RandomizerMod.LOGGER.info("Randomizer pick mode set to {}", mode);
    }

    public static synchronized PickMode getPickMode() {
        return pickMode;
    }

    /**
     * Precondition: items is non-empty, because nextInt(0) throws; every caller checks this before
     * calling.
     */
    private static String pick(List<String> items) {
        return items.get(random.nextInt(items.size()));
    }

    private static void sendPick(class_3222 player, String picked) {
        RandomizerNetworking.sendPickAnimationToPlayer(player, PICK_TITLE, picked, getChatMessage());
        RandomizerMod.LOGGER.info("Picked for {}: {}", player.method_5477().getString(), picked);
    }

    public static synchronized void setChatMessage(String message) {
        chatMessage = message;
        RandomizerMod.LOGGER.info("Randomizer chat message set to '{}'", message);
    }

    public static synchronized String getChatMessage() {
        return chatMessage;
    }

    /**
     * An empty cached list counts as a miss and triggers a rescan. The first non-empty list found
     * is cached, so later edits to the book or dropping it do not change it until clearPlayerList.
     * An empty result is not cached.
     */
    private static List<String> getPlayerItems(class_3222 player) {
        List<String> cachedList = playerLists.get(player.method_5667());
        if (cachedList != null && !cachedList.isEmpty()) {
            return cachedList;
        }

        // First check for written books
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_7909() == class_1802.field_8360) {
                List<String> items = extractItemsFromWrittenBook(stack);
                if (!items.isEmpty()) {
                    playerLists.put(player.method_5667(), items);
                    return items;
                }
            }
        }

        // Fall back to writable books
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_7909() == class_1802.field_8674) {
                List<String> items = extractItemsFromWritableBook(stack);
                if (!items.isEmpty()) {
                    playerLists.put(player.method_5667(), items);
                    return items;
                }
            }
        }

        return new ArrayList<>();
    }

    /**
     * Each page is split on newlines, then lines are trimmed and blank or template lines dropped;
     * for example the page "Write your list\n  Sword \n\nApple" yields only "Sword". A null
     * component lookup yields an empty list.
     */
    private static List<String> extractItemsFromWrittenBook(class_1799 book) {
        List<String> items = new ArrayList<>();

        class_9302 content = book.method_57824(class_9334.field_49606);
        if (content != null) {
            for (class_9262<class_2561> page : content.comp_2422()) {
                String pageText = page.comp_2369().getString();
                String[] lines = pageText.split("\\n");
                for (String line : lines) {
                    line = line.trim();
                    if (!line.isEmpty() && !isTemplateLine(line)) {
                        items.add(line);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Same line rules as the reader above, but the pages here are plain strings, so no getString
     * call is needed.
     */
    private static List<String> extractItemsFromWritableBook(class_1799 book) {
        List<String> items = new ArrayList<>();

        class_9301 content =
            book.method_57824(class_9334.field_49653);
        if (content != null) {
            for (class_9262<String> page : content.comp_2422()) {
                String pageText = page.comp_2369();
                String[] lines = pageText.split("\\n");
                for (String line : lines) {
                    line = line.trim();
                    if (!line.isEmpty() && !isTemplateLine(line)) {
                        items.add(line);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Sends one draw to this player alone, with the same title and chat message as sendPick but
     * without its log line.
     */
    private static void startAnimatedPicking(class_3222 player, List<String> items) {
        if (items.isEmpty()) {
            player.method_7353(class_2561.method_43470(
                "§cYour randomizer list is empty. Add lines to the book."
            ), false);
            return;
        }

        String picked = pick(items);
        RandomizerNetworking.sendPickAnimationToPlayer(player, PICK_TITLE, picked, getChatMessage());
    }

    /**
     * Prefix checks drop instruction lines and exact checks drop the five sample entries, so a
     * real entry spelled exactly "Apple" is dropped too, while "Apples" is kept.
     */
    private static boolean isTemplateLine(String line) {
        return line.startsWith("Write your") || line.startsWith("One item")
            || line.startsWith("Example:") || line.equals("Apple") || line.equals("Banana")
            || line.equals("Cherry") || line.equals("Diamond") || line.equals("Emerald");
    }

    /**
     * Stores a copy, so later changes to the caller's list do not reach the global list.
     */
    public static synchronized void setBookTasks(List<String> items) {
        bookTasks = new ArrayList<>(items);
        RandomizerMod.LOGGER.info("Book randomizer list set with {} items", items.size());
    }

    /**
     * Empties both lists in place, so getGlobalItems returns empty and pickRandomItem falls back
     * to per-player books.
     */
    public static synchronized void clearGlobalList() {
        fileTasks.clear();
        bookTasks.clear();
    }

    /**
     * Returns a fresh copy that callers can use outside the lock; with 3 file tasks and 5 book
     * entries, for example, the result holds the 3 file tasks.
     */
    public static synchronized List<String> getGlobalItems() {
        return fileTasks.isEmpty() ? new ArrayList<>(bookTasks) : new ArrayList<>(fileTasks);
    }

    /**
     * Stores the given list itself without copying; if it is empty, getPlayerItems ignores it and
     * rescans the inventory.
     */
    public static void setPlayerList(UUID playerId, List<String> items) {
        playerLists.put(playerId, items);
    }

    public static void clearPlayerList(UUID playerId) {
        playerLists.remove(playerId);
    }
}
