// Stand-in for Minecraft 1.21.5's NbtElement (class_2520): the type of a value stored in an NbtCompound.
package net.minecraft;

public interface class_2520 {
}
