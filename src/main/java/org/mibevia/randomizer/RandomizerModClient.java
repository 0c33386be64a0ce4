/*
 * Client-only entry point that logs startup and registers the receiver that turns incoming pick
 * packets into the on-screen pick animation.
 */
package org.mibevia.randomizer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.mibevia.randomizer.client.RandomizerClientNetworking;

@Environment(EnvType.CLIENT)
public class RandomizerModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        RandomizerMod.LOGGER.info("Random Picker Mod client initialized!");

        RandomizerClientNetworking.registerClientPackets();
    }
}
