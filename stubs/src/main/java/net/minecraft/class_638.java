// Stand-in for Minecraft 1.21.5's ClientWorld (class_638).
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638() { super(true); }
}
