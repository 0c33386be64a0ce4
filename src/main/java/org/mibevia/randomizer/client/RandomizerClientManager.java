/*
 * Plays a client-side pick reveal: for two seconds it flashes scrambled titles, then shows the
 * real title and subtitle, posts a chat line when there is a subtitle, and clears the display five
 * seconds later. All frames are queued up front on one java.util.Timer, and each one hands its
 * display changes to client.execute instead of applying them on the timer's own thread. The static
 * animationTimer is shared between calls, so a new animation cancels the previous one, and a
 * delayed clear left over from an older reveal can't wipe a newer one.
 */
package org.mibevia.randomizer.client;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class RandomizerClientManager {
    private static final Random random = new Random();
    private static Timer animationTimer;

    public static void startPickAnimation(String finalTitle, String finalSubtitle, String chatMessage) {
        class_310 client = class_310.method_1551();
        // Nothing is scheduled without field_1724, and each frame checks it again because it can
        // become null during the two seconds.
        if (client.field_1724 == null) {
            return;
        }

        // Cancelling drops the old animation's pending frames so two animations never interleave,
        // but a task that is already running still finishes.
        if (animationTimer != null) {
            animationTimer.cancel();
        }

        Timer timer = new Timer();
        animationTimer = timer;
        // With 20 frames spaced 100 ms apart, frames run at 0, 100, … 1900 ms and the reveal
        // follows at 2000 ms.
        int totalShuffles = 20;

        // Shuffle frames: show random scrambled text every 100 ms
        for (int i = 0; i < totalShuffles; i++) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (client.field_1724 != null) {
                        // The scrambled text matches finalTitle's length but is never shorter than
                        // 8 characters, so a 3-letter title flashes 8 random characters.
                        String obfuscatedText = generateObfuscatedText(finalTitle.length());
                        class_2561 title = class_2561.method_43470(obfuscatedText)
                                .method_27695(class_124.field_1051, class_124.field_1067, class_124.field_1054);
                        class_2561 subtitle = class_2561.method_43470("Picking...")
                                .method_27692(class_124.field_1080);

                        client.execute(() -> {
                            if (client.field_1705 != null) {
                                client.field_1705.method_34004(title);
                                client.field_1705.method_34002(subtitle);
                            }
                        });
                    }
                }
            }, i * 100L);
        }

        // Reveal the final pick after the shuffle frames
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (client.field_1724 != null) {
                    class_2561 title = class_2561.method_43470(finalTitle)
                            .method_27695(class_124.field_1067, class_124.field_1060);
                    // A null or empty finalSubtitle gives an empty component, so the reveal
                    // replaces the "Picking..." subtitle instead of leaving it on screen.
                    class_2561 subtitle = (finalSubtitle != null && !finalSubtitle.isEmpty()) ?
                            class_2561.method_43470(finalSubtitle).method_27692(class_124.field_1065) :
                            class_2561.method_43473();

                    client.execute(() -> {
                        if (client.field_1705 != null) {
                            client.field_1705.method_34004(title);
                            if (!subtitle.getString().isEmpty()) {
                                client.field_1705.method_34002(subtitle);
                            } else {
                                client.field_1705.method_34002(class_2561.method_43473());
                            }

                            if (client.field_1724 != null && finalSubtitle != null && !finalSubtitle.isEmpty()) {
                                // A space is added only when chatMessage doesn't already end with
                                // one, so "You got:" becomes "You got: " followed by the styled
                                // subtitle.
                                String separator = chatMessage.endsWith(" ") ? "" : " ";
                                class_2561 chatComponent = class_2561.method_43470(chatMessage + separator)
                                        .method_27692(class_124.field_1080)
                                        .method_10852(class_2561.method_43470(finalSubtitle).method_27695(class_124.field_1060, class_124.field_1067));
                                client.field_1724.method_7353(chatComponent, false);
                            }

                            // A separate Timer is needed because the animation timer is cancelled
                            // right after this task and can't take new tasks; clearTimer cancels
                            // itself after its single run so its thread ends.
                            Timer clearTimer = new Timer();
                            clearTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    client.execute(() -> {
                                        // The clear is skipped when a later startPickAnimation has
                                        // replaced animationTimer, so this stale 5-second clear
                                        // can't erase the newer animation's title.
                                        if (client.field_1705 != null && animationTimer == timer) {
                                            client.field_1705.method_34003();
                                        }
                                    });
                                    clearTimer.cancel();
                                }
                            }, 5000L);
                        }
                    });
                }

                // Cancelling from inside the last task makes this the final task and lets the
                // timer's thread end.
                timer.cancel();
            }
        }, totalShuffles * 100L);
    }

    /**
     * Each character is drawn uniformly from the 70-character set using the shared Random.
     */
    private static String generateObfuscatedText(int length) {
        StringBuilder sb = new StringBuilder();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*";

        for (int i = 0; i < Math.max(length, 8); i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }

        return sb.toString();
    }
}
