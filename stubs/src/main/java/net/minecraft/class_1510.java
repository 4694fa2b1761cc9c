// Stand-in for Minecraft 1.21.5's EnderDragonEntity (class_1510): a mob made of parts that are entities of their own.
package net.minecraft;

public class class_1510 extends class_1308 {
    public final class_1508[] parts = {new class_1508(this, 5.0f, 3.0f)};

    public class_1510(class_1937 world) { super(world, 16.0f, 8.0f); }
}
