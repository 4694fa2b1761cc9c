// Stand-in for Minecraft 1.21.5's GameOptions (class_315): the menu background blur.
package net.minecraft;

public class class_315 {
    private final class_7172<Integer> menuBackgroundBlurriness = new class_7172<>(5);

    public class_7172<Integer> method_57702() { return menuBackgroundBlurriness; }
}
