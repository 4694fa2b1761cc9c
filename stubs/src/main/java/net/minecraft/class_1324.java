// Stand-in for Minecraft 1.21.5's EntityAttributeInstance (class_1324): its base value, and whether it changed since
// the entity last ticked.
package net.minecraft;

public class class_1324 {
    private double baseValue;
    private boolean changed;

    public class_1324(double baseValue) { this.baseValue = baseValue; }

    public double method_6201() { return baseValue; }

    public void method_6192(double baseValue) {
        if (baseValue != this.baseValue) changed = true;
        this.baseValue = baseValue;
    }

    /** Whether the base value changed since the last call; the game's pending update, taken once by the entity's tick. */
    boolean takeChange() {
        boolean was = changed;
        changed = false;
        return was;
    }
}
