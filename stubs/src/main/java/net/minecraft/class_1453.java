// Stand-in for Minecraft 1.21.5's ParrotEntity (class_1453).
package net.minecraft;

public class class_1453 extends class_1308 {
    public class_1453(class_1937 world) { super(world); }
}
