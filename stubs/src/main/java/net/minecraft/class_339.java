// Stand-in for Minecraft 1.21.5's ClickableWidget (class_339): position, size, message, and a left click inside it.
package net.minecraft;

public abstract class class_339 {
    private final int x, y;
    protected int field_22758, field_22759;
    public boolean field_22763 = true, field_22764 = true;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public int getWidth() { return field_22758; }
    public class_2561 getMessage() { return message; }
    public void method_25355(class_2561 message) { this.message = message; }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The game also plays the click sound before onClick.
        if (!field_22763 || !field_22764 || button != 0) return false;
        if (mouseX < x || mouseY < y || mouseX >= x + field_22758 || mouseY >= y + field_22759) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {}

    /**
     * Always false, while the game's widget handles a left drag and returns true.
     */
    public boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) { return false; }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) context.method_51433(null, message.getString(), x, y, 0xFFFFFF, false);
    }
}
