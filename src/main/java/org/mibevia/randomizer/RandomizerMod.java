/*
 * Server-side entry point that registers the server packets and the book-use listener at startup.
 * It loads the randomizer tasks once the server has started and adds the /randomizer command tree
 * whenever commands are registered.
 */
package org.mibevia.randomizer;

import java.io.IOException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.mibevia.randomizer.command.RandomizerCommand;
import org.mibevia.randomizer.event.BookEventHandler;
import org.mibevia.randomizer.network.RandomizerNetworking;
import org.mibevia.randomizer.util.RandomizerManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RandomizerMod implements ModInitializer {
    public static final String MOD_ID = "randomizer";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Random Picker Mod!");

        RandomizerNetworking.registerServerPackets();
        BookEventHandler.register();

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            try {
                RandomizerManager.reloadTasks();
            } catch (IOException exception) {
                LOGGER.error("Could not load randomizer tasks", exception);
            }
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            RandomizerCommand.register(dispatcher);
        });
    }
}
