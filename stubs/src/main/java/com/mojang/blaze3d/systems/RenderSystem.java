// Stand-in for Minecraft 1.21.5's RenderSystem: nothing is drawn here, so the scissor calls do nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void enableScissor(int x, int y, int width, int height) {}
    public static void disableScissor() {}
}
