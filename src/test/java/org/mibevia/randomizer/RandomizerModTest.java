/*
 * Runs the mod end to end through the example host and checks what players see in chat, what
 * payloads they receive, and what the client HUD shows. The mod is started once for the whole
 * class, after a tasks file is written so that start-up loading can be checked. Before each test,
 * the reset deletes that file, empties the global and per-player lists, sets the pick mode and
 * chat prefix, and rejoins Alex and Steve with Alex as operator. Since Alex joins first while the
 * client player is null, Alex becomes the client's player and gets payloads through the client
 * receivers.
 */
package org.mibevia.randomizer;

import example.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.mibevia.randomizer.network.RandomPickPacket;
import org.mibevia.randomizer.network.RandomizerNetworking;
import org.mibevia.randomizer.util.RandomizerManager;
import org.mibevia.randomizer.util.RandomizerTaskFile;

import static example.ExampleHost.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the mod once through the example host and plays each job as typed lines; the client's
 * reveal and clearing are timed, so that test runs first, before other picks leave timers behind.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RandomizerModTest {
    /**
     * The same client singleton the host and the networking stub use, so the test sees the HUD and
     * the client player that picks update.
     */
    private static final class_310 client = class_310.method_1551();
    /**
     * Captured once in startHost, because every reset deletes the tasks file and clears the global
     * list.
     */
    private static List<String> tasksAtStart;

    @BeforeAll
    static void startHost() throws Exception {
        // The blank middle line checks that loading skips it: the start-up list is expected to be
        // just Run and Swim.
        writeTasks("Run", "", "Swim");
        ExampleHost.start();
        tasksAtStart = RandomizerManager.getGlobalItems();
    }

    @BeforeEach
    void reset() throws IOException {
        // Deleted so that no test sees a tasks file another test wrote; reload then reads only
        // what a test writes itself.
        Files.deleteIfExists(RandomizerTaskFile.PATH);
        for (class_3222 player : ExampleHost.server.method_3760().method_14571()) {
            RandomizerManager.clearPlayerList(player.method_5667());
        }
        // Removes the previous test's players from the server so that the join lines below create
        // fresh ones with empty chat and received lists.
        ExampleHost.server.method_3760().method_14571().clear();
        // Cleared so that the next player to join, Alex, becomes the client's own player again.
        client.field_1724 = null;
        RandomizerManager.clearGlobalList();
        RandomizerManager.setPickMode(RandomizerManager.PickMode.GLOBAL);
        RandomizerManager.setChatMessage("Randomizer picked:");
        ExampleHost.handle("join Alex");
        ExampleHost.handle("join Steve");
        ExampleHost.handle("op Alex");
    }

    @Test
    void startInitialisesTheModAndLoadsTheTasksFile() {
        assertEquals(List.of("Run", "Swim"), tasksAtStart);
        // Alex can run the user subcommand here because reset made Alex an operator.
        ExampleHost.handle("Alex /randomizer user");
        assertEquals(List.of("Randomizer pick mode set to user"), player("Alex").chat);
    }

    @Test
    void setlistSavesTheHeldBookAsTheGlobalList() {
        // The page text uses backslash-n, which the host turns into real line breaks; the
        // assertion expects only Pizza and Tacos from these two pages.
        ExampleHost.handle("Alex book written Anything|Write your items\\nPizza\\nApple|Tacos");
        ExampleHost.handle("Alex /randomizer setlist");
        assertEquals(List.of("§aRandomizer list saved from your book!"), player("Alex").chat);
        assertEquals(List.of("Pizza", "Tacos"), RandomizerManager.getGlobalItems());

        // Shows that lines on a writable book are trimmed: the padded line becomes Pie.
        ExampleHost.handle("Alex book writable Cake\\n  Pie  |One item per line");
        ExampleHost.handle("Alex /randomizer setlist");
        assertEquals(List.of("Cake", "Pie"), RandomizerManager.getGlobalItems());

        // Both attempts by Steve give the same message, and the list saved from Alex's book stays
        // unchanged.
        ExampleHost.handle("Steve /randomizer setlist");
        ExampleHost.handle("Steve book writable Apple\\nBanana");
        ExampleHost.handle("Steve /randomizer setlist");
        String hold = "§cHold a written book or book & quill with your randomizer items to save the list!";
        assertEquals(List.of(hold, hold), player("Steve").chat);
        assertEquals(List.of("Cake", "Pie"), RandomizerManager.getGlobalItems());

        // A source with no player prints its feedback to standard output, so the output is
        // captured to check it, and the finally block restores it even if the command throws.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            ExampleHost.handle("/randomizer setlist");
        } finally {
            System.setOut(out);
        }
        assertTrue(console.toString().contains("This command can only be used by players!"));
    }

    @Test
    void reloadPutsFileTasksBeforeTheBookList() throws IOException {
        ExampleHost.handle("Alex book writable Cake");
        ExampleHost.handle("Alex /randomizer setlist");
        // Trimming, skipping blanks and keeping duplicates turn these four lines into three tasks,
        // and they replace the Cake list saved from the book.
        writeTasks("Run", "", "  Swim  ", "Run");
        ExampleHost.handle("Alex /randomizer reload");
        assertEquals("Randomizer tasks reloaded: 3", last(player("Alex").chat));
        assertEquals(List.of("Run", "Swim", "Run"), RandomizerManager.getGlobalItems());

        Files.delete(RandomizerTaskFile.PATH);
        // With a directory in place of the file, reading it fails, so reload reports the error
        // instead of a count.
        Files.createDirectory(RandomizerTaskFile.PATH);
        ExampleHost.handle("Alex /randomizer reload");
        assertTrue(last(player("Alex").chat).startsWith("Could not reload randomizer tasks: "));
    }

    @Test
    void playerPickFollowsTheModeAndFallsBackToTheOwnBook() {
        class_3222 alex = player("Alex");
        class_3222 steve = player("Steve");
        ExampleHost.handle("Alex book writable Pizza\\nTacos");
        ExampleHost.handle("Alex /randomizer setlist");
        ExampleHost.handle("Alex /randomizer pick");
        // In global mode one pick reaches both players as the same payload.
        assertEquals(1, steve.received.size());
        assertEquals(steve.received, alex.received);

        ExampleHost.handle("Alex /randomizer user");
        ExampleHost.handle("Steve /randomizer global");
        // Steve is not an operator, so the dispatcher treats the op-only node as unknown and
        // reports it.
        assertEquals(List.of("Unknown command: randomizer global"), steve.chat);
        // In user mode Steve's pick goes only to Steve, so Alex's count stays at one.
        ExampleHost.handle("Steve /randomizer pick");
        assertEquals(1, alex.received.size());
        assertEquals(2, steve.received.size());

        RandomizerManager.clearGlobalList();
        ExampleHost.handle("Steve book writable Cake");
        // With the global list emptied, the pick falls back to the book Steve holds.
        ExampleHost.handle("Steve /randomizer pick");
        assertEquals("Cake", pickOf(last(steve.received)));

        ExampleHost.handle("join Kim");
        ExampleHost.handle("Kim /randomizer pick");
        // Kim has neither a list nor a book, so Kim gets the error and no payload.
        assertEquals(List.of("§cNo randomizer list found! Use /randomizer setlist while holding a book with items."),
                player("Kim").chat);
        assertEquals(0, player("Kim").received.size());
    }

    @Test
    void chatMessageLeadsTheClientsChatLine() throws InterruptedException {
        // After the literal, the greedy argument takes the two remaining spaces, which the mod
        // rejects as empty.
        ExampleHost.handle("Alex /randomizer chatmessage   ");
        assertEquals(List.of("Chat message cannot be empty."), player("Alex").chat);

        ExampleHost.handle("Alex /randomizer chatmessage Tonight we eat:");
        ExampleHost.handle("Alex book writable Pizza");
        ExampleHost.handle("Alex /randomizer setlist");
        ExampleHost.handle("Alex /randomizer pick");
        // Polled because the client posts the chat line on a timer after the reveal; Alex sees it
        // as the client's player.
        await(() -> player("Alex").chat.contains("Tonight we eat: Pizza"));
    }

    @Test
    void pickWithoutAPlayerSendsByMode() {
        class_3222 alex = player("Alex");
        class_3222 steve = player("Steve");
        ExampleHost.handle("/randomizer pick");
        // Nothing is sent while there is no list.
        assertEquals(0, alex.received.size() + steve.received.size());

        ExampleHost.handle("Alex book writable Pizza\\nTacos\\nSushi");
        ExampleHost.handle("Alex /randomizer setlist");
        ExampleHost.handle("/randomizer pick");
        assertEquals(1, alex.received.size());
        assertEquals(alex.received, steve.received);

        RandomizerManager.clearGlobalList();
        RandomizerManager.setPickMode(RandomizerManager.PickMode.USER);
        ExampleHost.handle("Steve book writable Cake");
        ExampleHost.handle("join Kim");
        ExampleHost.handle("/randomizer pick");
        // In user mode each online player gets a pick from their own book; Kim has none and gets
        // nothing.
        assertTrue(List.of("Pizza", "Tacos", "Sushi").contains(pickOf(last(alex.received))));
        assertEquals("Cake", pickOf(last(steve.received)));
        assertEquals(0, player("Kim").received.size());
    }

    @Test
    void usingAMarkedWrittenBookSetsThePlayersList() {
        class_3222 steve = player("Steve");
        ExampleHost.handle("Steve book written Shopping|Bread\\nMilk");
        ExampleHost.handle("Steve use");
        ExampleHost.handle("Steve book writable Cake");
        ExampleHost.handle("Steve use");
        // Neither book gives any feedback on use.
        assertEquals(List.of(), steve.chat);

        ExampleHost.handle("Steve book written Notes|One item per line\\nPizza");
        ExampleHost.handle("Steve use");
        ExampleHost.handle("Steve book written My RANDOMIZER|Tacos\\nApple\\nSushi");
        ExampleHost.handle("Steve use");
        // The asserts expect one item from the Notes pages and two of the three lines under the
        // RANDOMIZER title.
        assertEquals(List.of("§aRandomizer list updated with 1 items!", "§aRandomizer list updated with 2 items!"),
                steve.chat);

        ExampleHost.handle("Steve book written Shopping|Bread");
        ExampleHost.handle("Steve /randomizer pick");
        // Steve now holds an unmarked book, yet the pick still comes from the list set by using
        // the marked one.
        assertTrue(List.of("Tacos", "Sushi").contains(pickOf(last(steve.received))));
    }

    @Test
    @Order(1)
    void clientShufflesThenRevealsThePickThenClears() throws InterruptedException {
        class_310.Hud hud = client.field_1705;
        ExampleHost.handle("Alex book writable Pizza");
        ExampleHost.handle("Alex /randomizer setlist");
        ExampleHost.handle("Alex /randomizer pick");
        await(() -> "Picking...".equals(text(hud.subtitle)));
        assertTrue(text(hud.title).length() >= 8);

        await(() -> "Pizza".equals(text(hud.subtitle)));
        long revealed = System.currentTimeMillis();
        assertEquals("Randomizer:", text(hud.title));
        await(() -> player("Alex").chat.contains("Randomizer picked: Pizza"));

        await(() -> hud.title == null && hud.subtitle == null);
        // The title and subtitle must stay up for more than 4.5 seconds after the reveal before
        // they clear.
        assertTrue(System.currentTimeMillis() - revealed > 4500);
    }

    @Test
    void broadcastSendsOnePayloadToEveryOnlinePlayer() {
        RandomizerNetworking.broadcastPickAnimation(ExampleHost.server, "Randomizer:", "Pizza", "Picked:");
        List<?> expected = List.of(new RandomPickPacket("Randomizer:", "Pizza", "Picked:"));
        // The payload has passed through the registered codec on its way to each player, so
        // equality here also checks that encoding and decoding keep all three fields.
        assertEquals(expected, player("Alex").received);
        assertEquals(expected, player("Steve").received);
    }

    private static void writeTasks(String... lines) throws IOException {
        Files.createDirectories(RandomizerTaskFile.PATH.getParent());
        // Writes each argument as one line in UTF-8, with an empty string giving a blank line.
        Files.write(RandomizerTaskFile.PATH, List.of(lines));
    }

    private static <T> T last(List<T> list) {
        // Throws on an empty list, so a test fails there when nothing was received.
        return list.get(list.size() - 1);
    }

    private static String pickOf(Object payload) {
        // The subtitle of a pick payload carries the picked item.
        return ((RandomPickPacket) payload).subtitle();
    }

    private static String text(class_2561 text) {
        // Null-safe because a cleared HUD holds null for both the title and the subtitle.
        return text == null ? null : text.getString();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and fails with "timed out" once 10 seconds pass without the condition
        // holding.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < deadline, "timed out");
            Thread.sleep(20);
        }
    }
}
