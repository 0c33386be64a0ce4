/*
 * Defines the payload that carries one randomizer result to a client: a title, a subtitle holding
 * the picked entry, and a chat message, identified by the mod's random_pick ID.
 */
package org.mibevia.randomizer.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import org.mibevia.randomizer.RandomizerMod;

public record RandomPickPacket(
    String title,
    String subtitle,
    String chatMessage
) implements class_8710 {
    public static final class_8710.class_9154<RandomPickPacket> ID =
        new class_8710.class_9154<>(class_2960.method_60655(RandomizerMod.MOD_ID, "random_pick"));

    /**
     * Writes and reads the three strings in the order listed and rebuilds the record through the
     * canonical constructor, so this order must match the record's components.
     */
    public static final class_9139<class_9129, RandomPickPacket> CODEC = class_9139.method_56436(
        class_9135.field_48554, RandomPickPacket::title,
        class_9135.field_48554, RandomPickPacket::subtitle,
        class_9135.field_48554, RandomPickPacket::chatMessage,
        RandomPickPacket::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
