// Stands in for Minecraft's typed action result: the stack given back after an item use.
package net.minecraft;

public record class_1271(class_1799 stack) {
    public static class_1271 method_22430(class_1799 stack) {
        return new class_1271(stack);
    }
}
