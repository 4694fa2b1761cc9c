// Stand-in for Minecraft 1.21.5's Screen (class_437): init with the client and a size, or again (clearAndInit),
// children, mouse events to the child under the pointer (drags to the child the press began on), render of its
// children, and close.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 title;
    protected class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;
    private boolean dragging;

    protected class_437(class_2561 title) { this.title = title; }

    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected void method_41843() {
        children.clear();
        method_25426();
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public List<class_339> children() { return children; }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                focused = child;
                dragging = button == 0;
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) {
        return focused != null && dragging && button == 0 && focused.method_25403(mouseX, mouseY, button, dx, dy);
    }

    /**
     * Never passes the release to a child and reports false, whereas the game hands it to a child.
     */
    public boolean method_25406(double mouseX, double mouseY, int button) {
        dragging = false;
        return false;
    }

    /**
     * Always false, whereas the game passes the scroll to the child under the pointer.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }

    public boolean method_25422() { return true; }

    public void method_25432() {}
}
