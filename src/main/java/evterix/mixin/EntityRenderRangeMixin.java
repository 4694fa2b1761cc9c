package evterix.mixin;

import evterix.network.MorphicLensCarrier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_2487;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class EntityRenderRangeMixin {

    /**
     * Client-only: expand the entity's "visible range" based on the
     * entity's scale so very small entities aren't culled early by the
     * renderer. This is purely visual.
     */
    @Inject(method = "isInRange(Lnet/minecraft/entity/Entity;DD)Z", at = @At("HEAD"), cancellable = true)
    private void morphicLens$compensateScaleInRenderRange(class_1297 cameraEntity, double horizontalRadius, double verticalRadius, CallbackInfoReturnable<Boolean> cir) {
        class_1297 self = (class_1297)(Object) this;

        // If this entity is a LivingEntity, read its SCALE attribute (if present).
        double scale = 1.0;
        if (self instanceof class_1309 living) {
            class_1324 attr = living.method_5996(class_5134.field_47760);
            if (attr != null) scale = attr.method_6201();
        }

        // Fallback: if the attribute gives no scale, consult carrier data
        if (scale == 1.0) {
            if (self instanceof MorphicLensCarrier carrier) {
                class_2487 tag = carrier.morphicLens$getData();
                if (tag != null && tag.method_10545("ScaleGlobal")) {
                    scale = tag.method_10583("ScaleGlobal").orElse(1.0f);
                }
            }
        }

        double absScale = Math.abs(scale);
        // Only a magnitude strictly between 0 and 1 changes the result. For 0, 1 or more, or NaN,
        // which fails both comparisons, the vanilla check runs unchanged.
        if (!(absScale > 0.0 && absScale < 1.0)) return;

        // Expand the vanilla range by 1/scale so tiny entities remain VISIBLE.
        double minFactor = 0.01;
        // The 0.01 floor keeps the multiplier finite, and the cap of 4 bounds it. For example,
        // scale 0.5 gives 2, and 0.1 would give 10 but is capped at 4. Any scale at or below 0.25
        // gets 4.
        double clamped = Math.max(minFactor, Math.min(absScale, 1.0));
        double multiplier = 1.0 / clamped;
        final double maxMultiplier = 4.0;
        if (multiplier > maxMultiplier) multiplier = maxMultiplier;

        double dx = self.method_23317() - cameraEntity.method_23317();
        // Vertical distance is absolute and horizontal distance is Euclidean. Both radii are
        // compared strictly.
        double dy = Math.abs(self.method_23318() - cameraEntity.method_23318());
        double dz = self.method_23321() - cameraEntity.method_23321();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        double hr = horizontalRadius * multiplier;
        double vr = verticalRadius * multiplier;
        cir.setReturnValue(horizontalDistance < hr && dy < vr);
    }
}
