// Stand-in for Minecraft 1.21.5's MoveControl (class_1335): whether the mob is moving.
package net.minecraft;

public class class_1335 {
    public boolean moving;

    public boolean method_6241() { return moving; }
}
