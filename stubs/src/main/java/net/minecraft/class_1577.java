// Stand-in for Minecraft 1.21.5's GuardianEntity (class_1577).
package net.minecraft;

public class class_1577 extends class_1308 {
    public class_1577(class_1937 world) { super(world); }
}
