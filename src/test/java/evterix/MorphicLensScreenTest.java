/*
 * Works the Morphic Lens screen from the player's side. It checks what the screen shows on
 * opening, how sliders, text fields and toggles update one another, and what the preview draws. It
 * also checks what APPLY, RESET, EXPORT and CLOSE leave on the server entity, its client copy and
 * the chat. Widgets are found through Play by a prefix of their label, filled with method_1852 or
 * clicked at a point inside them. Results are read back from labels, field text, both entities and
 * the sounds recorded in the client world.
 */
package evterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1268;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1307;
import net.minecraft.class_2487;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_5134;
import net.minecraft.class_898;

import org.junit.jupiter.api.Test;

/** The Morphic Lens screen, and what APPLY, RESET, EXPORT and CLOSE do. */
class MorphicLensScreenTest {
    /**
     * This sets a field's text as if typed, using the first field whose label starts with the
     * given name.
     */
    private static void type(Play play, String field, String text) { play.widget(class_342.class, field).method_1852(text); }

    private static String text(Play play, String field) { return play.widget(class_342.class, field).getText(); }

    @Test
    void openingShowsTheSyncedDataAndTurnsTheBlurOffUntilClosed() throws Exception {
        Play play = new Play();
        class_1308 mob = play.mob();
        // The yaw is set on both sides, so the opened screen starts from a body angle of 90 in
        // Body Deg.
        mob.method_36456(90f);
        play.command("morphiclens Zombie size 2");
        play.command("morphiclens Zombie gravity 0.5");
        play.command("morphiclens Zombie glow 1");
        play.onClient(mob).method_36456(90f);
        play.openLens(mob);

        assertEquals("ENTITY: Zombie — ID#" + mob.method_5667(), play.client.render(0, 0).texts.get(0));
        // Sizes and factors show two decimals, and degrees show as whole numbers.
        assertEquals("2.00", text(play, "Size"));
        assertEquals("0.50", text(play, "Gravity"));
        assertEquals("90", text(play, "Body Deg"));
        assertEquals("Glow: ON", play.label("Glow"));
        // The option read here is 0 while the screen is open and 5 again after CLOSE; the test
        // name calls this the blur being off until closed.
        assertEquals(0, play.client.field_1690.method_57702().method_41753());
        play.press("CLOSE");
        assertNull(play.client.currentScreen);
        assertEquals(5, play.client.field_1690.method_57702().method_41753());
    }

    @Test
    void previewDrawsTheSliderAnglesLocksAndGlowForThatDrawOnly() {
        Play play = new Play();
        class_1308 mob = play.mob();
        play.openLens(mob);
        type(play, "Body Deg", "90");
        type(play, "Head Yaw Deg", "45");
        type(play, "Head Pitch Deg", "120");
        play.press("Body Lock");
        play.press("Head Yaw Lock");
        play.press("Head Pitch Lock");
        play.press("Glow");
        class_898 dispatcher = play.client.method_1561();
        // One render draws the preview, and the last record in the dispatcher's drawn list is the
        // one checked.
        play.client.render(0, 0);

        class_898.Drawn drawn = dispatcher.drawn.get(dispatcher.drawn.size() - 1);
        assertEquals(play.onClient(mob), drawn.entity());
        assertEquals(90f, drawn.yaw());
        assertEquals(90f, drawn.bodyYaw());
        assertEquals(45f, drawn.headYaw());
        assertEquals(120f, drawn.pitch(), "set past the setter's clamp");
        assertTrue(drawn.glowing());
        // The client entity itself keeps yaw 0, pitch 0 and no glow, so the preview's values apply
        // to that one draw only.
        assertEquals(0f, play.onClient(mob).method_36454());
        assertEquals(0f, play.onClient(mob).method_36455());
        assertFalse(play.onClient(mob).method_5851());
    }

