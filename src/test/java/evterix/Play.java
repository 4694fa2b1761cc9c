/*
 * Gives each test its own game, reached through client and server, along with the player actions
 * the tests share. These are spawning entities, holding an item on both sides, right-clicking,
 * working the lens screen, running commands and ticking. Screen helpers search the current
 * screen's children by type and label prefix, so they need a screen that is already open.
 */
package evterix;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import evterix.network.MorphicLensCarrier;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_5134;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

/** Test helper: a new single-player game of the stand-in, and what the player does in it. */
final class Play {
    final class_310 client = Main.start();
    final MinecraftServer server = client.server;

    <T extends class_1297> T spawn(T entity, double x, double y, double z) {
        // The entity is placed before it is added to the server world, and is returned so the
        // caller can keep setting it up.
        entity.setPos(x, y, z);
        server.world.spawnEntity(entity);
        return entity;
    }

    /** A mob three blocks in front of the player, who stands at the origin looking along +z. */
    class_1308 mob() {
        class_1308 mob = new class_1308(server.world);
        mob.name = "Zombie";
        return spawn(mob, 0, 0, 3);
    }

    /**
     * The client copy is found in the client world by the server entity's numeric id.
     */
    class_1297 onClient(class_1297 entity) { return client.field_1687.method_8469(entity.method_5628()); }

    void hold(class_1792 item) {
        // Each side gets its own stack, and the server checks its own player's hand, as the APPLY
        // test with an emptied hand shows.
        server.player.setStackInHand(class_1268.field_5808, new class_1799(item));
        client.field_1724.setStackInHand(class_1268.field_5808, new class_1799(item));
    }

    class_1269 rightClick(class_1297 entity) {
        // The click goes through the client's interaction manager, aimed at the client copy of the
        // entity.
        return client.interactionManager.interactEntity(client.field_1724, onClient(entity), class_1268.field_5808);
    }

    /** Right-clicks the entity holding the lens. */
    void openLens(class_1297 entity) {
        hold(AxisScaleWand.AxisScaleWand_ITEM);
        rightClick(entity);
    }

    /** Opens the lens on the entity, types into the named fields, presses the named buttons, then APPLY. */
    void applyLens(class_1297 entity, String... fieldsAndButtons) {
        openLens(entity);
        for (int i = 0; i < fieldsAndButtons.length; i++) {
            // Labels ending in Lock, and Glow, are buttons. Any other label is a text field that
            // takes the next argument, which ++i then skips over.
            if (fieldsAndButtons[i].endsWith("Lock") || fieldsAndButtons[i].equals("Glow")) press(fieldsAndButtons[i]);
            else widget(class_342.class, fieldsAndButtons[i]).method_1852(fieldsAndButtons[++i]);
        }
        press("APPLY");
    }

    <T extends class_339> T widget(Class<T> type, String label) {
        // The first child that has the right type and a label starting with the given text wins,
        // so the order of the children decides between widgets with shared prefixes. No match
        // throws.
        return client.currentScreen.children().stream().filter(type::isInstance).map(type::cast)
                .filter(w -> w.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
    }

    String label(String prefix) { return widget(class_339.class, prefix).getMessage().getString(); }

    void click(class_339 widget, double fraction) {
        // The point lies at the given fraction of the widget's width, one pixel below its top. So
        // 1.0 reaches a slider's right end and 0.5 a button's middle.
        client.currentScreen.method_25402(widget.method_46426() + widget.getWidth() * fraction, widget.method_46427() + 1, 0);
    }

    void press(String label) { click(widget(class_339.class, label), 0.5); }

    /**
     * The source acts as the server player at the given permission level, and command always uses
     * level 2.
     */
    class_2168 source(int level) { return server.getCommandSource(server.player, level); }

    int command(String line) throws CommandSyntaxException { return server.dispatcher.execute(line, source(2)); }

    void tick(int times) {
        for (int i = 0; i < times; i++) {
            // Each step ticks the server world and then the client world, so the client reflects
            // the same step.
            server.world.tick();
            client.field_1687.tick();
        }
    }

    /**
     * The cast relies on the carrier mixin having been applied to the entity's class.
     */
    static class_2487 data(class_1297 entity) { return ((MorphicLensCarrier) entity).morphicLens$getData(); }

    static double scale(class_1309 entity) { return entity.method_5996(class_5134.field_47760).method_6201(); }

    static double speed(class_1309 entity) { return entity.method_5996(class_5134.field_23719).method_6201(); }
}
