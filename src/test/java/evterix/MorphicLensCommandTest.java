/*
 * Drives /morphiclens through the server's command dispatcher and checks what it does. Each key
 * changes both the live entity and its saved settings, key prefixes are suggested, and rejected
 * commands leave the saved data as it was. Targets are given by UUID, name or selector, and
 * results are read from the returned count and from the source's feedback lines.
 */
package evterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1307;
import net.minecraft.class_1308;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

/** The /morphiclens command. */
class MorphicLensCommandTest {
    @Test
    void eachKeySetsItsValueOnTheEntityAndItsData() throws Exception {
        Play play = new Play();
        class_1307 bird = play.spawn(new class_1307(play.server.world), 0, 0, 3);
        bird.name = "Bird";
        // This source has no entity and permission level 4, and its feedback list records the
        // command's messages.
        class_2168 console = play.server.getCommandSource(null, 4);
        String uuid = bird.method_5667().toString();

        // The key matches regardless of case, and a successful run returns 1.
        assertEquals(1, play.server.dispatcher.execute("morphiclens " + uuid + " SIZE 2", console));
        assertEquals("MorphicLens: set size for Bird to 2.0", console.feedback.get(0).getString());
        assertEquals(2.0, Play.scale(bird));
        assertEquals(1.2, bird.method_5829().maxX - bird.method_5829().minX, 1e-6);
        play.command("morphiclens Bird headyaw -170");
        assertEquals(-170f, bird.method_5791());
        // Setting the body yaw to 170 keeps the head at -170, so the saved head offset is -170 -
        // 170 = -340, wrapped to 20.
        play.command("morphiclens Bird bodyyaw 170");
        assertEquals(170f, bird.method_36454());
        assertEquals(170f, bird.method_43078());
        assertEquals(-170f, bird.method_5791(), "the reload keeps the head");
        play.command("morphiclens Bird pitch 30");
        assertEquals(30f, bird.method_36455());
        play.command("morphiclens Bird gravityfactor 0.5");
        // gravityfactor and speedmultiplier set the same values as gravity and speed. The later
        // speed 3 replaces the multiplier 2, giving 0.25 times 3 = 0.75.
        play.command("morphiclens Bird speedmultiplier 2");
        play.command("morphiclens Bird speed 3");
        assertEquals(0.75, Play.speed(bird), 1e-6);
        assertEquals(1.2, bird.method_5996(class_5134.field_23720).method_6201(), 1e-6);
        // A glow value of 0.1 is already enough to turn glow on.
        play.command("morphiclens Bird glow 0.1");
        assertTrue(bird.method_5851());

        class_2487 data = new class_2487();
        bird.method_5647(data);
        class_2487 saved = data.method_10562("AxisScaleWand").orElseThrow();
        assertEquals(2f, saved.method_10583("ScaleGlobal").orElseThrow());
        assertEquals(170f, saved.method_10583("BodyYawDegrees").orElseThrow());
        assertEquals(-170f, saved.method_10583("HeadYawDegrees").orElseThrow());
        assertEquals(20f, saved.method_10583("HeadYawOffset").orElseThrow());
        assertEquals(30f, saved.method_10583("HeadPitchDegrees").orElseThrow());
        assertEquals(0.5f, saved.method_10583("GravityFactor").orElseThrow());
        assertEquals(3f, saved.method_10583("SpeedMultiplier").orElseThrow());
        // OrigYaw keeps the yaw from before the first change, which is 0 here.
        assertEquals(0f, saved.method_10583("OrigYaw").orElseThrow());
        assertTrue(saved.method_10577("GlowEnabled").orElseThrow());
    }

    @Test
    void keysAreSuggested() throws Exception {
        Play play = new Play();
        // At permission level 2, the prefix he completes to the three head keys, in this order.
        List<String> suggested = play.server.dispatcher.getCompletionSuggestions(
                play.server.dispatcher.parse("morphiclens @s he", play.source(2))).join().getList();
        assertEquals(List.of("head", "headyaw", "headpitch"), suggested);
    }

    @Test
    void rejectionsChangeNothing() throws Exception {
        Play play = new Play();
        class_1308 mob = play.mob();
        // Saved and loaded, its settings are the live compound that the command's snapshot holds.
        mob.method_5651(mob.method_5647(new class_2487()));
        class_2487 before = mob.method_5647(new class_2487()).method_10553();
        // At level 0 the whole line is rejected with a syntax exception.
        assertThrows(CommandSyntaxException.class, () -> play.server.dispatcher.execute("morphiclens Zombie size 3", play.source(0)));

        class_2168 source = play.source(2);
        // An unknown name, a non-living entity and an unknown key each add one feedback line, and
        // only the last result is checked, as 0.
        play.server.dispatcher.execute("morphiclens Nobody size 3", source);
        play.spawn(new class_1297(play.server.world), 0, 0, 0).name = "Stone";
        play.server.dispatcher.execute("morphiclens Stone size 3", source);
        assertEquals(0, play.server.dispatcher.execute("morphiclens Zombie colour 3", source));
        assertEquals(List.of("MorphicLens: invalid target", "MorphicLens: target must be a living entity", "MorphicLens: unknown key 'colour'"),
                source.feedback.stream().map(t -> t.getString()).toList());
        // The compound saved before the rejections must equal one saved after them.
        assertEquals(before, mob.method_5647(new class_2487()));
    }
}
