// Stand-in for Minecraft 1.21.5's TooltipDisplayComponent (class_10712).
package net.minecraft;

public record class_10712() {
    public static final class_10712 DEFAULT = new class_10712();
}
