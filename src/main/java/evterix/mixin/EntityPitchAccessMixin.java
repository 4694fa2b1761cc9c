/*
 * Lets callers holding an EntityPitchAccessor assign the shadowed field_5965 of any class_1297
 * directly, without any other logic.
 */
package evterix.mixin;

import evterix.access.EntityPitchAccessor;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1297.class)
public abstract class EntityPitchAccessMixin implements EntityPitchAccessor {
    @Shadow public float field_5965;

    @Override
    public void axisScaleWand$setPitchRaw(float pitch) {
        this.field_5965 = pitch;
    }
}
