// Stand-in for Minecraft's text formatting (intermediary name).
package net.minecraft;

public enum class_124 {
    field_1054, // yellow
    field_1060, // green
    field_1061  // red
}
