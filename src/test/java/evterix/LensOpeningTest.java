/*
 * Covers the ways the lens opens its screen and what the screen targets. It opens when the player
 * right-clicks an entity or uses the item in the air along the look ray, and a click on a dragon
 * part opens the owner. Tests also check the tooltip and the glint. The opened screen is
 * identified by its title, the first text of a render, which ends with the UUID of the edited
 * entity.
 */
package evterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evterix.client.ui.MorphicLensScreen;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1510;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

/** Opening the lens: right-click, use in the air, dragon parts, the client side, the tooltip. */
class LensOpeningTest {
    private static String title(Play play) { return play.client.render(0, 0).texts.get(0); }

    @Test
    void rightClickOpensTheScreenForThatEntity() {
        Play play = new Play();
        class_1308 mob = play.mob();
        play.hold(AxisScaleWand.AxisScaleWand_ITEM);
        // The right-click must return field_5812, not the field_5811 that the pass cases below
        // expect.
        assertEquals(class_1269.field_5812, play.rightClick(mob));

        assertInstanceOf(MorphicLensScreen.class, play.client.currentScreen);
        assertTrue(title(play).endsWith("ID#" + mob.method_5667()));
    }

    @Test
    void otherItemsAndNonLivingEntitiesPass() {
        Play play = new Play();
        play.hold(AxisScaleWand.AxisScaleWand_ITEM);
        // A plain class_1297 is not living, so the interaction passes and no screen opens.
        assertEquals(class_1269.field_5811, play.rightClick(play.spawn(new class_1297(play.server.world), 0, 0, 3)));
        assertNull(play.client.currentScreen, "a non-living entity");

        // An item built with its own key test:stick, rather than the lens, must also pass on a
        // living mob.
        play.hold(new class_1792(new class_1792.class_1793().method_63686(
                class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("test", "stick")))));
        assertEquals(class_1269.field_5811, play.rightClick(play.mob()));
        assertNull(play.client.currentScreen, "another item");
    }

    @Test
    void rightClickOnADragonPartEditsItsOwner() {
        Play play = new Play();
        class_1510 dragon = play.spawn(new class_1510(play.server.world), 0, 0, 10);
        // Clicking the dragon's first part must open the screen for the dragon itself, so the
        // title carries the dragon's UUID rather than the part's.
        play.openLens(dragon.parts[0]);
        assertTrue(title(play).endsWith("ID#" + dragon.method_5667()));
    }

    @Test
    void useInTheAirOpensTheNearestEntityOnTheLookRay() {
        Play play = new Play();
        class_1308 far = play.spawn(new class_1308(play.server.world), 0, 0, 8);
        class_1308 near = play.mob();
        play.hold(AxisScaleWand.AxisScaleWand_ITEM);
        // Both mobs lie on the +z look ray from the origin, and the one at 3 blocks must win over
        // the one at 8.
        assertEquals(class_1269.field_5812, play.client.interactionManager.interactItem(play.client.field_1724, class_1268.field_5808));
        assertTrue(title(play).endsWith("ID#" + near.method_5667()));
        assertFalse(title(play).endsWith("ID#" + far.method_5667()));
    }

    @Test
    void useInTheAirIsStoppedByWallsPassesOnAMissAndRedirectsParts() {
        Play play = new Play();
        play.hold(AxisScaleWand.AxisScaleWand_ITEM);
        // With nothing on the look ray, the use passes and opens nothing.
        assertEquals(class_1269.field_5811, play.client.interactionManager.interactItem(play.client.field_1724, class_1268.field_5808));
        assertNull(play.client.currentScreen, "nothing on the ray");

        class_1308 mob = play.mob();
        // The block at (0, 1, 1) lies between the player at the origin and the mob at z 3. It is
        // placed in both worlds, so either side's ray test sees it.
        play.server.world.setBlock(0, 1, 1);
        play.client.field_1687.setBlock(0, 1, 1);
        assertEquals(class_1269.field_5811, play.client.interactionManager.interactItem(play.client.field_1724, class_1268.field_5808));
        assertNull(play.client.currentScreen, "a wall hides the mob");

        // A separate game keeps this case clear of the mob and the wall above. The dragon sits far
        // off the ray, and only its moved first part lies on it, at z 5.
        Play other = new Play();
        class_1510 dragon = other.spawn(new class_1510(other.server.world), 20, 0, 20);
        dragon.parts[0].setPos(0, 0, 5);
        other.hold(AxisScaleWand.AxisScaleWand_ITEM);
        other.client.interactionManager.interactItem(other.client.field_1724, class_1268.field_5808);
        assertTrue(title(other).endsWith("ID#" + dragon.method_5667()));
    }

    @Test
    void tooltipHasThreeLinesAndTheNoteWhenAdvancedAndTheLensAlwaysGlints() {
        new Play();
        class_1799 lens = new class_1799(AxisScaleWand.AxisScaleWand_ITEM);
        List<String> basic = lens.getTooltip(class_1836.BASIC).stream().map(class_2561::getString).toList();
        assertEquals(3, basic.size());
        assertTrue(basic.get(0).contains("Right-Click Entity"));
        assertTrue(basic.get(1).contains("Morphic Interface"));
        assertTrue(basic.get(2).contains("APPLY saves, RESET restores, EXPORT copies JSON."));
        // Advanced mode adds two lines: an empty fourth line, and a fifth, the note, whose
        // formatting includes class_124.field_1056.
        List<class_2561> advanced = lens.getTooltip(class_1836.ADVANCED);
        assertEquals(5, advanced.size());
        assertEquals("", advanced.get(3).getString());
        assertTrue(((class_5250) advanced.get(4)).getFormatting().contains(class_124.field_1056));
        // The glint is expected on a new stack with nothing applied.
        assertTrue(lens.hasGlint());
    }
}
