package evterix.network;

import net.minecraft.class_2487;

// Holds the morph data attached to an entity.
public interface MorphicLensCarrier {
    void morphicLens$setData(class_2487 data);
    class_2487 morphicLens$getData();
}
