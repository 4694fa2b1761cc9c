// Stand-in for Minecraft 1.21.5's PlayerEntity (class_1657): its chat, and the vanilla entity interaction that
// reaches the held item's useOnEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    public final List<class_2561> chat = new ArrayList<>();

    public class_1657(class_1937 world) {
        super(world);
        name = "Player";
    }

    public void method_7353(class_2561 message, boolean overlay) { chat.add(message); }

    public class_1269 interact(class_1297 entity, class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (entity instanceof class_1309 living && stack.getItem() != null) return stack.getItem().method_7847(stack, this, living, hand);
        return class_1269.field_5811;
    }
}
