// Stand-in for Minecraft 1.21.5's FlyingEntity (class_1307): a mob with a flying speed.
package net.minecraft;

public class class_1307 extends class_1308 {
    public class_1307(class_1937 world) {
        super(world);
        addAttribute(class_5134.field_23720);
    }
}
