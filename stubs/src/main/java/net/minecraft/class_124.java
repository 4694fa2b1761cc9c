// Stand-in for Minecraft 1.21.5's Formatting (class_124): the text colours and styles the mod names.
package net.minecraft;

public enum class_124 {
    field_1061, field_1060, field_1078, field_1065, field_1064, field_1080, field_1075, field_1063, field_1056
}
