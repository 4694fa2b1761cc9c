// Stand-in for Minecraft 1.21.5's EntityHitResult (class_3966).
package net.minecraft;

public class class_3966 extends class_239 {
    public class_3966(class_1297 entity) {
        super(class_240.ENTITY, new class_243(entity.method_23317(), entity.method_23318(), entity.method_23321()));
    }
}
