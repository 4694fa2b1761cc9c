// Stand-in for Minecraft 1.21.5's DefaultedRegistry (class_7922).
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
}
