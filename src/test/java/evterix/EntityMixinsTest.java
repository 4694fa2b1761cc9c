/*
 * Checks how the settings that the lens screen or the /morphiclens command stores on an entity act
 * on it later. They survive a save and load, and one tick puts them back on both the server entity
 * and its client copy. They also drive gravity, falls and velocity, and widen the render range.
 * Each test starts a new game through Play, changes an entity through the screen or the command,
 * advances both worlds with Play.tick, and then reads attributes, angles, velocity and the saved
 * compound.
 */
package evterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.minecraft.class_1297;
import net.minecraft.class_1307;
import net.minecraft.class_1308;
import net.minecraft.class_1593;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_5134;
import net.minecraft.class_702;

import org.junit.jupiter.api.Test;

/** What the stored settings do to an entity: saving, loading, ticking, gravity, falls, render range. */
class EntityMixinsTest {
    @Test
    void savedSettingsLoadIntoAFreshEntity() throws Exception {
        Play play = new Play();
        class_1307 bird = play.spawn(new class_1307(play.server.world), 0, 5, 3);
        bird.name = "Bird";
        // Speed -2 and Gravity 0.5 end up as a speed of 0.5 and 0.8 on the second attribute below.
        // A Speed of 2 gives the same two values in the APPLY screen test, so only the
        // multiplier's magnitude counts there.
        play.applyLens(bird, "Body Deg", "90", "Head Pitch Deg", "120", "Body Lock", "Head Pitch Lock", "Glow", "Speed", "-2", "Gravity", "0.5");
        // The command replaces the screen's size, and its -3 is stored as 3, as both scale entries
        // below show.
        play.command("morphiclens Bird size -3");
        class_2487 nbt = bird.method_5647(new class_2487());
        class_2487 saved = nbt.method_10562("AxisScaleWand").orElseThrow();
        assertEquals(3f, saved.method_10583("ScaleGlobal").orElseThrow());
        assertEquals(3f, saved.method_10583("ScaleApplied").orElseThrow());
        assertTrue(saved.method_10577("LockHeadPitch").orElseThrow());

        class_1307 fresh = new class_1307(play.server.world);
        // Loading the saved compound into a new entity must rebuild everything from the data
        // alone: the compound itself, SCALE, the box, speed, glow and the locked pitch.
        fresh.method_5651(nbt);
        assertEquals(saved, Play.data(fresh));
        assertEquals(3.0, Play.scale(fresh));
        // A box height of 5.4 is the unscaled 1.8 times SCALE 3.
        assertEquals(5.4, fresh.method_5829().maxY - fresh.method_5829().minY, 1e-5);
        // 0.5 is the reset speed of 0.25 times 2, the magnitude of the multiplier -2.
        assertEquals(0.5, Play.speed(fresh), 1e-6);
        assertEquals(0.8, fresh.method_5996(class_5134.field_23720).method_6201(), 1e-6);
        assertTrue(fresh.method_5851());
        assertEquals(120f, fresh.method_36455(), "the locked pitch, past the setter's clamp");

        // This entity is scaled only through its attribute and has no lens settings, yet it must
        // keep that SCALE across a save and load.
        class_1308 scaledElsewhere = play.mob();
        scaledElsewhere.method_5996(class_5134.field_47760).method_6192(2.0);
        class_1308 reloaded = play.spawn(new class_1308(play.server.world), 0, 0, 3);
        reloaded.method_5651(scaledElsewhere.method_5647(new class_2487()));
        assertEquals(2.0, Play.scale(reloaded));
        // The flag is cleared first, so if it is set after the tick, only the tick could have set
        // it.
        reloaded.field_6007 = false;
        play.tick(1);
        assertFalse(reloaded.field_6007, "no velocity to send when no setting changed it");
    }