    @Test
    void withTheEntityUnloadedNoPreviewIsDrawn() {
        Play play = new Play();
        class_1308 mob = play.mob();
        play.openLens(mob);
        // After the client copy is removed and the resolution changes, the next render shows No
        // preview instead of an entity.
        play.client.field_1687.removeEntity(play.onClient(mob));
        play.client.onResolutionChanged();
        assertTrue(play.client.render(0, 0).texts.contains("No preview"));
    }

    @Test
    void slidersWriteTheirFieldsAndTheRightEndOfAnAngleShows360() {
        Play play = new Play();
        play.openLens(play.mob());
        // A click at fraction 1.0 lands on the slider's right end, its maximum: 30.00 for Size and
        // 360 for Body.
        play.click(play.widget(class_357.class, "Size"), 1.0);
        assertEquals("30.00", text(play, "Size"));
        play.click(play.widget(class_357.class, "Body"), 1.0);
        assertEquals("360", text(play, "Body Deg"));
        assertEquals("Body: 360°", play.label("Body"));
    }

    @Test
    void typedValuesMoveTheSlidersClampedAndUnparsableTextIsIgnored() {
        Play play = new Play();
        play.openLens(play.mob());
        // 50 is above the Size maximum, so the slider clamps to 30.00. The text big cannot be
        // parsed and leaves the slider there.
        type(play, "Size", "50");
        assertEquals("Size: 30.00x", play.label("Size"));
        type(play, "Size", "big");
        assertEquals("Size: 30.00x", play.label("Size"));
        // -40 clamps to the head-yaw minimum of 0. 45.5 is not a whole number, so the slider stays
        // at 0.
        type(play, "Head Yaw Deg", "-40");
        assertEquals("Head Yaw: 0°", play.label("Head Yaw"));
        type(play, "Head Yaw Deg", "45.5");
        assertEquals("Head Yaw: 0°", play.label("Head Yaw"), "degrees are whole numbers");
        // -12 clamps to the speed minimum of -10.
        type(play, "Speed", "-12");
        assertEquals("Speed: -10.00x", play.label("Speed"));
    }

    @Test
    void lockAndGlowButtonsToggleAndRelabel() {
        Play play = new Play();
        play.openLens(play.mob());
        // Each toggle flips between ON and OFF on every press, and its label shows the state after
        // its name.
        for (String button : new String[] {"Body Lock", "Head Yaw Lock", "Head Pitch Lock", "Glow"}) {
            play.press(button);
            assertEquals(button + ": ON", play.label(button));
            play.press(button);
            assertEquals(button + ": OFF", play.label(button));
        }
    }

    @Test
    void applyScalesTurnsSpeedsUpAndGlowsTheEntityAndSyncsItBack() {
        Play play = new Play();
        class_1307 bird = play.spawn(new class_1307(play.server.world), 0, 0, 3);
        // Size 2.5 gives a box width of 0.6 times 2.5 = 1.5, and Speed 2 gives 0.25 times 2 = 0.5.
        // Head yaw 45 with body 90 is saved as the offset 45 - 90 = -45.
        play.applyLens(bird, "Size", "2.5", "Body Deg", "90", "Head Yaw Deg", "45", "Gravity", "0.5", "Speed", "2", "Glow");

        assertEquals(2.5, Play.scale(bird));
        assertEquals(1.5, bird.method_5829().maxX - bird.method_5829().minX, 1e-6);
        assertEquals(0.5, Play.speed(bird), 1e-6);
        assertEquals(0.8, bird.method_5996(class_5134.field_23720).method_6201(), 1e-6);
        assertEquals(90f, bird.method_36454());
        assertEquals(90f, bird.method_43078());
        assertEquals(45f, bird.method_5791());
        assertTrue(bird.method_5851());
        class_2487 data = Play.data(bird);
        assertEquals(0.5f, data.method_10583("GravityFactor").orElseThrow());
        assertEquals(-45f, data.method_10583("HeadYawOffset").orElseThrow());
        assertEquals(0f, data.method_10583("OrigYaw").orElseThrow());
        // The client copy's data carries the new ScaleGlobal, so APPLY is synced back, and a sound
        // is recorded in the client world.
        assertEquals(2.5f, Play.data(play.onClient(bird)).method_10583("ScaleGlobal").orElseThrow());
        assertTrue(play.client.field_1687.sounds.contains(class_3417.field_26979));

        // With the server-side hand emptied, a second APPLY must change nothing, even though the
        // client still holds the lens.
        play.server.player.setStackInHand(class_1268.field_5808, class_1799.EMPTY);
        type(play, "Size", "5");
        play.press("APPLY");
        assertEquals(2.5, Play.scale(bird), "the server takes no settings from a player without the lens");
    }

