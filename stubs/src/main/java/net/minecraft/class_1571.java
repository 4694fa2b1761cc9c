// Stand-in for Minecraft 1.21.5's GhastEntity (class_1571).
package net.minecraft;

public class class_1571 extends class_1307 {
    public class_1571(class_1937 world) { super(world); }
}
