// Stand-in for Minecraft 1.21.5's LivingEntity (class_1309): attributes, health, hands, head and body yaw (and their
// values at the start of the tick), status effects, gravity, fall damage, and the tick that resizes it after a scale
// change and moves it with the ground at y = 0.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    public final Set<class_6880<class_1291>> effects = new HashSet<>();
    private final Map<class_1268, class_1799> hands = new HashMap<>();
    public float health = 20.0f;
    public float field_6283;
    private float headYaw;
    public float prevHeadYaw, prevBodyYaw;

    public class_1309(class_1937 world) {
        this(world, 0.6f, 1.8f);
    }

    protected class_1309(class_1937 world, float width, float height) {
        super(world, width, height);
        addAttribute(class_5134.field_47760);
        addAttribute(class_5134.field_23719);
    }

    protected void addAttribute(class_6880<class_1320> attribute) {
        attributes.put(attribute, new class_1324(attribute.value().defaultValue()));
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }
    public boolean method_6059(class_6880<class_1291> effect) { return effects.contains(effect); }

    public class_1799 method_5998(class_1268 hand) { return hands.getOrDefault(hand, class_1799.EMPTY); }
    public void setStackInHand(class_1268 hand, class_1799 stack) { hands.put(hand, stack); }

    @Override public float method_5791() { return headYaw; }
    @Override public void method_5847(float headYaw) { this.headYaw = headYaw; }
    @Override public float method_43078() { return field_6283; }
    @Override public void method_5636(float bodyYaw) { this.field_6283 = bodyYaw; }

    @Override protected double dimensionScale() { return method_5996(class_5134.field_47760).method_6201(); }

    protected double method_61426() { return 0.08; }

    public int method_23329(double fallDistance, float damagePerDistance) {
        return Math.max(0, (int) Math.floor(fallDistance * damagePerDistance - 3.0));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        prevHeadYaw = headYaw;
        prevBodyYaw = field_6283;
        // As the game's pending attribute updates: a changed scale recomputes the dimensions.
        if (method_5996(class_5134.field_47760).takeChange()) method_46396();
        method_6007();
    }

    /** Moves by the velocity, lands on the ground at y = 0 (taking fall damage), then pulls the velocity down. */
    public void method_6007() {
        class_243 v = method_18798();
        setPos(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        if (method_23318() <= 0) {
            if (!onGround) health -= method_23329(fallDistance, 1.0f);
            setPos(method_23317(), 0, method_23321());
            onGround = true;
            fallDistance = 0;
            v = new class_243(v.field_1352, 0, v.field_1350);
        } else {
            onGround = false;
            if (v.field_1351 < 0) fallDistance -= v.field_1351;
        }
        if (!method_5740()) v = new class_243(v.field_1352, v.field_1351 - method_61426(), v.field_1350);
        method_18799(v);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
        class_2487 saved = new class_2487();
        attributes.forEach((attribute, instance) -> saved.method_10549(attribute.value().id(), instance.method_6201()));
        nbt.method_10566("attributes", saved);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        nbt.method_10583("Health").ifPresent(v -> health = v);
        nbt.method_10562("attributes").ifPresent(saved -> attributes.forEach((attribute, instance) ->
                saved.method_10574(attribute.value().id()).ifPresent(instance::method_6192)));
    }
}
