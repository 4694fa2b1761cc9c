/*
 * Multiplies the result of getEffectiveGravity for each class_1309 by the carrier's
 * "GravityFactor", which defaults to 1.0. For example, a base of 0.08 with factor 0.5 yields 0.04.
 * Any error while reading the data leaves the factor at 1.0, so gravity stays unchanged.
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
public abstract class AxisGravityMixin {

    @Inject(method = "getEffectiveGravity", at = @At("RETURN"), cancellable = true)
    private void morphicLens$scaleGravity(CallbackInfoReturnable<Double> cir) {
        class_1309 self = (class_1309) (Object) this;
        double base = cir.getReturnValue();
        float factor = 1.0f;
        try {
            if (self instanceof MorphicLensCarrier carrier) {
                class_2487 tag = carrier.morphicLens$getData();
                factor = tag.method_10583("GravityFactor").orElse(1.0f);
            }
        } catch (Throwable ignored) {
        }
        cir.setReturnValue(base * factor);
    }
}
