// Stands in for Minecraft's data component types: the keys of the written and writable book contents.
package net.minecraft;

public final class class_9334<T> {
    public static final class_9334<class_9302> field_49606 = new class_9334<>();
    public static final class_9334<class_9301> field_49653 = new class_9334<>();
}
