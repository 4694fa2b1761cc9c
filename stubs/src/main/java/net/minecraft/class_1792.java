// Stand-in for Minecraft 1.21.5's Item (class_1792): settings, use, use on an entity, glint and tooltip.
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 implements class_1935 {
    private final int maxCount;

    public class_1792(class_1793 settings) {
        if (settings.key == null) throw new NullPointerException("Item id not set");
        this.maxCount = settings.maxCount;
    }

    @Override public class_1792 method_8389() { return this; }
    public int getMaxCount() { return maxCount; }

    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 entity, class_1268 hand) { return class_1269.field_5811; }
    /**
     * Always false here, where the game's default glints an enchanted stack.
     */
    public boolean method_7886(class_1799 stack) { return false; }
    public void method_67187(class_1799 stack, class_9635 context, class_10712 display, Consumer<class_2561> tooltip, class_1836 type) {}

    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxCount = 64;

        public class_1793 method_63686(class_5321<class_1792> key) { this.key = key; return this; }
        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
    }

    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {};
    }
}
