/*
 * Client-side receivers for the two server messages: one opens the lens screen for an entity, and
 * the other hands that entity its synced compound. Each receiver schedules its work through
 * context.client().execute and looks the entity up by id in the client world. It drops the message
 * without notice when the world or a matching class_1309 is absent.
 */
package evterix;

import evterix.client.ui.MorphicLensScreen;
import evterix.network.MorphicLensCarrier;
import evterix.network.OpenLensPayload;
import evterix.network.SyncMorphPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_310;

/** 客户端入口：注册读回包并同步到 carrier */
@Environment(EnvType.CLIENT)
public class AxisScaleWandClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// 接收 S2C 打开 UI
                ClientPlayNetworking.registerGlobalReceiver(OpenLensPayload.ID, (payload, context) -> {
                        class_310 client = class_310.method_1551();
                        context.client().execute(() -> {
                                // The screen opens only while both are present, since the id is
                                // resolved against the loaded world.
                                if (client.field_1724 == null || client.field_1687 == null) return;
                                var e = client.field_1687.method_8469(payload.entityId());
                                if (e instanceof class_1309 le) {
                                        // The screen is keyed by the entity's method_5667 value,
                                        // not by the network id carried in the payload.
                                        client.method_1507(new MorphicLensScreen(le.method_5667()));
                                }
                        });
                });
                AxisScaleWand.LOGGER.info("Morphic Lens Client v23 initialized.");

                ClientPlayNetworking.registerGlobalReceiver(SyncMorphPayload.ID, (payload, context) -> {
                        class_310 client = class_310.method_1551();
                        context.client().execute(() -> {
                                if (client.field_1687 == null) return;
                                var e = client.field_1687.method_8469(payload.entityId());
                                // Only entity classes that implement MorphicLensCarrier accept the
                                // data; others ignore it.
                                if (e instanceof class_1309 le && le instanceof MorphicLensCarrier carrier) {
                                        carrier.morphicLens$setData(payload.data());
                                }
                        });
                });
        AxisScaleWand.LOGGER.info("Morphic Lens Client v23 initialized.");
	}
}
