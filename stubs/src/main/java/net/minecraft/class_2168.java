// Stand-in for Minecraft 1.21.5's ServerCommandSource (class_2168): its world, entity and permission level, and the
// feedback sent to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_2168 implements class_2172 {
    private final class_1937 world;
    private final class_1297 entity;
    private final int permissionLevel;
    public final List<class_2561> feedback = new ArrayList<>();

    public class_2168(class_1937 world, class_1297 entity, int permissionLevel) {
        this.world = world;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public class_1937 getWorld() { return world; }
    public class_1297 getEntity() { return entity; }

    @Override public boolean method_9259(int level) { return permissionLevel >= level; }

    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) { feedback.add(message.get()); }
}
