// Stand-in for Minecraft 1.21.5's ComponentType (class_9331).
package net.minecraft;

public final class class_9331<T> {
}
