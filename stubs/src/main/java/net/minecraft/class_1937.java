// Stand-in for Minecraft 1.21.5's World (class_1937): its entities (a dragon's parts among them), solid blocks the
// host places, a raycast that stops at the first block, the sounds played, and a tick of every entity.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class class_1937 {
    public final boolean field_9236;
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final List<class_238> blocks = new ArrayList<>();
    public final List<class_3414> sounds = new ArrayList<>();
    /** Told of each entity spawned here; the game stand-in gives the client its copy through it. */
    public Consumer<class_1297> tracker = e -> {};

    public class_1937(boolean isClient) { this.field_9236 = isClient; }

    public boolean method_8608() { return field_9236; }

    public void spawnEntity(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
        if (entity instanceof class_1510 dragon) {
            for (class_1508 part : dragon.parts) {
                part.setPos(entity.method_23317(), entity.method_23318(), entity.method_23321());
                entities.put(part.method_5628(), part);
            }
        }
        tracker.accept(entity);
    }

    public void removeEntity(class_1297 entity) { entities.remove(entity.method_5628()); }

    public class_1297 method_8469(int id) { return entities.get(id); }

    public Collection<class_1297> method_18112() { return entities.values(); }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (e != except && e.method_5829().intersects(box) && predicate.test(e)) found.add(e);
        }
        return found;
    }

    public void setBlock(int x, int y, int z) { blocks.add(new class_238(x, y, z, x + 1, y + 1, z + 1)); }

    public class_3965 method_17742(class_3959 context) {
        class_243 nearest = null;
        for (class_238 block : blocks) {
            class_243 hit = block.method_992(context.start, context.end).orElse(null);
            if (hit != null && (nearest == null || context.start.method_1022(hit) < context.start.method_1022(nearest))) nearest = hit;
        }
        return nearest == null ? new class_3965(class_239.class_240.field_1333, context.end) : new class_3965(class_239.class_240.BLOCK, nearest);
    }

    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }

    /** Ticks each entity that is not a part of another. */
    public void tick() {
        for (class_1297 e : List.copyOf(entities.values())) {
            if (!(e instanceof class_1508)) e.method_5773();
        }
    }
}