    @Test
    void ticksKeepTheGlowAndLockedAnglesOnBothSides() {
        Play play = new Play();
        class_1308 mob = play.mob();
        play.applyLens(mob, "Body Deg", "90", "Head Yaw Deg", "45", "Head Pitch Deg", "120", "Body Lock", "Head Yaw Lock", "Head Pitch Lock", "Glow");
        // Both the server entity and its client copy are knocked off the stored angles and glow,
        // because each side must restore them on its own tick.
        for (class_1297 side : new class_1297[] {mob, play.onClient(mob)}) {
            side.method_36456(10f);
            side.method_5636(10f);
            side.method_5847(10f);
            side.method_36457(10f);
            side.method_5834(false);
        }
        play.tick(1);
        for (class_1297 side : new class_1297[] {mob, play.onClient(mob)}) {
            assertEquals(90f, side.method_36454());
            assertEquals(90f, side.method_43078());
            assertEquals(45f, side.method_5791());
            assertEquals(120f, side.method_36455());
            assertTrue(side.method_5851());
        }
    }

    @Test
    void gravityFactorSetsNoGravityLiftsAndPullsDown() throws Exception {
        Play play = new Play();
        class_1308 mob = play.mob();
        // Factor 0 turns on the no-gravity flag that the next assertion reads, and a nonzero
        // factor turns it off again.
        play.command("morphiclens Zombie gravity 0");
        play.tick(1);
        assertTrue(mob.method_5740());
        play.command("morphiclens Zombie gravity -2");
        play.tick(1);
        assertFalse(mob.method_5740());
        assertEquals(0.24, mob.method_18798().field_1351, 1e-6, "lifted off the ground at 1.5 times the lift");

        class_1307 bird = play.spawn(new class_1307(play.server.world), 0, 20, 3);
        bird.name = "Bird";
        // The bird is first put at factor 0, so the switch to 4 must clear the no-gravity flag
        // again.
        play.command("morphiclens Bird gravity 0");
        play.tick(1);
        play.command("morphiclens Bird gravity 4");
        play.tick(1);
        assertFalse(bird.method_5740());
        // -0.56 is the base pull of 0.08 times 4, which is -0.32, plus a further -0.24 while in
        // the air.
        assertEquals(-0.08 * 4 - 0.24, bird.method_18798().field_1351, 1e-6, "its effective gravity and the airborne tug");

        play.command("morphiclens Bird gravity 0.5");
        // Starting from an upward 0.1 at factor 0.5, ten ticks must end below 0.1.
        bird.method_18799(new class_243(0, 0.1, 0));
        play.tick(10);
        assertTrue(bird.method_18798().field_1351 < 0.1, "the rise is boosted, not compounded");
    }

    @Test
    void flyingMobsHaveTheirVelocityScaledOnce() throws Exception {
        Play play = new Play();
        class_1593 phantom = play.spawn(new class_1593(play.server.world), 0, 20, 3);
        phantom.name = "Phantom";
        play.command("morphiclens Phantom speed 2");
        phantom.method_18799(new class_243(0.1, 0, 0));
        // Two ticks at multiplier 2 turn 0.1 into 0.2, not 0.4, so the velocity is scaled once
        // rather than on every tick.
        play.tick(2);
        assertEquals(0.2, phantom.method_18798().field_1352, 1e-9);
    }

    @Test
    void aNegativeMultiplierReversesMotionAndFreezesTheBodyYaw() throws Exception {
        Play play = new Play();
        class_1308 mob = play.mob();
        mob.method_5636(30f);
        play.command("morphiclens Zombie speed -1");
        // The motion follows the body facing at yaw 30: x is -sin 30° times 0.2 and z is cos 30°
        // times 0.2. Multiplier -1 must flip both components.
        double fx = -Math.sin(Math.toRadians(30)), fz = Math.cos(Math.toRadians(30));
        mob.method_18799(new class_243(fx * 0.2, 0, fz * 0.2));
        play.tick(1);
        assertEquals(-fx * 0.2, mob.method_18798().field_1352, 1e-9);
        assertEquals(-fz * 0.2, mob.method_18798().field_1350, 1e-9);
        // The first test treats field_6007 as the velocity-to-send flag, and the reversal must set
        // it.
        assertTrue(mob.field_6007);
        // With a negative multiplier the body yaw must stay at 30, even though 60 is set before
        // the tick.
        mob.method_5636(60f);
        play.tick(1);
        assertEquals(30f, mob.method_43078());
    }

