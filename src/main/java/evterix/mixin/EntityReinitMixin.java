/*
 * Lets callers holding an EntityDimensionsRefresher invoke the shadowed protected method_46396 on
 * any class_1297 from outside it.
 */
package evterix.mixin;

import evterix.access.EntityDimensionsRefresher;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1297.class)
public abstract class EntityReinitMixin implements EntityDimensionsRefresher {
    @Shadow protected abstract void method_46396();

    @Override
    public void axisScaleWand$reinitDimensions() {
        this.method_46396();
    }
}
