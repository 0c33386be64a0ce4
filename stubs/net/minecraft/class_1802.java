// Stands in for Minecraft's items: field_8360 is the written book, field_8674 the writable book.
package net.minecraft;

public enum class_1802 {
    field_8360,
    field_8674
}
