// Stand-in for Minecraft 1.21.5's client start, in a single-player game: the mods' `main` entrypoints, the client
// and its `client` entrypoints, the item groups, the integrated server with its world and player, and the client's
// world, which gets its own copy of each entity spawned in the server's world under the same id and UUID.
package net.minecraft.client.main;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1510;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7706;
import net.minecraft.server.MinecraftServer;

public final class Main {
    private static boolean modsInitialized;

    private Main() {}

    /** Starts a new single-player game; the mods are initialized once, with the first. */
    public static class_310 start() {
        if (!modsInitialized) StandInLoader.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        class_310 client = new class_310();
        if (!modsInitialized) StandInLoader.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        modsInitialized = true;
        class_7706.updateDisplayContext();
        client.server = new MinecraftServer();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687);
        client.field_1724.copyFrom(client.server.player);
        client.field_1687.spawnEntity(client.field_1724);
        client.server.world.tracker = entity -> client.field_1687.spawnEntity(copy(entity, client.field_1687));
        return client;
    }

    private static class_1297 copy(class_1297 entity, class_1937 world) {
        try {
            class_1297 copy = entity.getClass().getConstructor(class_1937.class).newInstance(world);
            copy.copyFrom(entity);
            if (entity instanceof class_1510 dragon) {
                for (int i = 0; i < dragon.parts.length; i++) ((class_1510) copy).parts[i].setId(dragon.parts[i].method_5628());
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No client copy of " + entity, e);
        }
    }
}
