// Stands in for Minecraft's text formatting: the constants the mod names; the stand-in text drops them.
package net.minecraft;

public enum class_124 {
    field_1051,
    field_1054,
    field_1060,
    field_1065,
    field_1067,
    field_1080
}
