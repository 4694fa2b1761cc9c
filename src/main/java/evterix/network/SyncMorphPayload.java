/*
 * Sends an entity id and a settings tag from the server to a single player. ApplyMorphPayload uses
 * it after each request, passing the merged AxisScaleWand tag after an apply and an empty tag
 * after a reset. registerS2C must run before any send.
 */
package evterix.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncMorphPayload(int entityId, class_2487 data) implements class_8710 {
    public static final class_8710.class_9154<SyncMorphPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("morphiclens", "sync_morph"));
    public static final class_9139<class_9129, SyncMorphPayload> CODEC = class_9139.method_56435(
            class_9135.field_48550, SyncMorphPayload::entityId,
            class_9135.field_48556, SyncMorphPayload::data,
            SyncMorphPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public static void registerS2C() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    /**
     * An empty data tag marks a reset; any other tag is the entity's full current settings, not
     * only the keys just changed.
     */
    public static void send(class_3222 player, int entityId, class_2487 data) {
        ServerPlayNetworking.send(player, new SyncMorphPayload(entityId, data));
    }
}
