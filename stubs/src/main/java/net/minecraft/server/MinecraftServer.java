// Stand-in for Minecraft 1.21.5's integrated MinecraftServer: its world, its player, its command dispatcher (filled
// through Fabric's CommandRegistrationCallback when it starts), tasks run at once, and the packets of the client's
// interactions.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.class_636;
import net.minecraft.class_7157;

/**
 * Spawns its player and fills its dispatcher by the command registration event on construction.
 */
public class MinecraftServer {
    public final class_1937 world = new class_1937(false);
    public final class_3222 player = new class_3222(world);
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() {
        world.spawnEntity(player);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED);
    }

    /**
     * Runs at once, unlike the real server, which queues tasks from other threads.
     */
    public void execute(Runnable task) { task.run(); }

    public class_2168 getCommandSource(class_1297 entity, int permissionLevel) { return new class_2168(world, entity, permissionLevel); }

    public class_1269 interactEntity(int entityId, class_1268 hand) {
        class_1297 entity = world.method_8469(entityId);
        return entity == null ? class_1269.field_5811 : class_636.interact(player, entity, hand);
    }

    public class_1269 interactItem(class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        return stack.getItem() == null ? class_1269.field_5811 : stack.getItem().method_7836(world, player, hand);
    }
}
