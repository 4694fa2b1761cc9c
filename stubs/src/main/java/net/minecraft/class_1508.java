// Stand-in for Minecraft 1.21.5's EnderDragonPart (class_1508): a part of a dragon, pointing at its owner.
package net.minecraft;

public class class_1508 extends class_1297 {
    public final class_1510 field_7007;

    public class_1508(class_1510 owner, float width, float height) {
        super(owner.method_37908(), width, height);
        this.field_7007 = owner;
    }
}
