// Stand-in for Minecraft 1.21.5's SoundEvents (class_3417): the two sounds the lens screen plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_26979 = new class_3414();
    public static final class_3414 field_14572 = new class_3414();
}
