// Stands in for Minecraft's player entity: the stack held in a hand.
package net.minecraft;

public abstract class Player {
    public abstract class_1799 method_5998(Hand hand);

    public enum Hand {
        MAIN_HAND
    }
}
