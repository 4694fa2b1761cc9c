// Stand-in for Minecraft 1.21.5's ParticleManager (class_702), built when the client starts.
package net.minecraft;

public class class_702 {
}