    @Test
    void aSecondApplyKeepsTheOriginalsAndANegativeSpeedUsesItsMagnitude() {
        Play play = new Play();
        class_1308 mob = play.mob();
        play.applyLens(mob, "Body Deg", "90", "Speed", "2");
        // The first APPLY recorded the originals, and this second one, at body 180 and speed -3,
        // must not overwrite them. OrigYaw stays 0 and OrigMoveSpeed stays 0.25, while the speed
        // becomes 0.25 times |-3| = 0.75.
        type(play, "Body Deg", "180");
        type(play, "Speed", "-3");
        play.press("APPLY");

        assertEquals(0f, Play.data(mob).method_10583("OrigYaw").orElseThrow());
        assertEquals(0.25, Play.data(mob).method_10574("OrigMoveSpeed").orElseThrow());
        assertEquals(0.75, Play.speed(mob), 1e-6);
        assertEquals(180f, mob.method_36454());
    }

    @Test
    void resetRestoresTheEntityClearsItsDataAndTheControls() {
        Play play = new Play();
        class_1308 mob = play.mob();
        play.applyLens(mob, "Size", "2", "Body Deg", "90", "Speed", "2", "Glow", "Body Lock");
        // The fire ticks are set after APPLY, and RESET must clear them too.
        mob.fireTicks = 100;
        play.press("RESET");

        assertEquals(1.0, Play.scale(mob));
        assertEquals(0.25, Play.speed(mob), 1e-6);
        assertEquals(0f, mob.method_36454());
        assertEquals(0f, mob.method_43078());
        // RESET empties the stored compound on both sides and puts the controls back to their
        // defaults.
        assertTrue(Play.data(mob).method_33133());
        assertEquals(0, mob.fireTicks);
        assertFalse(mob.method_5851());
        assertTrue(Play.data(play.onClient(mob)).method_33133());
        assertEquals("1.00", text(play, "Size"));
        assertEquals("0", text(play, "Body Deg"));
        assertEquals("Glow: OFF", play.label("Glow"));
        assertEquals("Body Lock: OFF", play.label("Body Lock"));
        assertTrue(play.client.field_1687.sounds.contains(class_3417.field_14572));
        // The box is checked only after a tick, when it again has the width 0.6 of SCALE 1.
        play.tick(1);
        assertEquals(0.6, mob.method_5829().maxX - mob.method_5829().minX, 1e-6, "the box of SCALE 1 after a tick");
    }

    @Test
    void exportWritesTheValuesAsJsonIntoChat() {
        Play play = new Play();
        play.openLens(play.mob());
        // Only gravity changes; the rest are defaults, each written with fixed decimals: three for
        // size, one for angles, two for gravity and speed.
        type(play, "Gravity", "-2");
        play.press("EXPORT");
        assertEquals("MORPH JSON: {\"size\":1.000,\"body\":0.0,\"headYaw\":0.0,\"headPitch\":0.0,\"glow\":false,\"gravity\":-2.00,\"speed\":1.00}",
                play.client.field_1724.chat.get(0).getString());
    }
}
