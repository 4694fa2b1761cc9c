/*
 * Applies or undoes a client's requested change to a living entity. The request carries an entity
 * id, a tag of settings and a reset flag; CODEC decodes it, and handle runs on the server thread
 * once registerC2S has run. On apply, handle merges the settings into the entity's AxisScaleWand
 * tag and records the original rotation and speeds on first use. It then sets scale, speed,
 * rotation and glow, stores the tag on the entity and sends it back through SyncMorphPayload. On
 * reset it restores the recorded originals, removes the tag and sends an empty one.
 */
package evterix.network;

import evterix.AxisScaleWand;
import evterix.access.EntityDimensionsRefresher;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * entityId is looked up in the player's own world, data is read only for the keys handle checks,
 * and a true reset sends handle down the restore path without reading data.
 */
public record ApplyMorphPayload(int entityId, class_2487 data, boolean reset) implements class_8710 {
    public static final class_8710.class_9154<ApplyMorphPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("morphiclens", "apply_morph"));
    /**
     * Writes entityId, data and reset in that order and reads them back in the same order into the
     * constructor, so the pairs must stay in record order on both sides.
     */
    public static final class_9139<class_9129, ApplyMorphPayload> CODEC = class_9139.method_56436(
            class_9135.field_48550, ApplyMorphPayload::entityId,
            class_9135.field_48556, ApplyMorphPayload::data,
            class_9135.field_48547, ApplyMorphPayload::reset,
            ApplyMorphPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }

    /**
     * Call once at startup. The payload type is registered before the receiver because Fabric
     * rejects a receiver for an unregistered type. The receiver only schedules handle on the
     * server thread, so entity changes do not run on the network thread.
     */
    public static void registerC2S() {
        PayloadTypeRegistry.playC2S().register(ID, CODEC);
        ServerPlayNetworking.registerGlobalReceiver(ID, (payload, context) ->
                context.server().execute(() -> handle(context.player(), payload))
        );
    }

    /**
     * An id that finds no entity, or finds one that is not a class_1309, falls through both
     * branches and changes nothing.
     */
    private static void handle(class_3222 player, ApplyMorphPayload payload) {
        // Only a player holding the lens, as the screen is opened, may change an entity with it
        if (player == null || !(player.method_5998(class_1268.field_5808).method_31574(AxisScaleWand.AxisScaleWand_ITEM)
                || player.method_5998(class_1268.field_5810).method_31574(AxisScaleWand.AxisScaleWand_ITEM))) return;
        class_1297 e = player.method_37908().method_8469(payload.entityId());
        if (e instanceof class_1309 living) {
            // Reset reads back what the apply path recorded under AxisScaleWand; if that tag was
            // never written, speeds and rotation stay as they are and only the scale returns to
            // 1.0.
            if (payload.reset) {
                var scaleAttr = living.method_5996(class_5134.field_47760);
                if (scaleAttr != null) scaleAttr.method_6192(1.0);
                // Restore movement speed if we had stored it under our key
                var speedAttr = living.method_5996(class_5134.field_23719);
                if (speedAttr != null) {
                    // Falling back to the current value means a missing OrigMoveSpeed leaves the
                    // speed unchanged instead of zeroing it.
                    double current = speedAttr.method_6201();
                    // find our nbt key and restore
                    class_2487 tag = new class_2487();
                    living.method_5647(tag);
                    if (tag.method_10545("AxisScaleWand")) {
                        class_2487 ac = tag.method_10562("AxisScaleWand").orElse(new class_2487());
                        double orig = ac.method_10574("OrigMoveSpeed").orElse(current);
                        speedAttr.method_6192(orig);
                    }
                }
                var flyAttr = living.method_5996(class_5134.field_23720);
                if (flyAttr != null) {
                    // Same restore as movement speed, keyed on OrigFlyingSpeed.
                    double current = flyAttr.method_6201();
                    class_2487 tag = new class_2487();
                    living.method_5647(tag);
                    if (tag.method_10545("AxisScaleWand")) {
                        class_2487 ac = tag.method_10562("AxisScaleWand").orElse(new class_2487());
                        double orig = ac.method_10574("OrigFlyingSpeed").orElse(current);
                        flyAttr.method_6192(orig);
                    }
                }
                // Restore original facing/rotation if stored
                class_2487 whole = new class_2487();
                living.method_5647(whole);
                if (whole.method_10545("AxisScaleWand")) {
                    class_2487 ac = whole.method_10562("AxisScaleWand").orElse(new class_2487());
                    // Each angle falls back to the entity's present value, so an angle that was
                    // never recorded is left untouched.
                    float origYaw = ac.method_10583("OrigYaw").orElse(living.method_36454());
                    float origPitch = ac.method_10583("OrigPitch").orElse(living.method_36455());
                    float origHeadYaw = ac.method_10583("OrigHeadYaw").orElse(living.method_5791());
                    // Remove our AxisScaleWand data so visuals return to baseline; loaded before the
                    // rotation is restored, so the load does not turn the entity back
                    whole.method_10551("AxisScaleWand");
                    living.method_5651(whole);
                    // Restore rotation, then head/body yaw for living/mob
                    living.method_36456(origYaw);
                    living.method_36457(origPitch);
                    // Mobs also get their body yaw back from OrigBodyYaw; other living entities
                    // only have the head yaw restored.
                    if (living instanceof class_1308 mob) {
                        float origBodyYaw = ac.method_10583("OrigBodyYaw").orElse(mob.method_43078());
                        mob.method_5636(origBodyYaw);
                        mob.method_5847(origHeadYaw);
                    } else {
                        living.method_5847(origHeadYaw);
                    }
                }
                // Ensure refresh visuals
                living.method_5646();
                // Passes false to the same call that the apply path feeds GlowEnabled into, so a
                // reset ends with glow off.
                living.method_5834(false);
                // Clear client data
                SyncMorphPayload.send(player, living.method_5628(), new class_2487());
                return;
            }
            // Merge incoming data into entity's NBT under key AxisScaleWand while preserving other data
            class_2487 entityTag = new class_2487();
            living.method_5647(entityTag);
            // Starts from the settings already stored on the entity, or from an empty tag on first
            // use, so repeated requests build on each other instead of replacing them.
            class_2487 ac = entityTag.method_10545("AxisScaleWand") ? entityTag.method_10562("AxisScaleWand").orElse(new class_2487()) : new class_2487();
            // Overlay our payload into ac
            class_2487 in = payload.data();
            // A key is overwritten only when the client sent it, so a request holding just
            // GlowEnabled keeps the earlier scale and locks; the orElse fallback applies only if a
            // present entry yields no value of that type.
            if (in.method_10545("ScaleGlobal")) ac.method_10548("ScaleGlobal", in.method_10583("ScaleGlobal").orElse(1.0f));
            if (in.method_10545("HeadYawOffset")) ac.method_10548("HeadYawOffset", in.method_10583("HeadYawOffset").orElse(0.0f));
            if (in.method_10545("BodyYawDegrees")) ac.method_10548("BodyYawDegrees", in.method_10583("BodyYawDegrees").orElse(living.method_36454()));
            if (in.method_10545("HeadYawDegrees")) ac.method_10548("HeadYawDegrees", in.method_10583("HeadYawDegrees").orElse(living.method_5791()));
            if (in.method_10545("HeadPitchDegrees")) ac.method_10548("HeadPitchDegrees", in.method_10583("HeadPitchDegrees").orElse(living.method_36455()));
            if (in.method_10545("LockBodyYaw")) ac.method_10556("LockBodyYaw", in.method_10577("LockBodyYaw").orElse(false));
            if (in.method_10545("LockHeadYaw")) ac.method_10556("LockHeadYaw", in.method_10577("LockHeadYaw").orElse(false));
            if (in.method_10545("LockHeadPitch")) ac.method_10556("LockHeadPitch", in.method_10577("LockHeadPitch").orElse(false));
            if (in.method_10545("GlowEnabled")) ac.method_10556("GlowEnabled", in.method_10577("GlowEnabled").orElse(false));
            if (in.method_10545("GlowIntensity")) ac.method_10548("GlowIntensity", in.method_10583("GlowIntensity").orElse(0.0f));
            if (in.method_10545("GravityFactor")) ac.method_10548("GravityFactor", in.method_10583("GravityFactor").orElse(1.0f));
            if (in.method_10545("SpeedMultiplier")) ac.method_10548("SpeedMultiplier", in.method_10583("SpeedMultiplier").orElse(1.0f));
            // Capture originals if not present
            if (!ac.method_10545("OrigYaw")) ac.method_10548("OrigYaw", living.method_36454());
            if (!ac.method_10545("OrigPitch")) ac.method_10548("OrigPitch", living.method_36455());
            if (living instanceof class_1308 mob) {
                if (!ac.method_10545("OrigBodyYaw")) ac.method_10548("OrigBodyYaw", mob.method_43078());
                if (!ac.method_10545("OrigHeadYaw")) ac.method_10548("OrigHeadYaw", mob.method_5791());
            } else {
                if (!ac.method_10545("OrigHeadYaw")) ac.method_10548("OrigHeadYaw", living.method_5791());
            }
            // Apply scale (negative values use their magnitude)
            float scale = ac.method_10583("ScaleGlobal").orElse(in.method_10583("ScaleGlobal").orElse(1.0f));
            // Written false on every apply, since only the magnitude of the scale is used.
            ac.method_10556("ScaleInvert", false);
            float effectiveScale = Math.max(0.01f, Math.abs(scale));
            // The speed multiplier is also used by magnitude, so -2 doubles speed just as 2 does.
            float sm = ac.method_10583("SpeedMultiplier").orElse(in.method_10583("SpeedMultiplier").orElse(1f));
            // Apply scale attribute and refresh dimensions
            var scaleAttr = living.method_5996(class_5134.field_47760);
            if (scaleAttr != null) scaleAttr.method_6192(effectiveScale);
            if (living instanceof EntityDimensionsRefresher refresher) {
                refresher.axisScaleWand$reinitDimensions();
            }
            var speedAttr = living.method_5996(class_5134.field_23719);
            if (speedAttr != null) {
                double current = speedAttr.method_6201();
                // The base speed is captured once, so each apply multiplies the original and not
                // the last result. With OrigMoveSpeed 0.1, a multiplier of 2 gives 0.2, and a
                // later multiplier of 3 gives 0.3 rather than 0.6.
                if (!ac.method_10545("OrigMoveSpeed")) {
                    ac.method_10549("OrigMoveSpeed", current);
                }
                double orig = ac.method_10574("OrigMoveSpeed").orElse(current);
                speedAttr.method_6192(orig * Math.max(0.0, Math.abs(sm)));
            }
            var flyAttr = living.method_5996(class_5134.field_23720);
            if (flyAttr != null) {
                double current = flyAttr.method_6201();
                if (!ac.method_10545("OrigFlyingSpeed")) {
                    ac.method_10549("OrigFlyingSpeed", current);
                }
                double orig = ac.method_10574("OrigFlyingSpeed").orElse(current);
                flyAttr.method_6192(Math.max(0.0, orig * Math.abs(sm)));
            }
            // Write merged data to entity's NBT
            if (!ac.method_33133()) {
                entityTag.method_10566("AxisScaleWand", ac);
            }
            // entityTag was written at the start, before the attribute changes above, so loading
            // it can bring the old values back; that is why scale and speeds are set again below.
            living.method_5651(entityTag);
            // Always set attribute again after reading NBT
            scaleAttr = living.method_5996(class_5134.field_47760);
            if (scaleAttr != null) scaleAttr.method_6192(effectiveScale);
            if (living instanceof EntityDimensionsRefresher refresher) {
                refresher.axisScaleWand$reinitDimensions();
            }
            // Apply speed multipliers again after reading NBT
            speedAttr = living.method_5996(class_5134.field_23719);
            if (speedAttr != null) {
                double current = speedAttr.method_6201();
                if (!ac.method_10545("OrigMoveSpeed")) {
                    ac.method_10549("OrigMoveSpeed", current);
                }
                double orig = ac.method_10574("OrigMoveSpeed").orElse(current);
                speedAttr.method_6192(orig * Math.max(0.0, Math.abs(sm)));
            }
            flyAttr = living.method_5996(class_5134.field_23720);
            if (flyAttr != null) {
                double current = flyAttr.method_6201();
                if (!ac.method_10545("OrigFlyingSpeed")) {
                    ac.method_10549("OrigFlyingSpeed", current);
                }
                double orig = ac.method_10574("OrigFlyingSpeed").orElse(current);
                flyAttr.method_6192(Math.max(0.0, orig * Math.abs(sm)));
            }
            // Apply facing/rotation immediately if specified
            if (ac.method_10545("BodyYawDegrees")) {
                float yaw = ac.method_10583("BodyYawDegrees").orElse(living.method_36454());
                living.method_36456(yaw);
                if (living instanceof class_1308 mobEntity) {
                    mobEntity.method_5636(yaw);
                }
            }
            if (ac.method_10545("HeadYawDegrees")) {
                float headYaw = ac.method_10583("HeadYawDegrees").orElse(living.method_5791());
                if (living instanceof class_1308 mobEntity) {
                    mobEntity.method_5847(headYaw);
                } else {
                    living.method_5847(headYaw);
                }
            }
            // Apply glow immediately if set
            if (ac.method_10545("GlowEnabled")) {
                living.method_5834(ac.method_10577("GlowEnabled").orElse(false));
            }
            // Store data on the entity and sync it to the client
            if (living instanceof MorphicLensCarrier carrier) {
                carrier.morphicLens$setData(ac);
            }
            // The full merged tag, Orig keys included, goes only to the player who sent the
            // request.
            SyncMorphPayload.send(player, living.method_5628(), ac);
        }
    }
}
