/*
 * Starts a game and checks, in one pass, that the mod's pieces are all present. These are the
 * carrier mixin on mobs, the lens item and its stack size, its entry in the tools group, the
 * command root, and the three payload types.
 */
package evterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evterix.network.ApplyMorphPayload;
import evterix.network.MorphicLensCarrier;
import evterix.network.OpenLensPayload;
import evterix.network.SyncMorphPayload;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/** The mod loads as Fabric loads it: entrypoints, mixins, item, group, command and payload types. */
class ModLoadTest {
    @Test
    void gameStartLoadsTheMod() {
        class_310 client = Main.start();
        // A newly built mob being a MorphicLensCarrier shows that the mixin was applied at
        // start-up.
        assertInstanceOf(MorphicLensCarrier.class, new class_1308(client.server.world));
        class_1792 lens = class_7923.field_41178.get(class_2960.method_60655("morphiclens", "lens_of_morphing"));
        assertNotNull(lens);
        // The lens must not stack.
        assertEquals(1, lens.getMaxCount());
        assertTrue(class_7706.TOOLS.getDisplayStacks().stream().anyMatch(s -> s.method_31574(lens)));
        assertNotNull(client.server.dispatcher.getRoot().getChild("morphiclens"));
        // Two payload types go from server to client, and one goes from client to server.
        assertTrue(PayloadTypeRegistry.playS2C().contains(OpenLensPayload.ID));
        assertTrue(PayloadTypeRegistry.playS2C().contains(SyncMorphPayload.ID));
        assertTrue(PayloadTypeRegistry.playC2S().contains(ApplyMorphPayload.ID));
    }
}
