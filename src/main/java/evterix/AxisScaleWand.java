/*
 * Server-side setup for the lens item. It registers the three payload types, the item, the
 * morphiclens command and an item-group entry, then hooks entity use. Using the item on an entity
 * resolves a target. On the server it then sends that target's AxisScaleWand compound, followed by
 * a request to open the lens screen. Payloads are registered first because the hook sends two of
 * them.
 */
package evterix;

import evterix.command.MorphicLensCommand;
import evterix.item.AxisScaleWandItem;
import evterix.network.ApplyMorphPayload;
import evterix.network.OpenLensPayload;
import evterix.network.SyncMorphPayload;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1508;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AxisScaleWand implements ModInitializer {
    public static final String MOD_ID = "morphiclens";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Null until onInitialize assigns it; the lambdas below read it only when they later run.
     */
    public static class_1792 AxisScaleWand_ITEM;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Morphic Lens v87!");

        // 注册网络包
        OpenLensPayload.registerS2C();
        ApplyMorphPayload.registerC2S();
        SyncMorphPayload.registerS2C();

        // 注册物品
        class_2960 itemId = class_2960.method_60655(MOD_ID, "lens_of_morphing");
        // The key pairs the registry key field_41197 with an id that joins MOD_ID and
        // lens_of_morphing.
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);

        AxisScaleWand_ITEM = registerItem(
                itemKey,
                AxisScaleWandItem::new,
                new class_1792.class_1793().method_63686(itemKey).method_7889(1)
        );

        // 注册命令
        MorphicLensCommand.register();

        // 添加到物品组
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(content -> {
            content.method_45421(AxisScaleWand_ITEM);
        });

        // 使用实体回调
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            class_1799 stack = player.method_5998(hand);

            // Any other held item returns field_5811 without touching the entity.
            if (!stack.method_31574(AxisScaleWand_ITEM)) {
                return class_1269.field_5811;
            }

            class_1309 target = null;
            if (entity instanceof class_1309 livingEntity) {
                target = livingEntity;
            } else if (entity instanceof class_1508 part) {
                target = part.field_7007;
            }

            if (target == null) {
                return class_1269.field_5811;
            }

            // Packets go out only where field_9236 is false, which the class_3222 cast relies on;
            // field_5812 is still returned on both sides.
            if (!world.field_9236) {
                class_3222 serverPlayer = (class_3222) player;

                // 读取当前实体数据并同步到客户端
                class_2487 tag = new class_2487();
                target.method_5647(tag);
                // A target without an AxisScaleWand entry still gets an empty compound sent.
                class_2487 awData = tag.method_10545("AxisScaleWand")
                        ? tag.method_10562("AxisScaleWand").orElse(new class_2487())
                        : new class_2487();

                // Sync is sent before open, so the client stores the data before it builds the
                // screen.
                SyncMorphPayload.send(serverPlayer, target.method_5628(), awData);
                OpenLensPayload.send(serverPlayer, target.method_5628());
            }

            return class_1269.field_5812;
        });
    }

    /**
     * Sets the key on the settings again, builds the item through the factory and returns it as
     * registered under that key.
     */
    private static <T extends class_1792> T registerItem(
            class_5321<class_1792> key,
            Function<class_1792.class_1793, T> factory,
            class_1792.class_1793 settings
    ) {
        class_1792.class_1793 finalSettings = settings.method_63686(key);
        T item = factory.apply(finalSettings);
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }
}
