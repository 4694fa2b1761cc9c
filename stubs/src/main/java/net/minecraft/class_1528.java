// Stand-in for Minecraft 1.21.5's WitherEntity (class_1528).
package net.minecraft;

public class class_1528 extends class_1308 {
    public class_1528(class_1937 world) { super(world); }
}
