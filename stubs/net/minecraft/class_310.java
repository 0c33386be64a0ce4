// Stands in for Minecraft's client: the one local client, its player and its HUD.
package net.minecraft;

public class class_310 {
    private static final class_310 CLIENT = new class_310();

    // Null until the host sets the local player.
    public volatile class_3222 field_1724;
    public final Hud field_1705 = new Hud();

    public static class_310 method_1551() {
        return CLIENT;
    }

    /**
     * Runs inline on the caller's thread; Minecraft queues calls from other threads.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public static class Hud {
        public volatile class_2561 title;
        public volatile class_2561 subtitle;

        public void method_34004(class_2561 title) {
            this.title = title;
            System.out.println("[title] " + title.getString());
        }

        public void method_34002(class_2561 subtitle) {
            this.subtitle = subtitle;
            System.out.println("[subtitle] " + subtitle.getString());
        }

        public void method_34003() {
            title = null;
            subtitle = null;
            System.out.println("[title cleared]");
        }
    }
}
