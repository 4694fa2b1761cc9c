/*
 * Runs after each particle manager is constructed: it reads one named field by reflection and, if
 * it holds null, stores a new empty ArrayList there, ignoring any error.
 */
package evterix.mixin;

import java.lang.reflect.Field;
import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Defensive: ensure the particle manager's list field is non-null after construction
@Environment(EnvType.CLIENT)
@Mixin(class_702.class)
public class ParticleManagerDefensiveMixin {
    @Unique
    private void morphicLens$ensureListInit(Object instance) {
        try {
            // getDeclaredField searches only the runtime class itself, so a field declared
            // elsewhere throws and the catch leaves the object unchanged.
            Field f = instance.getClass().getDeclaredField("field_18303");
            f.setAccessible(true);
            Object val = f.get(instance);
            // Only null is replaced; an existing list, even an empty one, is kept.
            if (val == null) {
                f.set(instance, new ArrayList<>());
            }
        } catch (Throwable ignored) {
        }
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void morphicLens$ensureInit(CallbackInfo ci) {
        morphicLens$ensureListInit(this);
    }
}
