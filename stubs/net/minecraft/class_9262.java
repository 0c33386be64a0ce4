// Stands in for Minecraft's raw and filtered pair: only the raw value is kept.
package net.minecraft;

public record class_9262<T>(T comp_2369) {
}
