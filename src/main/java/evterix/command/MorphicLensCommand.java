/*
 * Defines the command morphiclens <target> <key> <value>, gated by method_9259(2). executeSet
 * resolves a class_1309 target and copies its AxisScaleWand compound from a full snapshot. It
 * records the original angles once, then applies the chosen key both to the live entity and to the
 * compound. The updated compound is written into a fresh snapshot that the entity loads, with head
 * and body yaw restored afterwards. Each failure sends a message and returns 0; success returns 1.
 */
package evterix.command;

import evterix.access.EntityDimensionsRefresher;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Locale;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.class_7157;

public final class MorphicLensCommand {
    private MorphicLensCommand() {}

    public static void register() {
        // Registration waits for the callback, which supplies the dispatcher when commands are
        // built.
        CommandRegistrationCallback.EVENT.register(MorphicLensCommand::registerInternal);
    }

    private static void registerInternal(
            CommandDispatcher<class_2168> dispatcher,
            class_7157 registryAccess,
            class_2170.class_5364 environment
    ) {
        // Suggestions are only hints: key accepts any string, and unknown ones are rejected in
        // executeSet, while value is an unbounded double cast to float for every key except glow.
        dispatcher.register(
            class_2170.method_9247("morphiclens")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("target", class_2186.method_9309())
                    .then(class_2170.method_9244("key", StringArgumentType.string())
                        .suggests((ctx, b) -> class_2172.method_9253(
                            new String[]{"size", "scale", "body", "bodyyaw", "yaw", "head", "headyaw", "headpitch", "pitch", "gravity", "gravityfactor", "speed", "speedmultiplier", "glow"}, b))
                        .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                            .executes(MorphicLensCommand::executeSet)))));
    }

    private static int executeSet(CommandContext<class_2168> ctx) {
        class_2168 src = ctx.getSource();
        class_1297 entity;
        try {
            entity = class_2186.method_9313(ctx, "target");
        } catch (Exception e) {
            src.method_9226(() -> class_2561.method_43470("MorphicLens: invalid target"), false);
            return 0;
        }
        if (!(entity instanceof class_1309 living)) {
            src.method_9226(() -> class_2561.method_43470("MorphicLens: target must be a living entity"), false);
            return 0;
        }

        // Lower-casing with Locale.ROOT lets SCALE or Glow match the case labels whatever the
        // default locale is.
        String key = StringArgumentType.getString(ctx, "key").toLowerCase(Locale.ROOT);
        double val = DoubleArgumentType.getDouble(ctx, "value");

        var nbt = new class_2487();
        // Data is read from the full NBT snapshot and written back into it, so other keys in the
        // compound survive. It is a copy, as the snapshot holds the entity's live compound.
        living.method_5647(nbt);
        // Without an AxisScaleWand entry the command starts from an empty compound.
        var data = nbt.method_10545("AxisScaleWand")
            ? nbt.method_10562("AxisScaleWand").orElse(new class_2487()).method_10553()
            : new class_2487();

        // 确保初始值保存
        if (!data.method_10545("OrigYaw")) data.method_10548("OrigYaw", living.method_36454());
        // Like OrigYaw above, each Orig value is written only when absent, so the first command
        // records the pre-change angles and later ones keep them.
        if (!data.method_10545("OrigPitch")) data.method_10548("OrigPitch", living.method_36455());
        if (!data.method_10545("OrigHeadYaw")) data.method_10548("OrigHeadYaw", living.method_5791());
        if (living instanceof class_1308 mob) {
            // Only class_1308 targets get an original body yaw recorded.
            if (!data.method_10545("OrigBodyYaw")) data.method_10548("OrigBodyYaw", mob.method_43078());
        }

        boolean applied = false;
        switch (key) {
            // Scale is stored as ScaleGlobal and set as the base of the field_47760 attribute when
            // the entity has it; entities implementing EntityDimensionsRefresher are then told to
            // refresh.
            case "size", "scale" -> {
                float s = (float) val;
                data.method_10548("ScaleGlobal", s);
                var attr = living.method_5996(class_5134.field_47760);
                if (attr != null) attr.method_6192(s);
                if (living instanceof EntityDimensionsRefresher refresher) {
                    refresher.axisScaleWand$reinitDimensions();
                }
                applied = true;
            }
            case "body", "bodyyaw", "yaw" -> {
                float desired = (float) val;
                float curHead = data.method_10545("HeadYawDegrees")
                    ? data.method_10583("HeadYawDegrees").orElse(living.method_5791())
                    : living.method_5791();
                // HeadYawOffset is kept as head minus body in both yaw cases; the head comes from
                // HeadYawDegrees when stored, else the live method_5791 value, so a head of 90 and
                // body of 30 give method_15393(60).
                float rel = class_3532.method_15393(curHead - desired);
                data.method_10548("BodyYawDegrees", desired);
                data.method_10548("HeadYawOffset", rel);
                living.method_36456(desired);
                if (living instanceof class_1308 mob) mob.method_5636(desired);
                applied = true;
            }
            case "head", "headyaw" -> {
                float desired = (float) val;
                // Mirrors the body case: the body comes from BodyYawDegrees, falling back to
                // method_36454, and the offset is the new head yaw minus it.
                float curBody = data.method_10545("BodyYawDegrees")
                    ? data.method_10583("BodyYawDegrees").orElse(living.method_36454())
                    : living.method_36454();
                float rel = class_3532.method_15393(desired - curBody);
                data.method_10548("HeadYawDegrees", desired);
                data.method_10548("HeadYawOffset", rel);
                if (living instanceof class_1308 mob) mob.method_5847(desired);
                else living.method_5847(desired);
                applied = true;
            }
            case "headpitch", "pitch" -> {
                float desired = (float) val;
                // Pitch is stored and applied as given, with no clamping in this branch.
                data.method_10548("HeadPitchDegrees", desired);
                living.method_36457(desired);
                applied = true;
            }
            case "gravity", "gravityfactor" -> {
                float g = (float) val;
                // Only the compound changes here; no entity field or attribute is set in this
                // branch.
                data.method_10548("GravityFactor", g);
                applied = true;
            }
            case "speed", "speedmultiplier" -> {
                float mul = (float) val;
                data.method_10548("SpeedMultiplier", mul);
                var moveAttr = living.method_5996(class_5134.field_23719);
                if (moveAttr != null) {
                    double base = moveAttr.method_6201();
                    // The original base is recorded once, so multipliers never stack: with an
                    // original of 0.1, speed 2 and then speed 3 give 0.2 and then 0.3, not 0.6.
                    if (!data.method_10545("OrigMoveSpeed")) data.method_10549("OrigMoveSpeed", base);
                    double origMove = data.method_10574("OrigMoveSpeed").orElse(base);
                    moveAttr.method_6192(origMove * mul);
                }
                // Flying speed follows the same rule; a missing attribute just skips its part.
                var flyAttr = living.method_5996(class_5134.field_23720);
                if (flyAttr != null) {
                    double base = flyAttr.method_6201();
                    if (!data.method_10545("OrigFlyingSpeed")) data.method_10549("OrigFlyingSpeed", base);
                    double origFly = data.method_10574("OrigFlyingSpeed").orElse(base);
                    flyAttr.method_6192(origFly * mul);
                }
                applied = true;
            }
            case "glow" -> {
                // Any nonzero value, such as 0.5 or -1, turns glowing on; only 0 turns it off.
                boolean g = val != 0.0;
                data.method_10556("GlowEnabled", g);
                living.method_5834(g);
                applied = true;
            }
            default -> {
                // Returning here discards data, so the Orig values recorded above are not saved
                // for an unknown key.
                src.method_9226(() -> class_2561.method_43470("MorphicLens: unknown key '" + key + "'"), false);
                return 0;
            }
        }

        if (applied) {
            // The snapshot is taken again, so the load keeps the changes made above.
            living.method_5647(nbt);
            // The copy replaces the AxisScaleWand entry in the fresh snapshot, while the
            // snapshot's other keys stay as read.
            nbt.method_10566("AxisScaleWand", data);
            // Loading the modified snapshot applies the compound, and every other field is
            // reloaded from the same snapshot. The load turns head and body to the yaw, so they
            // are turned back after it.
            float headYaw = living.method_5791(), bodyYaw = living.method_43078();
            living.method_5651(nbt);
            living.method_5847(headYaw);
            living.method_5636(bodyYaw);
            src.method_9226(() -> class_2561.method_43470("MorphicLens: set " + key + " for " + living.method_5477().getString() + " to " + val), false);
            // 1 is the success count handed back to the dispatcher.
            return 1;
        }
        return 0;
    }
}
