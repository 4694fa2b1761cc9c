// Stand-in for Minecraft 1.21.5's TextFieldWidget (class_342): its text, and the listener that setText fires.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private Consumer<String> changedListener;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /**
     * Unlike the game, stores any text, with no predicate test and no length cut.
     */
    public void method_1852(String text) {
        this.text = text;
        if (changedListener != null) changedListener.accept(text);
    }

    public String getText() { return text; }

    public void method_1863(Consumer<String> listener) { this.changedListener = listener; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) context.method_51433(null, text, method_46426(), method_46427(), 0xFFFFFF, false);
    }
}
