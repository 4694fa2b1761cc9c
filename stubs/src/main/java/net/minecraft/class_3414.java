// Stand-in for Minecraft 1.21.5's SoundEvent (class_3414).
package net.minecraft;

public final class class_3414 {
}
