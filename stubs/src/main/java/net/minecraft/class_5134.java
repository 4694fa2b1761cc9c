// Stand-in for Minecraft 1.21.5's EntityAttributes (class_5134): scale, movement speed and flying speed.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_47760 = new class_6880<>(new class_1320("minecraft:scale", 1.0));
    public static final class_6880<class_1320> field_23719 = new class_6880<>(new class_1320("minecraft:movement_speed", 0.25));
    public static final class_6880<class_1320> field_23720 = new class_6880<>(new class_1320("minecraft:flying_speed", 0.4));
}
