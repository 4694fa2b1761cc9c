/*
 * Rescales the fall damage computed for a class_1309 using the carrier's "GravityFactor" and
 * "ScaleGlobal". Both default to 1.0, and read errors are ignored.
 */
package evterix.mixin;

import evterix.network.MorphicLensCarrier;

import net.minecraft.class_1309;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class FallDamageMixin {

    @Inject(method = "computeFallDamage", at = @At("RETURN"), cancellable = true)
    private void morphicLens$adjustFallDamage(double fallDistance, float damagePerDistance, CallbackInfoReturnable<Integer> cir) {
        class_1309 self = (class_1309) (Object) this;
        int base = cir.getReturnValue();
        float gravityFactor = 1.0f;
        float scale = 1.0f;
        try {
            if (self instanceof MorphicLensCarrier carrier) {
                class_2487 tag = carrier.morphicLens$getData();
                gravityFactor = tag.method_10583("GravityFactor").orElse(1.0f);
                scale = tag.method_10583("ScaleGlobal").orElse(1.0f);
            }
        } catch (Throwable ignored) {
        }

        float gf = Math.max(0.0f, gravityFactor);
        // A negative gravity factor is clamped to 0, and the scale magnitude is floored at 0.01,
        // so the division never divides by zero. For example, base 6 with factor 1 gives 12 at
        // scale 0.5 and 3 at scale 2.
        float sf = Math.max(0.01f, Math.abs(scale));
        double adjusted = (base * gf) / sf;
        // Non-positive results return 0. Otherwise the value rounds to nearest, so base 3 with
        // factor 0.5 gives 1.5, which rounds to 2.
        if (adjusted <= 0.0) {
            cir.setReturnValue(0);
        } else {
            cir.setReturnValue((int)Math.round(adjusted));
        }
    }
}
