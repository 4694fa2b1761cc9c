package evterix.mixin;

import evterix.access.EntityDimensionsRefresher;
import evterix.access.EntityPitchAccessor;
import evterix.network.MorphicLensCarrier;

import net.minecraft.class_1307;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1420;
import net.minecraft.class_1453;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1571;
import net.minecraft.class_1577;
import net.minecraft.class_1593;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_4466;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps this entity's wand settings in one compound, saves and loads them with the entity, and
 * applies them every tick. Velocity is only rewritten on the server side.
 */
@Mixin(class_1309.class)
public class LivingEntityMixin implements MorphicLensCarrier {
    /**
     * Stays null until set; both accessors treat null as an empty compound.
     */
    @Unique
    private class_2487 morphicLens$data;
    // Speed multiplier last applied to the velocity, so the next tick can undo it before reapplying
    @Unique
    private float morphicLens$lastSpeedMul = 1.0f;
    // Rising-speed boost applied last tick, so the next tick can undo it before reapplying
    @Unique
    private double morphicLens$lastRiseBoost = 1.0;
    // Body yaw frozen while the speed multiplier is negative and the body yaw is not locked
    @Unique
    private boolean morphicLens$hasFrozenBodyYaw = false;
    /**
     * Only read while morphicLens$hasFrozenBodyYaw is true.
     */
    @Unique
    private float morphicLens$frozenBodyYaw = 0f;

    /**
     * Null becomes a fresh empty compound, so the stored data is never null after this call.
     */
    @Override
    public void morphicLens$setData(class_2487 data) { this.morphicLens$data = data == null ? new class_2487() : data; }

    /**
     * When nothing is stored, a new compound is returned on each call and not kept, so writes into
     * it are lost unless passed to the setter.
     */
    @Override
    public class_2487 morphicLens$getData() { return morphicLens$data == null ? new class_2487() : morphicLens$data; }

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void axisScaleWand$saveScaleData(class_2487 nbt, CallbackInfo ci) {
        class_1309 self = (class_1309)(Object)this;
        // A copy, so the puts below leave the live settings as they are.
        class_2487 tag = morphicLens$getData().method_10553();
        // ScaleGlobal is saved as its magnitude, floored at 0.01: -2 becomes 2, and 0 becomes
        // 0.01.
        if (morphicLens$data != null && morphicLens$data.method_10545("ScaleGlobal"))
            tag.method_10548("ScaleGlobal", Math.max(0.01f, Math.abs(morphicLens$data.method_10583("ScaleGlobal").orElse(1f))));
        // Always save the currently applied scale
        class_1324 scaleAttr = self.method_5996(class_5134.field_47760);
        // Because ScaleApplied is always written here, any entity with this attribute gets a
        // non-empty tag and is saved under AxisScaleWand.
        if (scaleAttr != null) {
            float applied = (float) scaleAttr.method_6201();
            tag.method_10548("ScaleApplied", applied);
        }
        if (morphicLens$data != null) {
            if (morphicLens$data.method_10545("HeadYawOffset")) tag.method_10548("HeadYawOffset", morphicLens$data.method_10583("HeadYawOffset").orElse(0f));
            // Persist locks & values
            if (morphicLens$data.method_10545("BodyYawDegrees")) tag.method_10548("BodyYawDegrees", morphicLens$data.method_10583("BodyYawDegrees").orElse(self.method_36454()));
            if (morphicLens$data.method_10545("HeadYawDegrees")) tag.method_10548("HeadYawDegrees", morphicLens$data.method_10583("HeadYawDegrees").orElse(self.method_5791()));
            if (morphicLens$data.method_10545("HeadPitchDegrees")) tag.method_10548("HeadPitchDegrees", morphicLens$data.method_10583("HeadPitchDegrees").orElse(self.method_36455()));
            if (morphicLens$data.method_10545("GlowEnabled")) tag.method_10556("GlowEnabled", morphicLens$data.method_10577("GlowEnabled").orElse(false));
            if (morphicLens$data.method_10545("GravityFactor")) tag.method_10548("GravityFactor", morphicLens$data.method_10583("GravityFactor").orElse(1f));
            if (morphicLens$data.method_10545("SpeedMultiplier")) tag.method_10548("SpeedMultiplier", morphicLens$data.method_10583("SpeedMultiplier").orElse(1f));
            if (morphicLens$data.method_10545("LockBodyYaw")) tag.method_10556("LockBodyYaw", morphicLens$data.method_10577("LockBodyYaw").orElse(false));
            if (morphicLens$data.method_10545("LockHeadYaw")) tag.method_10556("LockHeadYaw", morphicLens$data.method_10577("LockHeadYaw").orElse(false));
            if (morphicLens$data.method_10545("LockHeadPitch")) tag.method_10556("LockHeadPitch", morphicLens$data.method_10577("LockHeadPitch").orElse(false));
        }
        // An empty tag is not written at all, so entities with no settings carry no extra key.
        if (!tag.method_33133()) nbt.method_10566("AxisScaleWand", tag);
    }

