// Stand-in for Minecraft 1.21.5's MinecraftClient (class_310): its player, world, options, window, screen, entity
// render dispatcher, buffers and particle manager; tasks run at once; render draws the open screen.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public MinecraftServer server;
    public final class_315 field_1690 = new class_315();
    public final class_327 textRenderer = new class_327();
    public final class_636 interactionManager = new class_636(this);
    public final class_702 particleManager = new class_702();
    private final class_1041 window = new class_1041();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_4599 bufferBuilders = new class_4599();
    public class_437 currentScreen;

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public void method_1507(class_437 screen) {
        if (currentScreen != null) currentScreen.method_25432();
        currentScreen = screen;
        if (screen != null) screen.init(this, window.scaledWidth, window.scaledHeight);
    }

    /** A window resize builds the open screen again. */
    public void onResolutionChanged() {
        if (currentScreen != null) currentScreen.init(this, window.scaledWidth, window.scaledHeight);
    }

    public void execute(Runnable task) { task.run(); }

    public class_1041 method_22683() { return window; }
    public class_898 method_1561() { return entityRenderDispatcher; }
    public class_4599 method_22940() { return bufferBuilders; }

    /** Draws one frame of the open screen and returns what it drew. */
    public class_332 render(int mouseX, int mouseY) {
        class_332 context = new class_332();
        if (currentScreen != null) currentScreen.method_25394(context, mouseX, mouseY, 1.0f);
        return context;
    }
}
