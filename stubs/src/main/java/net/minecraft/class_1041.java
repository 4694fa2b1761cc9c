// Stand-in for Minecraft 1.21.5's Window (class_1041): a 960x600 framebuffer at GUI scale 2.
package net.minecraft;

public class class_1041 {
    public final int scaledWidth = 480, scaledHeight = 300;

    public double method_4495() { return 2.0; }
    public int method_4506() { return 600; }
}
