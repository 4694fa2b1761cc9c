// Stand-in for Minecraft 1.21.5's ItemStack (class_1799): an item with its components, tooltip and glint.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1799 {
    /**
     * Holds a null item, where the game's empty stack holds air.
     */
    public static final class_1799 EMPTY = new class_1799(null);
    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) { this.item = item == null ? null : item.method_8389(); }

    public class_1792 getItem() { return item; }
    public boolean method_31574(class_1792 other) { return item != null && item == other; }

    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) { return (T) components.put(type, value); }

    /** The lines the item adds under its name. */
    public List<class_2561> getTooltip(class_1836 type) {
        List<class_2561> lines = new ArrayList<>();
        item.method_67187(this, class_1792.class_9635.DEFAULT, class_10712.DEFAULT, lines::add, type);
        return lines;
    }

    /**
     * Skips the glint-override component that the game checks first.
     */
    public boolean hasGlint() { return item.method_7886(this); }
}
