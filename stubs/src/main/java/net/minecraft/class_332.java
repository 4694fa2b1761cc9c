// Stand-in for Minecraft 1.21.5's DrawContext (class_332): records the text drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> texts = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    /**
     * Ignores the renderer and counts six pixels per character, where the game measures each
     * glyph.
     */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        return x + text.length() * 6;
    }

    public class_4587 method_51448() { return matrices; }
}
