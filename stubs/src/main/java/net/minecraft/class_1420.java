// Stand-in for Minecraft 1.21.5's BatEntity (class_1420).
package net.minecraft;

public class class_1420 extends class_1308 {
    public class_1420(class_1937 world) { super(world); }
}