    @Test
    void aLockedBodySendsTheMotionAlongItsFacingAndJumpsAgainstAnObstacle() {
        Play play = new Play();
        class_1308 mob = play.mob();
        play.applyLens(mob, "Body Deg", "90", "Body Lock");
        // The navigation is marked as following a path before the tick, and the redirect below is
        // checked in that state.
        mob.method_5942().followingPath = true;
        mob.method_18799(new class_243(0, 0, 0.3));
        play.tick(1);
        // A locked facing at yaw 90 gives the direction (-sin 90°, cos 90°) = (-1, 0), so the 0.3
        // of z motion becomes -0.3 along x.
        assertEquals(-0.3, mob.method_18798().field_1352, 1e-9);
        assertEquals(0.0, mob.method_18798().field_1350, 1e-9);

        // Setting field_5976 to true stands for the obstacle in the test name, and the next tick
        // must give the upward 0.42 of a jump.
        mob.field_5976 = true;
        play.tick(1);
        assertEquals(0.42, mob.method_18798().field_1351, 1e-9);
    }

    @Test
    void anEntityFallsByItsGravityTimesTheFactor() throws Exception {
        Play play = new Play();
        class_1308 mob = play.spawn(new class_1308(play.server.world), 0, 10, 3);
        mob.name = "Faller";
        play.command("morphiclens Faller gravity 0.5");
        play.tick(1);
        // The first tick of the fall is the base pull of 0.08 times 0.5, which gives -0.04.
        assertEquals(-0.04, mob.method_18798().field_1351, 1e-9);
    }

    @Test
    void fallDamageFollowsGravityAndSize() throws Exception {
        Play play = new Play();
        class_1308 mob = play.spawn(new class_1308(play.server.world), 0, 12, 3);
        mob.name = "Faller";
        play.command("morphiclens Faller gravity 2");
        play.command("morphiclens Faller size 0.5");
        while (mob.method_23318() + mob.method_18798().field_1351 > 0) play.tick(1);
        // base is the fall distance beyond 3 blocks, rounded down and taken on the last tick
        // before landing.
        double base = Math.floor(mob.fallDistance - 3);
        play.tick(1);
        // The damage must be base times gravity 2 divided by size 0.5, which is four times base,
        // read as the health lost from 20.
        assertEquals(Math.round(base * 2 / 0.5), 20 - mob.health, 1e-6);
    }

    @Test
    void smallEntitiesStayInRenderRangeFarther() {
        Play play = new Play();
        class_1308 small = play.spawn(new class_1308(play.server.world), 0, 0, 15);
        class_1308 tiny = play.spawn(new class_1308(play.server.world), 0, 0, 45);
        class_1308 plain = play.spawn(new class_1308(play.server.world), 0, 0, 15);
        play.applyLens(small, "Size", "0.5");
        play.applyLens(tiny, "Size", "0.1");
        // All three mobs are checked with the same arguments 10 and 10. The half-size mob at 15
        // blocks passes where the plain one at 15 fails, and the tenth-size mob at 45 still fails
        // because the stretch stops at four times.
        assertTrue(play.onClient(small).method_43259(play.client.field_1724, 10, 10));
        assertFalse(play.onClient(tiny).method_43259(play.client.field_1724, 10, 10), "at most 4 times farther");
        assertFalse(play.onClient(plain).method_43259(play.client.field_1724, 10, 10));
    }

    @Test
    void theParticleManagerIsBuiltWithTheMixinApplied() {
        class_702 particles = new Play().client.particleManager;
        assertNotNull(particles);
        // The particle manager is built in each new game, and the reflective check looks for the
        // added morphicLens$ensureInit method among its declared methods.
        assertTrue(Arrays.stream(class_702.class.getDeclaredMethods()).anyMatch(m -> m.getName().contains("morphicLens$ensureInit")));
    }
}
