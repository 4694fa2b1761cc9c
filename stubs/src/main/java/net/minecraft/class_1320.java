// Stand-in for Minecraft 1.21.5's EntityAttribute (class_1320): its id and default value.
package net.minecraft;

public record class_1320(String id, double defaultValue) {
}
