/*
 * Implements the wand item. Using it in the air casts a ray up to 12 blocks, stopped by blocks,
 * and picks the nearest hit entity. Using it directly on an entity skips the cast. Either way, the
 * server writes the target's full NBT and extracts the "AxisScaleWand" compound. It sends that in
 * a sync payload before the open-UI payload, so the client holds the data before the screen opens.
 * Private helpers read and rewrite that per-entity compound, copy "ScaleGlobal" onto the scale
 * attribute, and keep a ScaleMode ordinal under "ScaleMode" in a stack component.
 */
package evterix.item;

import evterix.network.OpenLensPayload;
import evterix.network.SyncMorphPayload;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1508;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5134;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class AxisScaleWandItem extends class_1792 {
    private static final String MODE_KEY = "ScaleMode";
    private static final float STEP = 0.1f;

    public AxisScaleWandItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * The wand always shows the enchantment glint.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    /**
     * Constants cycle X, Y, Z, GLOBAL in declaration order. Stacks store a mode by its ordinal, so
     * reordering or inserting constants changes which mode an existing stack reads back.
     */
    public enum ScaleMode {
        X("X-Axis", class_124.field_1061),
        Y("Y-Axis", class_124.field_1060),
        Z("Z-Axis", class_124.field_1078),
        GLOBAL("Global", class_124.field_1065);

        private final String name;
        private final class_124 color;

        ScaleMode(String name, class_124 color) {
            this.name = name;
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public class_124 getColor() {
            return color;
        }

        public ScaleMode next() {
            // Wraps with modulo: GLOBAL has ordinal 3 and (3 + 1) % 4 = 0, so it returns X.
            return values()[(this.ordinal() + 1) % values().length];
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        // Ray-trace to find a target; on the server, send its morph data
        // to the client before asking it to open the UI.
        double range = 12.0;
        class_243 start = player.method_33571();
        class_243 dir = player.method_5828(1.0f);
        // The far end of the ray is the start plus the direction scaled by range (12.0). The block
        // check below may shorten it.
        class_243 end = start.method_1019(dir.method_1021(range));

        // First check for block collision to limit ray
        class_3965 blockHit = world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
        // When the block ray hits anything other than field_1333, the end moves to the hit point,
        // so entities behind that block fall outside the ray.
        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            end = blockHit.method_17784();
        }

        // Find closest LivingEntity along the ray
        class_238 box = new class_238(start, end).method_1014(1.0);
        class_1297 closest = null;
        // Starts above the longest possible hit distance, so the first intersecting candidate
        // always replaces null.
        double closestDist = range + 1.0;
        // Only class_1309 or class_1508 candidates are gathered, and the player itself is
        // excluded.
        for (class_1297 e : world.method_8333(player, box, ent -> ent instanceof class_1309 || ent instanceof class_1508)) {
            class_1297 target = null;
            if (e instanceof class_1309) {
                target = e;
            } else if (e instanceof class_1508 part) {
                // A class_1508 candidate is checked against its field_7007; if that is null, the
                // candidate is skipped.
                target = part.field_7007;
            }
            if (target == null) continue;
            // Intersection uses the candidate's own box inflated by 0.3, which for a class_1508 is
            // the part's box, not its field_7007's. method_992 gives the point where the segment
            // meets that box.
            class_238 bb = e.method_5829().method_1014(0.3);
            Optional<class_243> hit = bb.method_992(start, end);
            if (hit.isPresent()) {
                double dist = start.method_1022(hit.get());
                // The comparison is strict, so on equal distances the candidate met earlier in the
                // list is kept.
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = e;
                }
            }
        }

        if (closest != null) {
            // closest may still hold a class_1508, so it is resolved again to the class_1309 that
            // receives the data.
            class_1309 target = closest instanceof class_1508 part ? part.field_7007 : (class_1309) closest;
            // Both sides return field_5812 once a target is found, but only the server sends
            // payloads.
            if (!world.field_9236) {
                class_3222 sp = (class_3222) player;
                // Gather entity data and send it along with the open request so the client
                // has the same data before opening the Morphic Interface.
                class_2487 full = new class_2487();
                target.method_5647(full);
                // A missing compound becomes an empty tag, so the client always receives a
                // compound, never nothing.
                class_2487 scaleNbt = full.method_10545("AxisScaleWand") ? full.method_10562("AxisScaleWand").orElse(new class_2487()) : new class_2487();
                // Send the current data to the client
                SyncMorphPayload.send(sp, target.method_5628(), scaleNbt);
                // Now request the screen open using the same target id
                OpenLensPayload.send(sp, target.method_5628());
            }
            return class_1269.field_5812;
        }

        // No entity was found along the ray.
        return class_1269.field_5811;
    }

    /**
     * Same server flow as the ray-cast path, for the entity passed in. Both sides return
     * field_21466.
     */
    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 entity, class_1268 hand) {
        // Server: send the entity's morph data to the client and open the UI (mirrors use)
        if (!player.method_37908().field_9236) {
            class_3222 sp = (class_3222) player;
            class_2487 full = new class_2487();
            entity.method_5647(full);
            class_2487 scaleNbt = full.method_10545("AxisScaleWand") ? full.method_10562("AxisScaleWand").orElse(new class_2487()) : new class_2487();
            SyncMorphPayload.send(sp, entity.method_5628(), scaleNbt);
            OpenLensPayload.send(sp, entity.method_5628());
        }
        return class_1269.field_21466;
    }

    private void applyScaleToEntity(class_1309 entity, class_2487 nbt) {
        // "ScaleGlobal" falls back to 1.0 when the key is absent or unreadable.
        float s = nbt.method_10545("ScaleGlobal") ? nbt.method_10583("ScaleGlobal").orElse(1.0f) : 1.0f;
        try {
            // Use the scale attribute so existing systems consume it. Dimensions
            // are not handled here.
            class_1324 scaleAttr = entity.method_5996(class_5134.field_47760);
            // An entity with no scale attribute is left unchanged, and any exception is swallowed,
            // so a failure never interrupts the caller.
            if (scaleAttr != null) scaleAttr.method_6192(s);
        } catch (Exception ignored) {}
    }

    /**
     * Writes the entity's whole NBT just to pull out the "AxisScaleWand" compound, returning an
     * empty tag when it is absent.
     */
    private class_2487 getEntityScaleData(class_1297 entity) {
        class_2487 entityNbt = new class_2487();
        entity.method_5647(entityNbt);
        if (entityNbt.method_10545("AxisScaleWand")) {
            return entityNbt.method_10562("AxisScaleWand").orElse(new class_2487());
        }
        return new class_2487();
    }

    /**
     * Round-trips the whole entity: it writes every saved field, replaces the "AxisScaleWand"
     * entry, then loads all fields back through method_5651, so every other saved field is
     * re-applied too.
     */
    private void setEntityScaleData(class_1297 entity, class_2487 scaleData) {
        class_2487 entityNbt = new class_2487();
        entity.method_5647(entityNbt);
        entityNbt.method_10566("AxisScaleWand", scaleData);
        entity.method_5651(entityNbt);
    }

    private ScaleMode getMode(class_1799 stack) {
        // Reads the stack component, using class_9279.field_49302 when the stack has none. An
        // absent "ScaleMode" key means GLOBAL.
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        if (nbt.method_10545(MODE_KEY)) {
            int modeOrdinal = nbt.method_10550(MODE_KEY).orElse(ScaleMode.GLOBAL.ordinal());
            return ScaleMode.values()[modeOrdinal];
        }
        return ScaleMode.GLOBAL;
    }

    private void setMode(class_1799 stack, ScaleMode mode) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        nbt.method_10569(MODE_KEY, mode.ordinal());
        // Stores the edited compound back on the stack as a new component value through
        // method_57379.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43470("§5§lRight-Click Entity§r").method_27692(class_124.field_1064));
        textConsumer.accept(class_2561.method_43470("Opens the Morphic Interface: live 3D hologram preview with sliders.").method_27692(class_124.field_1080));
        textConsumer.accept(class_2561.method_43470("APPLY saves, RESET restores, EXPORT copies JSON.").method_27692(class_124.field_1075));
        // The two extra lines appear only when the tooltip type's method_8035 returns true.
        if (type.method_8035()) {
            textConsumer.accept(class_2561.method_43473());
            textConsumer.accept(class_2561.method_43470("Client visual editor — changes are stored per-entity.").method_27695(class_124.field_1063, class_124.field_1056));
        }
    }
}
