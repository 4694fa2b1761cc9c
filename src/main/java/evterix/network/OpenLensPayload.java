/*
 * Sends one entity id from the server to a single player under the open_lens id, and the codec
 * writes only that int. registerS2C must run before send, because the type has to be registered
 * for the play phase first.
 */
package evterix.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenLensPayload(int entityId) implements class_8710 {
    public static final class_8710.class_9154<OpenLensPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("morphiclens", "open_lens"));
    public static final class_9139<class_9129, OpenLensPayload> CODEC = class_9139.method_56434(
            class_9135.field_48550, OpenLensPayload::entityId,
            OpenLensPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public static void registerS2C() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    /**
     * Only the given player receives the id; nothing is broadcast.
     */
    public static void send(class_3222 player, int entityId) {
        ServerPlayNetworking.send(player, new OpenLensPayload(entityId));
    }
}
