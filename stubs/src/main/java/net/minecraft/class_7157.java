// Stand-in for Minecraft 1.21.5's CommandRegistryAccess (class_7157).
package net.minecraft;

public class class_7157 {
}