    @Inject(method = "tickMovement", at = @At("HEAD"))
    private void morphicLens$applyHeadRotation(CallbackInfo ci) {
        class_1309 self = (class_1309)(Object)this;
        class_2487 tag = morphicLens$getData();
        // An empty tag means no settings to apply.
        if (tag.method_33133()) return;
        boolean invertScale = false;
        try {
            if (tag.method_10545("ScaleInvert")) invertScale = tag.method_10577("ScaleInvert").orElse(false);
            else if (tag.method_10545("ScaleGlobal")) invertScale = tag.method_10583("ScaleGlobal").orElse(1f) < 0f;
        } catch (Throwable ignored) {}
        // Visuals-only: keep glow state
        if (tag.method_10545("GlowEnabled")) self.method_5834(tag.method_10577("GlowEnabled").orElse(false));
        // Toggle NoGravity from the gravity factor (server side only)
        if (!self.method_37908().method_8608()) {
            if (tag.method_10545("GravityFactor")) {
                float gf = tag.method_10583("GravityFactor").orElse(1f);
                // Only 0, negative values and values of 3 or more change this flag. Values between
                // 0 and 3 leave whatever was set before.
                if (gf == 0f) self.method_5875(true);
                else if (gf < 0f) self.method_5875(false); // negative handled via upward bias in tick
                else if (gf >= 3f) self.method_5875(false); // strong gravity handled via downward tug in tick
            }
        }
        // A missing lock key counts as unlocked.
        boolean lockBody = tag.method_10577("LockBodyYaw").orElse(false);
        boolean lockHeadYaw = tag.method_10577("LockHeadYaw").orElse(false);
        boolean lockHeadPitch = tag.method_10577("LockHeadPitch").orElse(false);
        // Apply only if enabled (independent dims)
        if (lockBody && tag.method_10545("BodyYawDegrees")) {
            float bodyYaw = tag.method_10583("BodyYawDegrees").orElse(self.method_36454());
            self.method_36456(bodyYaw);
            if (self instanceof class_1308 mob) mob.method_5636(bodyYaw);
        }
        if (lockHeadYaw && tag.method_10545("HeadYawDegrees")) {
            float headYaw = tag.method_10583("HeadYawDegrees").orElse(self.method_5791());
            if (self instanceof class_1308 mob) mob.method_5847(headYaw); else self.method_5847(headYaw);
        }
        if (lockHeadPitch && tag.method_10545("HeadPitchDegrees")) {
            float headPitch = tag.method_10583("HeadPitchDegrees").orElse(self.method_36455());
            // The raw accessor is used when present; otherwise the regular setter is used.
            if (self instanceof EntityPitchAccessor pitchAccessor) {
                pitchAccessor.axisScaleWand$setPitchRaw(headPitch);
            } else { self.method_36457(headPitch); }
        }
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void axisScaleWand$loadScaleData(class_2487 nbt, CallbackInfo ci) {
        class_1309 self = (class_1309)(Object)this;
        if (nbt.method_10545("AxisScaleWand")) {
            // Stored settings replace the in-memory data wholesale.
            class_2487 tag = nbt.method_10562("AxisScaleWand").orElse(new class_2487());
            this.morphicLens$setData(tag);
            float s = tag.method_10583("ScaleGlobal").orElse(tag.method_10583("ScaleApplied").orElse(1f));
            class_1324 scaleAttr = self.method_5996(class_5134.field_47760);
            // Same floor as on save: ScaleGlobal -0.5 gives 0.5. A missing value gives the saved
            // ScaleApplied, and 1 without either.
            if (scaleAttr != null) scaleAttr.method_6192(Math.max(0.01f, Math.abs(s)));
            // Runs after the scale is set, so the refresh sees the new value.
            if (self instanceof EntityDimensionsRefresher r) r.axisScaleWand$reinitDimensions();
            // Reapply speed multiplier on load (flying & locomotion): use stored originals when available
            class_1324 moveAttr = self.method_5996(class_5134.field_23719);
            if (moveAttr != null) {
                // Falls back to the current value when no original was stored.
                double orig = tag.method_10574("OrigMoveSpeed").orElse(moveAttr.method_6201());
                float mul = tag.method_10583("SpeedMultiplier").orElse(1f);
                // Only the magnitude of the multiplier is used, so orig 0.1 with multiplier -2
                // gives 0.2. Reversal is done per tick on the velocity.
                moveAttr.method_6192(orig * Math.max(0f, Math.abs(mul)));
            }
            class_1324 flyAttr = self.method_5996(class_5134.field_23720);
            if (flyAttr != null) {
                double origFly = tag.method_10574("OrigFlyingSpeed").orElse(flyAttr.method_6201());
                float mul = tag.method_10583("SpeedMultiplier").orElse(1f);
                flyAttr.method_6192(origFly * Math.max(0f, Math.abs(mul)));
            }
            if (tag.method_10545("GlowEnabled")) self.method_5834(tag.method_10577("GlowEnabled").orElse(false));
            // Restore locks
            if (tag.method_10577("LockBodyYaw").orElse(false) && tag.method_10545("BodyYawDegrees")) {
                float body = tag.method_10583("BodyYawDegrees").orElse(self.method_36454());
                self.method_36456(body);
                if (self instanceof class_1308 mob) mob.method_5636(body);
            }
            if (tag.method_10577("LockHeadYaw").orElse(false) && tag.method_10545("HeadYawDegrees")) {
                float head = tag.method_10583("HeadYawDegrees").orElse(self.method_5791());
                if (self instanceof class_1308 mob) mob.method_5847(head); else self.method_5847(head);
            }
            if (tag.method_10577("LockHeadPitch").orElse(false) && tag.method_10545("HeadPitchDegrees")) {
                float pitch = tag.method_10583("HeadPitchDegrees").orElse(self.method_36455());
                if (self instanceof EntityPitchAccessor pitchAccessor) pitchAccessor.axisScaleWand$setPitchRaw(pitch); else self.method_36457(pitch);
            }
        } else this.morphicLens$setData(new class_2487());
    }

    /**
     * The server path builds the new velocity in fixed stages: fallback scaling, then gravity
     * bias, then reversal, then facing projection. Each stage reads the result of the one before.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void morphicLens$applySpeedFallback(CallbackInfo ci) {
        class_1309 self = (class_1309)(Object)this;
        class_2487 tag = morphicLens$getData();
        // Resetting here keeps a later non-empty tick from dividing by a stale multiplier.
        if (tag.method_33133()) {
            morphicLens$lastSpeedMul = 1f; // reset
            return;
        }
        // Determine speed multiplier
        float sm = tag.method_10583("SpeedMultiplier").orElse(1f);
        // Apply gravity/levitation for living entities: velocity biases
        float gf = tag.method_10583("GravityFactor").orElse(1f);
        boolean invertScale = false;
        try {
            if (tag.method_10545("ScaleInvert")) invertScale = tag.method_10577("ScaleInvert").orElse(false);
            else if (tag.method_10545("ScaleGlobal")) invertScale = tag.method_10583("ScaleGlobal").orElse(1f) < 0f;
        } catch (Throwable ignored) {}
        // ---------------- LivingEntity Conditional Scaling ----------------
        class_1324 flyAttr = self.method_5996(class_5134.field_23720);
        // Any one of these makes the entity count as flying for the gravity stages below.
        boolean isFlyingContext = flyAttr != null || self.method_5740() || self instanceof class_1307 || self instanceof class_1510 || self instanceof class_1528 || self instanceof class_1420;
        if (!self.method_37908().method_8608()) {
            class_243 v = self.method_18798();
            // Freeze the current body yaw while moving in reverse without an explicit body lock
            if (sm < 0f && !tag.method_10577("LockBodyYaw").orElse(false)) {
                // The yaw is captured only on the first reversed tick. Later ticks keep that value
                // instead of following the entity's turning.
                if (!morphicLens$hasFrozenBodyYaw) {
                    morphicLens$hasFrozenBodyYaw = true;
                    morphicLens$frozenBodyYaw = self.method_36454();
                    if (self instanceof class_1308 mobYawFreeze) {
                        morphicLens$frozenBodyYaw = mobYawFreeze.method_43078();
                    }
                }
            } else {
                // Leaving reverse, or locking the body, clears the freeze so the next reversal
                // captures afresh.
                morphicLens$hasFrozenBodyYaw = false;
            }
            boolean inWater = self.method_5799();
            // Only scale underwater velocity for non-player living mobs
            boolean isPlayer = self instanceof class_1657;
            boolean needsWaterScale = inWater && !isPlayer;
            // Class-based fallback for certain flying types, regardless of attribute presence
            boolean forceClassFlyScale = (self instanceof class_1593) || (self instanceof class_1453) || (self instanceof class_4466) || (self instanceof class_1571);
            boolean forceGuardianOutOfWaterScale = !inWater && (self instanceof class_1577);
            // Apply fallback scaling if:
            // - flying context without a flying speed attribute, OR
            // - one of the forced flying classes, OR
            // - a non-player mob in water, OR
            // - a guardian out of water
            if ((flyAttr == null && isFlyingContext) || forceClassFlyScale || needsWaterScale || forceGuardianOutOfWaterScale) {
                // Undo the previously applied multiplier. If absent assume 1.
                double invLast = Math.abs(morphicLens$lastSpeedMul) < .0001 ? 1d : morphicLens$lastSpeedMul;
                // Dividing by last tick's multiplier recovers the unscaled velocity, so scaling
                // does not compound. For example, with last 2 and vx 0.4, base is 0.2; with sm
                // 0.5, the new vx is 0.1. A last value under 0.0001 is treated as 1 to avoid a
                // blow-up. After an sm of 0 the base cannot be recovered.
                double baseX = v.field_1352 / invLast;
                double baseY = v.field_1351 / invLast;
                double baseZ = v.field_1350 / invLast;
                double newX = baseX * sm; // includes negatives for strafe/backpedal
                double newY = baseY * sm;
                double newZ = baseZ * sm;
                if (needsWaterScale && !isFlyingContext) {
                    newY = baseY * sm;
                }
                v = new class_243(newX, newY, newZ);
            }
            // Enhanced gravity/levitation integration for flying mobs
            double lastRiseBoost = morphicLens$lastRiseBoost;
            morphicLens$lastRiseBoost = 1.0;
            if (isFlyingContext) {
                if (gf < 0f) {
                    // Negative = levitation
                    double up = Math.min(0.40, (-gf) * 0.08);
                    // On the ground the lift is a floor rather than an addition, so the entity
                    // leaves the ground at once.
                    if (self.method_24828()) {
                        // Break ground more forcefully
                        v = new class_243(v.field_1352, Math.max(v.field_1351, up), v.field_1350);
                    } else {
                        // Sustain upward motion
                        v = new class_243(v.field_1352, v.field_1351 + up, v.field_1350);
                    }
                } else if (gf > 1f) {
                    // Strong positive = controlled descent
                    if (v.field_1351 > 0) v = new class_243(v.field_1352, v.field_1351 / gf, v.field_1350);
                    if (gf >= 3f) {
                        if (self.method_24828()) {
                            // Suppress upward after landing
                            if (v.field_1351 > 0) v = new class_243(v.field_1352, 0, v.field_1350);
                            // While grounded, vy is capped at -0.08*(gf-2): gf 3 gives -0.08, and
                            // gf 4 gives -0.16.
                            v = new class_243(v.field_1352, Math.min(v.field_1351, -0.08 * (gf - 2f)), v.field_1350);
                        } else {
                            // Add tug if airborne
                            double tug = Math.min(0.40, (gf - 1f) * 0.08);
                            v = new class_243(v.field_1352, v.field_1351 - tug, v.field_1350);
                        }
                    }
                } else if (gf > 0f && gf < 1f) {
                    // Partial gravity retention
                    if (v.field_1351 > 0) {
                        // Rising speed is multiplied by 1/gf: gf 0.5 doubles it. The 0.1 floor
                        // caps the boost at 10x. Last tick's boost is divided out first, so the
                        // boost does not compound.
                        double boost = 1.0 / Math.max(0.1f, gf);
                        v = new class_243(v.field_1352, v.field_1351 / lastRiseBoost * boost, v.field_1350);
                        morphicLens$lastRiseBoost = boost;
                    }
                }
            }
            // Non-flying: ensure negative gravity actually yeets object upward every tick
            if (gf < 0f && !isFlyingContext) {
                double up = Math.min(0.40, (-gf) * 0.08);
                if (self.method_24828() || self.field_5976) {
                    // Here the floor is 1.5 times the lift, so gf -2 gives at least 0.24.
                    v = new class_243(v.field_1352, Math.max(v.field_1351, up * 1.5), v.field_1350);
                } else {
                    v = new class_243(v.field_1352, v.field_1351 + up, v.field_1350);
                }
            }
            // ======================= Movement Reversal (Negative SpeedMultiplier) =======================
            boolean appliedSpeedFallback = (flyAttr == null && isFlyingContext) || forceClassFlyScale || needsWaterScale || forceGuardianOutOfWaterScale;
            if (sm < 0f) {
                // If we didn't flip motion via the fallback path, physically invert horizontal velocity
                if (!appliedSpeedFallback) {
                    // Only the horizontal axes are flipped. Vertical motion keeps its sign.
                    v = new class_243(-v.field_1352, v.field_1351, -v.field_1350);
                }
            }

            // Global (all mobs): if body yaw locked or frozen, force horizontal movement to follow body facing direction (forward/back only)
            boolean lockBodyDir = tag.method_10577("LockBodyYaw").orElse(false);
            if (lockBodyDir || morphicLens$hasFrozenBodyYaw) {
                // A lock uses the stored angle, or the current yaw if none is stored. A freeze
                // uses the captured yaw.
                float bodyYaw = lockBodyDir ? (tag.method_10545("BodyYawDegrees") ? tag.method_10583("BodyYawDegrees").orElse(self.method_36454()) : self.method_36454()) : morphicLens$frozenBodyYaw;
                double yawRad = Math.toRadians(bodyYaw);
                // Unit forward vector on the horizontal plane: yaw 0 gives (0, 1), and yaw 90
                // gives (-1, 0).
                double fx = -Math.sin(yawRad);
                double fz =  Math.cos(yawRad);
                double horizMag = Math.hypot(v.field_1352, v.field_1350);
                double forwardSigned = v.field_1352 * fx + v.field_1350 * fz; // projection onto forward
                // Mobs that are pathing or moving get pushed along the facing direction instead
                boolean tryingToWalkElsewhere = false;
                if (self instanceof class_1308 mobIntent) {
                    tryingToWalkElsewhere = mobIntent.method_5942().method_23966() || mobIntent.method_5962().method_6241();
                }
                double forwardMag;
                if (tryingToWalkElsewhere) {
                    // Force into locked facing direction
                    double sign = sm < 0 ? -1 : 1;
                    // The whole horizontal speed is redirected along the facing. A negative sm
                    // sends it backward.
                    forwardMag = horizMag * sign; // preserve magnitude; direction always forward/back
                    // If horizontal velocity is effectively zero but the mob wants to move, synthesize a minimal forward motion
                    if (Math.abs(forwardMag) < 1.0E-4) {
                        class_1324 moveAttr = self.method_5996(class_5134.field_23719);
                        double base = moveAttr != null ? moveAttr.method_6201() : 0.10; // base ground speed
                        // Synthesized speed is base times |sm|: base 0.10 with sm -2 gives -0.2.
                        forwardMag = base * Math.max(0f, Math.abs(sm)) * sign;
                    }
                } else {
                    // Only the forward component survives. At yaw 0, v (0.3, 0.4) keeps 0.4, and
                    // the sideways 0.3 is dropped.
                    forwardMag = forwardSigned; // natural forward/back component
                }
                double newHx = fx * forwardMag;
                double newHz = fz * forwardMag;
                v = new class_243(newHx, v.field_1351, newHz);
                // === Ground jump when pressing against an obstacle ===
                if (self.method_24828() && self.field_5976 && !self.method_5740() && !self.method_5799() && !self.method_5771()) {
                    double horizontalPressure = Math.hypot(v.field_1352, v.field_1350);
                    // Below 0.05 of horizontal speed, no jump is triggered.
                    if (horizontalPressure > 0.05) {
                        double jumpImpulse = 0.42;
                        // Scale-based nudge so tiny entities still leap proportionally
                        float scale = 1f;
                        if (tag.method_10545("ScaleGlobal")) {
                            scale = tag.method_10583("ScaleGlobal").orElse(1f);
                        }
                        // Smaller entities get a stronger factor, windowed to 0.25 to 1.5. Scale
                        // 0.5 gives 2, clamped to 1.5, for an impulse of 0.63. Scale 10 gives 0.1,
                        // raised to 0.25, for 0.105. A negative scale hits the 0.1 floor and gets
                        // 1.5.
                        double scaleFactor = 1d / Math.max(0.1d, scale);
                        // Window the factor so extremes don't explode (0.25 .. 1.5)
                        scaleFactor = Math.min(Math.max(scaleFactor, 0.25d), 1.5d);
                        jumpImpulse *= scaleFactor;
                        // Stronger custom gravity => lower jump
                        float gfLocal = tag.method_10583("GravityFactor").orElse(1f);
                        // The divisor is capped at 3: gf 2 gives 0.21, and any gf of 3 or more
                        // gives 0.14.
                        if (gfLocal > 1f) jumpImpulse /= Math.min(gfLocal, 3f);
                        // Taking the max never lowers an existing upward velocity.
                        v = new class_243(v.field_1352, Math.max(v.field_1351, jumpImpulse), v.field_1350);
                    }
                }
            }
            // Velocity is written once, after all stages have run, and marked for sending only when
            // a stage changed it.
            if (!v.equals(self.method_18798())) self.field_6007 = true;
            self.method_18799(v);
            // Enforce rotation locks provided by server (authoritative path)
            boolean lockBody = tag.method_10577("LockBodyYaw").orElse(false);
            boolean lockHeadYaw = tag.method_10577("LockHeadYaw").orElse(false);
            boolean lockHeadPitch = tag.method_10577("LockHeadPitch").orElse(false);
            // An explicit body lock wins over a freeze.
            if (lockBody && tag.method_10545("BodyYawDegrees")) {
                float bodyYaw = tag.method_10583("BodyYawDegrees").orElse(self.method_36454());
                self.method_36456(bodyYaw);
                if (self instanceof class_1308 mob) mob.method_5636(bodyYaw);
            } else if (morphicLens$hasFrozenBodyYaw) {
                float bodyYaw = morphicLens$frozenBodyYaw;
                self.method_36456(bodyYaw);
                if (self instanceof class_1308 mob) mob.method_5636(bodyYaw);
            }
            if (lockHeadYaw && tag.method_10545("HeadYawDegrees")) {
                float headYaw = tag.method_10583("HeadYawDegrees").orElse(self.method_5791());
                if (self instanceof class_1308 mob) mob.method_5847(headYaw); else self.method_5847(headYaw);
            }
            if (lockHeadPitch && tag.method_10545("HeadPitchDegrees")) {
                float headPitch = tag.method_10583("HeadPitchDegrees").orElse(self.method_36455());
                if (self instanceof EntityPitchAccessor pitchAccessor) pitchAccessor.axisScaleWand$setPitchRaw(headPitch); else self.method_36457(headPitch);
            }
            // Body yaw is written again after head yaw when both are locked, so the stored body
            // angle is the last value set this tick.
            if (lockBody && lockHeadYaw && tag.method_10545("BodyYawDegrees")) {
                float bodyYaw = tag.method_10583("BodyYawDegrees").orElse(self.method_36454());
                self.method_36456(bodyYaw);
                if (self instanceof class_1308 mob) mob.method_5636(bodyYaw);
            }
            // Track the multiplier we've reflected so future frames can reverse it cleanly
            morphicLens$lastSpeedMul = (flyAttr == null && isFlyingContext) || forceClassFlyScale || needsWaterScale || forceGuardianOutOfWaterScale ? sm : 1f;
        }
        else {
            // The client never scales velocity, so there is nothing to undo on the next tick.
            morphicLens$lastSpeedMul = 1f;
            // Client-side: still enforce rotation locks for smooth appearance
            boolean lockBody = tag.method_10577("LockBodyYaw").orElse(false);
            boolean lockHeadYaw = tag.method_10577("LockHeadYaw").orElse(false);
            boolean lockHeadPitch = tag.method_10577("LockHeadPitch").orElse(false);
            if (lockBody && tag.method_10545("BodyYawDegrees")) {
                float bodyYaw = tag.method_10583("BodyYawDegrees").orElse(self.method_36454());
                self.method_36456(bodyYaw);
                if (self instanceof class_1308 mob) mob.method_5636(bodyYaw);
            } else if (morphicLens$hasFrozenBodyYaw) {
                float bodyYaw = morphicLens$frozenBodyYaw;
                self.method_36456(bodyYaw);
                if (self instanceof class_1308 mob) mob.method_5636(bodyYaw);
            }
            if (lockHeadYaw && tag.method_10545("HeadYawDegrees")) {
                float headYaw = tag.method_10583("HeadYawDegrees").orElse(self.method_5791());
                if (self instanceof class_1308 mob) mob.method_5847(headYaw); else self.method_5847(headYaw);
            }
            if (lockHeadPitch && tag.method_10545("HeadPitchDegrees")) {
                float headPitch = tag.method_10583("HeadPitchDegrees").orElse(self.method_36455());
                if (self instanceof EntityPitchAccessor pitchAccessor) pitchAccessor.axisScaleWand$setPitchRaw(headPitch); else self.method_36457(headPitch);
            }
            if (lockBody && lockHeadYaw && tag.method_10545("BodyYawDegrees")) {
                float bodyYaw = tag.method_10583("BodyYawDegrees").orElse(self.method_36454());
                self.method_36456(bodyYaw);
                if (self instanceof class_1308 mob) mob.method_5636(bodyYaw);
            }
        }
     }
}
