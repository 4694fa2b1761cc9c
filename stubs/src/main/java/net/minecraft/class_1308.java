// Stand-in for Minecraft 1.21.5's MobEntity (class_1308): a mob whose navigation and move control the host can set.
package net.minecraft;

public class class_1308 extends class_1309 {
    private final class_1408 navigation = new class_1408();
    private final class_1335 moveControl = new class_1335();

    public class_1308(class_1937 world) { super(world); }

    protected class_1308(class_1937 world, float width, float height) { super(world, width, height); }

    public class_1408 method_5942() { return navigation; }
    public class_1335 method_5962() { return moveControl; }
}
