/*
 * A client screen for editing the morph settings of one living entity, which it finds by UUID in
 * the client world. The settings are size, body yaw, head yaw, head pitch, glow, gravity and
 * speed, plus three lock toggles. Each numeric setting is held as a normalized 0..1 double that
 * backs both a slider and a text field, and per-field guard flags stop one widget's write from
 * echoing back through the other. Setup reads saved values from the entity's carrier tag before
 * building widgets. Render draws a scissored, mouse-orbitable preview that briefly overrides the
 * entity's angles and glow, then restores them. APPLY sends the denormalized values in an
 * ApplyMorphPayload, RESET sends an empty tag with the reset flag, and menu blur is zeroed while
 * open and written back on teardown.
 */
package evterix.client.ui;

import evterix.access.EntityPitchAccessor;
import evterix.network.ApplyMorphPayload;
import evterix.network.MorphicLensCarrier;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.function.DoubleConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5134;
import net.minecraft.class_7833;
import net.minecraft.class_898;

import org.joml.Quaternionf;

@Environment(EnvType.CLIENT)
public class MorphicLensScreen extends class_437 {

    /**
     * Menu blur value read before it is forced to zero; it holds -1 until a numeric value has been
     * read, and teardown puts it back to -1.
     */
    private float prevMenuBlur = -1f;
  /**
   * Set once blur has been forced to zero, so a second run of setup does not read back the zero
   * and overwrite the remembered value.
   */
  private boolean blurTemporarilyDisabled = false;
  /**
   * Nothing in this screen assigns it after construction, so it stays true and setup takes the
   * blur-zeroing branch whenever a client is present.
   */
  private boolean blurToggleOn = true;
  private class_4185 blurToggleButton;
    /**
     * Identity of the edited entity; every lookup scans the client world for a living entity with
     * this UUID.
     */
    private final UUID targetUuid;

    /**
     * Fixed window size in GUI units; the window is centred with (width - winW) / 2 and (height -
     * winH) / 2 wherever layout, hit-testing or drawing needs it.
     */
    private final int winW = 360;
    private final int winH = 260;

    /**
     * Normalized size, where size = 0.01 + sizeN * 29.99, so 0.03301 gives 0.01 + 0.98997 ≈ 1.00x.
     */
    private double sizeN = 0.03301;
    /**
     * Angles stored as fractions of a full turn, degrees = n * 360; 0.5 means 180°.
     */
    private double bodyYawN = 0.0, headYawN = 0.0, headPitchN = 0.0;
    private boolean glowEnabled = false;
    /**
     * Normalized gravity, where factor = -10 + n * 20; (1 + 10) / 20 = 0.55 maps back to exactly
     * 1.0x.
     */
    private double gravityN = (1.0 + 10.0) / 20.0;
    /**
     * Speed uses the same -10..10 mapping and the same 1.0x default as gravity.
     */
    private double speedN = (1.0 + 10.0) / 20.0;
  /**
   * When a lock is on, the preview draws the slider angle instead of the entity's live angle; all
   * three flags are also sent with APPLY.
   */
  private boolean bodyLockOn = false;

  private boolean headYawLockOn = false;
  private boolean headPitchLockOn = false;	

    /**
     * Preview camera angles in degrees; a left drag in the viewport adds 0.6° per unit of mouse
     * movement, and pitch is kept within ±60.
     */
    private float camYaw = 30f, camPitch = 15f;
    /**
     * Preview zoom divisor, kept in 0.5..4 by scrolling; larger values draw the mob smaller.
     */
    private float camDist = 1.75f;
    /**
     * True only between a left click inside the preview box and the next left release.
     */
    private boolean dragging = false;

    /**
     * Entity being previewed; it stays null until the UUID resolves, and render retries that
     * lookup each frame.
     */
    private class_1309 preview;

    private class_4185 glowButton;

    private class_4185 bodyLockButton;

    private class_4185 headYawLockButton;
    private class_4185 headPitchLockButton;	

    /**
     * Each slider holds one normalized value and is paired with the text field on the same row.
     */
    private BetterSlider sizeSlider;
    private BetterSlider bodyYawSlider;
    private BetterSlider headYawSlider;
    private BetterSlider headPitchSlider;
    private BetterSlider gravitySlider;
    private BetterSlider speedSlider;

    /**
     * Text fields take absolute values (degrees or multipliers) and convert them back into the
     * normalized fields.
     */
    private class_342 bodyYawField;

    private class_342 headYawField;
    private class_342 headPitchField;
    private class_342 sizeField;
    private class_342 gravityField;
    private class_342 speedField;

    /**
     * Raised while code writes a field's text, so that field's own change listener returns early
     * instead of re-parsing the text and re-syncing the slider.
     */
    private boolean sizeFieldGuard = false;
    private boolean gravityFieldGuard = false;
    private boolean speedFieldGuard = false;
    private boolean bodyYawFieldGuard = false;

    private boolean headYawFieldGuard = false;
    private boolean headPitchFieldGuard = false;

    /**
     * Only records the UUID; the entity lookup and widget building wait for setup.
     */
    public MorphicLensScreen(UUID targetUuid) {
        super(class_2561.method_43470("Morphic Lens"));
        this.targetUuid = targetUuid;
    }

    /**
     * Builds the whole layout. It can run again when the widgets are rebuilt, so every widget is
     * created fresh and every field reference is reassigned.
     */
    @Override
    protected void method_25426() {
        // Temporarily disable menu blur while this screen is open
        if (blurToggleOn && !blurTemporarilyDisabled && this.field_22787 != null) {
          // Any exception thrown before the flag is set leaves the flag false, so teardown will
          // not try to restore blur.
          try {
            var opts = this.field_22787.field_1690;
            var blurOpt = opts.method_57702();
            Object val = blurOpt.method_41753();
            // Only a numeric option value is remembered; otherwise prevMenuBlur keeps -1.
            if (val instanceof Number n) prevMenuBlur = n.floatValue();
            blurOpt.method_41748(0);
            blurTemporarilyDisabled = true;
          } catch (Throwable t) {
            // If anything goes wrong, do nothing
          }
        }
        super.method_25426();
        // Top-left corner of the centred window; for example, a 480-wide screen gives x = (480 -
        // 360) / 2 = 60.
        int x = (this.field_22789 - winW) / 2;
        int y = (this.field_22790 - winH) / 2;

        // Hydrate before building sliders, because each slider and field takes its starting value
        // from the normalized fields at construction.
        var ent = locateTargetEntity();
        if (ent != null) {
            this.preview = ent;
            hydrateFromEntity(ent);
        } else {
            this.preview = null;
        }

        // The right column starts 150 units left of the window edge. A 90-wide slider, a 2-unit
        // gap and a 48-wide field make 140, leaving a 10-unit margin.
        int rightX = x + winW - 150;
        int line = 0;

  // Index layout for right-side controls

  int idxSize = 0;
  // Each index is a row, and row i sits at y + 30 + i * 18, giving 16-high widgets a 2-unit gap.
  // Rows 0..9 end at y + 30 + 9 * 18 + 16 = y + 208, the bottom render uses for the backdrop.
  int idxBody = 1, idxBodyLock = 2;
  int idxHeadYaw = 3, idxHeadYawLock = 4;
  int idxHeadPitch = 5, idxHeadPitchLock = 6;
  int idxGravity = 7;
  int idxSpeed = 8;
  int idxGlow = 9;

        // The callback stores the new value and mirrors it into the field with the guard raised.
        // The field is created after this slider, hence the null check.
        sizeSlider = new BetterSlider(rightX, y + 30 + (idxSize)*18, 90, 16, class_2561.method_43470("Size"), sizeN, v -> {
            sizeN = v;
            if (sizeField != null) {
                sizeFieldGuard = true;
                sizeField.method_1852(String.format(Locale.ROOT, "%.2f", sizeVal()));
                sizeFieldGuard = false;
            }
        }) {
            // The label shows the absolute size; v = 0 reads "Size: 0.01x" and v = 1 reads "Size:
            // 30.00x".
            @Override protected String valueText(double v) { return String.format(Locale.ROOT, "Size: %.2fx", 0.01 + v * 29.99); }
        };
        method_37063(sizeSlider);
    // Inline numeric entry for size (0.01..30)
    sizeField = new class_342(this.field_22793, rightX + 92, y + 30 + (idxSize)*18, 48, 16, class_2561.method_43470("Size"));
    sizeField.method_1852(String.format(Locale.ROOT, "%.2f", sizeVal()));
    // Typed text is parsed, clamped to 0.01..30 and inverted to sizeN, so an entry of 30 gives (30
    // - 0.01) / 29.99 = 1.0. Text that fails to parse, such as an empty box or a lone minus sign,
    // is ignored and the last value stays.
    sizeField.method_1863(s -> {
      if (sizeFieldGuard) return;
      try {
        double val = Double.parseDouble(s.trim());
        val = class_3532.method_15350(val, 0.01, 30.0);
        sizeN = (val - 0.01) / 29.99; // inverse of mapping
        // Syncing only moves the slider's knob and label; it does not call back into this screen.
        sizeFieldGuard = true; sizeSlider.morphicLens$sync(sizeN); sizeFieldGuard = false;
      } catch (Exception ignored) {}
    });
    method_37063(sizeField);

        // The field keeps 360 when the value rounds to 360 instead of wrapping it to 0. At v = 1.0
        // the raw 360 would normalize to 0, but round(360) == 360 takes the first branch.
        bodyYawSlider = new BetterSlider(rightX, y + 30 + (idxBody)*18, 90, 16, class_2561.method_43470("Body Rotation"), bodyYawN, v -> {
            bodyYawN = v;
            if (bodyYawField != null) {
                int deg = (int)Math.round(v * 360.0);
                int disp = (deg == 360) ? 360 : (int)Math.round(normalizeDegrees(v * 360.0));
                bodyYawFieldGuard = true; bodyYawField.method_1852(String.valueOf(disp)); bodyYawFieldGuard = false;
            }
        }) {
            // Uses the same 360-preserving rule as the field so that label and field agree; v =
            // 0.25 reads "Body: 90°".
            @Override protected String valueText(double v) { int deg = (int)Math.round(v * 360.0); int disp = (deg == 360) ? 360 : (int)Math.round(normalizeDegrees(v * 360.0)); return String.format(Locale.ROOT, "Body: %d°", disp); }
        };
        method_37063(bodyYawSlider);
    // Inline numeric entry for body (0..360)
    bodyYawField = new class_342(this.field_22793, rightX + 92, y + 30 + (idxBody)*18, 48, 16, class_2561.method_43470("Body Deg"));
    // Unlike the callback, the initial text wraps a full turn, so a bodyYawN of exactly 1.0 shows
    // 0 here.
    bodyYawField.method_1852(String.valueOf((int)Math.round(normalizeDegrees(bodyYawN * 360.0))));
    // Whole degrees only, so "12.5" fails to parse and is ignored. The value is clamped to 0..360,
    // and 360 is stored as 1.0 rather than wrapping to 0.
    bodyYawField.method_1863(s -> {
      if (bodyYawFieldGuard) return;
      try {
        int val = Integer.parseInt(s.trim());
        val = class_3532.method_15340(val, 0, 360);
        bodyYawN = (val == 360) ? 1.0 : (normalizeDegrees(val) / 360.0);
        // keep 1.0 for an input of 360; syncing the slider does not fire its callback
        bodyYawSlider.morphicLens$sync(bodyYawN);
      } catch (Exception ignored) {}
    });
    method_37063(bodyYawField);
        // Each lock button flips its flag and relabels itself; the flag changes only how the
        // preview is drawn and what APPLY sends.
        bodyLockButton = class_4185.method_46430(class_2561.method_43470(bodyLockLabel()), b -> {
            bodyLockOn = !bodyLockOn;
            updateBodyLockButtonLabel();
        }).method_46437(140, 16).method_46433(rightX, y + 30 + (idxBodyLock)*18).method_46431();
        method_37063(bodyLockButton);

        // Head yaw follows the body row: the same 0..360 mapping, the same 360-preserving display
        // and the same guarded field write.
        headYawSlider = new BetterSlider(rightX, y + 30 + (idxHeadYaw)*18, 90, 16, class_2561.method_43470("Head Yaw"), headYawN, v -> {
            headYawN = v;
            if (headYawField != null) {
                int deg = (int)Math.round(v * 360.0);
                int disp = (deg == 360) ? 360 : (int)Math.round(normalizeDegrees(v * 360.0));
                headYawFieldGuard = true; headYawField.method_1852(String.valueOf(disp)); headYawFieldGuard = false;
            }
        }) {
            @Override protected String valueText(double v) { int deg = (int)Math.round(v * 360.0); int disp = (deg == 360) ? 360 : (int)Math.round(normalizeDegrees(v * 360.0)); return String.format(Locale.ROOT, "Head Yaw: %d°", disp); }
        };
        method_37063(headYawSlider);
    // Inline numeric entry for head yaw (0..360)
    headYawField = new class_342(this.field_22793, rightX + 92, y + 30 + (idxHeadYaw)*18, 48, 16, class_2561.method_43470("Head Yaw Deg"));
    headYawField.method_1852(String.valueOf((int)Math.round(normalizeDegrees(headYawN * 360.0))));
    // Same integer parse and clamp as the body field; typing 90 gives headYawN = 0.25.
    headYawField.method_1863(s -> {
      if (headYawFieldGuard) return;
      try {
        int val = Integer.parseInt(s.trim());
        val = class_3532.method_15340(val, 0, 360);
        headYawN = (val == 360) ? 1.0 : (normalizeDegrees(val) / 360.0);
        headYawSlider.morphicLens$sync(headYawN);
      } catch (Exception ignored) {}
    });
    method_37063(headYawField);
        headYawLockButton = class_4185.method_46430(class_2561.method_43470(headYawLockLabel()), b -> {
            headYawLockOn = !headYawLockOn;
            updateHeadYawLockButtonLabel();
        }).method_46437(140, 16).method_46433(rightX, y + 30 + (idxHeadYawLock)*18).method_46431();
        method_37063(headYawLockButton);

        // Pitch also spans a full 0..360 turn, so an entity pitch of -30 appears here as 330.
        headPitchSlider = new BetterSlider(rightX, y + 30 + (idxHeadPitch)*18, 90, 16, class_2561.method_43470("Head Pitch"), headPitchN, v -> {
            headPitchN = v;
            if (headPitchField != null) {
                int deg = (int)Math.round(v * 360.0);
                int disp = (deg == 360) ? 360 : (int)Math.round(normalizeDegrees(v * 360.0));
                headPitchFieldGuard = true; headPitchField.method_1852(String.valueOf(disp)); headPitchFieldGuard = false;
            }
        }) {
            @Override protected String valueText(double v) { int deg = (int)Math.round(v * 360.0); int disp = (deg == 360) ? 360 : (int)Math.round(normalizeDegrees(v * 360.0)); return String.format(Locale.ROOT, "Head Pitch: %d°", disp); }
        };
        method_37063(headPitchSlider);
    // Inline numeric entry for head pitch (0..360)
    headPitchField = new class_342(this.field_22793, rightX + 92, y + 30 + (idxHeadPitch)*18, 48, 16, class_2561.method_43470("Head Pitch Deg"));
    headPitchField.method_1852(String.valueOf((int)Math.round(normalizeDegrees(headPitchN * 360.0))));
    headPitchField.method_1863(s -> {
      if (headPitchFieldGuard) return;
      try {
        int val = Integer.parseInt(s.trim());
        val = class_3532.method_15340(val, 0, 360);
        headPitchN = (val == 360) ? 1.0 : (normalizeDegrees(val) / 360.0);
        headPitchSlider.morphicLens$sync(headPitchN);
      } catch (Exception ignored) {}
    });
    method_37063(headPitchField);
        headPitchLockButton = class_4185.method_46430(class_2561.method_43470(headPitchLockLabel()), b -> {
            headPitchLockOn = !headPitchLockOn;
            updateHeadPitchLockButtonLabel();
        }).method_46437(140, 16).method_46433(rightX, y + 30 + (idxHeadPitchLock)*18).method_46431();
        method_37063(headPitchLockButton);

        // Besides glow, this handler refreshes the other toggle labels, which keeps every label in
        // step with its flag after any glow click.
        glowButton = class_4185.method_46430(class_2561.method_43470(glowLabel()), b -> {
            glowEnabled = !glowEnabled;
            updateGlowButtonLabel();

      updateBlurButtonLabel();
            // Refresh lock button labels (unchanged)
            updateBodyLockButtonLabel();
            updateHeadYawLockButtonLabel();
            updateHeadPitchLockButtonLabel();
        }).method_46437(140, 16).method_46433(rightX, y + 30 + (idxGlow)*18).method_46431();
        method_37063(glowButton);

    // Blur toggle (ON by default)
    blurToggleButton = class_4185.method_46430(class_2561.method_43470(blurLabel()), b -> {
    }).method_46437(140, 16).method_46433(rightX, y + 30 + (idxGlow)*18).method_46431();
    // Not added to the screen; the toggle stays ON

        gravitySlider = new BetterSlider(rightX, y + 30 + (idxGravity)*18, 90, 16, class_2561.method_43470("Gravity"), gravityN, v -> {
            // Stores the new gravity and mirrors it as a multiplier; v = 0.55 shows 1.00.
            gravityN = v;
            if (gravityField != null) { gravityFieldGuard = true; gravityField.method_1852(String.format(Locale.ROOT, "%.2f", gravityVal())); gravityFieldGuard = false; }
        }) {
            // The label maps 0..1 to -10..10, so v = 0 reads -10.00x and v = 0.75 reads 5.00x.
            @Override protected String valueText(double v) { return String.format(Locale.ROOT, "Gravity: %.2fx", -10.0 + v * 20.0); }
        };
        method_37063(gravitySlider);

    // Inline numeric entry for gravity and speed (-10..10)
    gravityField = new class_342(this.field_22793, rightX + 92, y + 30 + (idxGravity)*18, 48, 16, class_2561.method_43470("Gravity"));
    gravityField.method_1852(String.format(Locale.ROOT, "%.2f", gravityVal()));
    // Typed gravity is clamped to -10..10 before inversion, so typing 25 becomes 10 and sets
    // gravityN = 1.0.
    gravityField.method_1863(s -> {
      if (gravityFieldGuard) return;
      try {
        double val = Double.parseDouble(s.trim());
        val = class_3532.method_15350(val, -10.0, 10.0);
        gravityN = (val + 10.0) / 20.0;
        gravityFieldGuard = true; gravitySlider.morphicLens$sync(gravityN); gravityFieldGuard = false;
      } catch (Exception ignored) {}
    });
    method_37063(gravityField);

        // Speed shares the gravity mapping and the same guard pattern.
        speedSlider = new BetterSlider(rightX, y + 30 + (idxSpeed)*18, 90, 16, class_2561.method_43470("Speed"), speedN, v -> {
            speedN = v;
            if (speedField != null) { speedFieldGuard = true; speedField.method_1852(String.format(Locale.ROOT, "%.2f", speedVal())); speedFieldGuard = false; }
        }) {
            @Override protected String valueText(double v) { return String.format(Locale.ROOT, "Speed: %.2fx", -10.0 + v * 20.0); }
        };
        method_37063(speedSlider);

    speedField = new class_342(this.field_22793, rightX + 92, y + 30 + (idxSpeed)*18, 48, 16, class_2561.method_43470("Speed"));
    speedField.method_1852(String.format(Locale.ROOT, "%.2f", speedVal()));
    // Speed entry: typing -2 gives (-2 + 10) / 20 = 0.4.
    speedField.method_1863(s -> {
      if (speedFieldGuard) return;
      try {
        double val = Double.parseDouble(s.trim());
        val = class_3532.method_15350(val, -10.0, 10.0);
        speedN = (val + 10.0) / 20.0;
        speedFieldGuard = true; speedSlider.morphicLens$sync(speedN); speedFieldGuard = false;
      } catch (Exception ignored) {}
    });
    method_37063(speedField);

        // Labels are refreshed once all buttons exist; earlier calls skip any button that is still
        // null.
        updateGlowButtonLabel();
    updateBlurButtonLabel();
        updateBodyLockButtonLabel();
        updateHeadYawLockButtonLabel();
        updateHeadPitchLockButtonLabel();

        // The bottom button row sits 22 units above the window bottom, so 18-high buttons leave a
        // 4-unit margin.
        int btnY = y + winH - 22;
        // APPLY and RESET share applyChanges and differ only in the reset flag.
        method_37063(class_4185.method_46430(class_2561.method_43470("APPLY"), b -> applyChanges(false)).method_46437(80, 18).method_46433(x + 6,   btnY).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("RESET"), b -> applyChanges(true )).method_46437(60, 18).method_46433(x + 90,  btnY).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("EXPORT"), b -> exportJson()).method_46437(70, 18).method_46433(x + 154, btnY).method_46431());
        // CLOSE ends at x + 360 - 66 + 60 = x + 354, matching APPLY's 6-unit margin on the left.
        method_37063(class_4185.method_46430(class_2561.method_43470("CLOSE"), b -> method_25419()).method_46437(60, 18).method_46433(x + winW - 66, btnY).method_46431());
    }

    /**
     * Only entities exposing carrier data are read; otherwise the normalized fields keep what they
     * held. Each value is converted back with the inverse of its slider mapping and clamped, so a
     * stored scale of 2.0 gives (2.0 - 0.01) / 29.99 ≈ 0.0664, and a scale of 50 clamps to 1.0.
     */
    private void hydrateFromEntity(class_1309 e) {
        if (e instanceof MorphicLensCarrier carrier) {
            var tag = carrier.morphicLens$getData();
            // ScaleGlobal wins over ScaleApplied when both are present; with neither key, sizeN is
            // left unchanged.
            if (tag.method_10545("ScaleGlobal")) {
                float s = tag.method_10583("ScaleGlobal").orElse(1.0f);
                this.sizeN = class_3532.method_15363((s - 0.01f) / 29.99f, 0.0f, 1.0f);
            } else if (tag.method_10545("ScaleApplied")) {
                float s = tag.method_10583("ScaleApplied").orElse(1.0f);
                this.sizeN = class_3532.method_15363((s - 0.01f) / 29.99f, 0.0f, 1.0f);
            }
            if (tag.method_10545("BodyYawDegrees")) {
                // The orElse fallback covers a key that exists but yields no float; in that case
                // the live method_36454 angle is used.
                float deg = tag.method_10583("BodyYawDegrees").orElse(e.method_36454());
                // toPositiveUnit maps any float angle into 0..1, so -90 becomes 270 / 360 = 0.75.
                this.bodyYawN = clampUnit(toPositiveUnit(deg));
            } else {
                this.bodyYawN = clampUnit(toPositiveUnit(e.method_36454()));
            }
            if (tag.method_10545("HeadYawDegrees")) {
                float deg = tag.method_10583("HeadYawDegrees").orElse(e.method_5791());
                this.headYawN = clampUnit(toPositiveUnit(deg));
            } else if (tag.method_10545("HeadYawOffset")) {
                float headYawOffset = tag.method_10583("HeadYawOffset").orElse(0.0f);
                this.headYawN = clampUnit(toPositiveUnit(e.method_36454() + headYawOffset));
            } else {
                this.headYawN = clampUnit(toPositiveUnit(e.method_5791()));
            }
            if (tag.method_10545("HeadPitchDegrees")) {
                float deg = tag.method_10583("HeadPitchDegrees").orElse(e.method_36455());
                this.headPitchN = clampUnit(toPositiveUnit(deg));
            } else {
                this.headPitchN = clampUnit(toPositiveUnit(e.method_36455()));
            }
            // A missing lock key means unlocked.
            this.bodyLockOn = tag.method_10545("LockBodyYaw") ? tag.method_10577("LockBodyYaw").orElse(false) : false;
            this.headYawLockOn = tag.method_10545("LockHeadYaw") ? tag.method_10577("LockHeadYaw").orElse(false) : false;
            this.headPitchLockOn = tag.method_10545("LockHeadPitch") ? tag.method_10577("LockHeadPitch").orElse(false) : false;
            // Without a GlowEnabled key, glow starts from the entity's own method_5851 state or
            // from its having the class_1294.field_5912 effect.
            this.glowEnabled = tag.method_10545("GlowEnabled") ? tag.method_10577("GlowEnabled").orElse(false) : e.method_5851() || e.method_6059(class_1294.field_5912);
            // Gravity and speed keep their current normalized values when absent; a stored factor
            // of 1.0 gives (1 + 10) / 20 = 0.55.
            if (tag.method_10545("GravityFactor")) {
                float g = tag.method_10583("GravityFactor").orElse(1.0f);
                this.gravityN = class_3532.method_15363((g + 10.0f) / 20.0f, 0.0f, 1.0f);
            }
            if (tag.method_10545("SpeedMultiplier")) {
                float s = tag.method_10583("SpeedMultiplier").orElse(1.0f);
                this.speedN = class_3532.method_15363((s + 10.0f) / 20.0f, 0.0f, 1.0f);
            }
        }
    }

    /**
     * A linear scan of every entity the client world yields, returning the first living one whose
     * UUID matches. It returns null when the client or world is missing or no match is loaded.
     * Render calls it every frame for the title.
     */
    private class_1309 locateTargetEntity() {
        if (this.field_22787 == null || this.field_22787.field_1687 == null) return null;
        for (class_1297 e : this.field_22787.field_1687.method_18112()) {
            if (e instanceof class_1309 le && Objects.equals(le.method_5667(), targetUuid)) return le;
        }
        return null;
    }

    /**
     * Each denormalizer is the inverse of its field's parser; here 0..1 maps to 0.01..30.
     */
    private float sizeVal() { return (float)(0.01 + sizeN * 29.99); }
    /**
     * The angle getters wrap a full turn to 0, so bodyYawN = 1.0 yields 0° here even though the
     * widgets show 360.
     */
    private float bodyYawVal() { return (float) normalizeDegrees(bodyYawN * 360.0); }
    private float headYawVal() { return (float) normalizeDegrees(headYawN * 360.0); }
    private float headPitchVal() { return (float) normalizeDegrees(headPitchN * 360.0); }

    private static double normalizeDegreesAllow360(double deg) {
      // If rounding to nearest int gives 360, keep 360 for display/export
      int d = (int)Math.round(deg);
      if (d == 360) return 360.0;
      return normalizeDegrees(deg);
    }

    /**
     * The -10 + n * 20 mapping, written out with its range; n = 0.55 gives 1.0.
     */
    private float gravityVal() { return (float)(-10.0 + gravityN * (10.0 - (-10.0))); }
    private float speedVal() { return (float)(-10.0 + speedN * (10.0 - (-10.0))); }

    /**
     * Does nothing when the target is not loaded. Both branches send an ApplyMorphPayload keyed by
     * the entity's method_5628 value. The keys written on apply match the ones hydrateFromEntity
     * reads, so reopening the screen restores them.
     */
    private void applyChanges(boolean reset) {
        class_1309 ent = locateTargetEntity(); if (ent == null) return;

        if (reset) {
            // Reset sends an empty tag with the reset flag set, then empties the local carrier tag
            // so later reads find no saved keys.
            ClientPlayNetworking.send(new ApplyMorphPayload(ent.method_5628(), new class_2487(), true));

            if (ent instanceof MorphicLensCarrier carrier) {
                carrier.morphicLens$setData(new class_2487());
            }

            // Local state is reset before the widgets are resynced; the order matters because
            // hydrateSlidersFromState reads the normalized fields.
            resetLocalState(ent);
            hydrateSlidersFromState();
            playResetSfx();
        } else {
            class_2487 data = new class_2487();

            data.method_10548("ScaleGlobal", sizeVal());

            float body = bodyYawVal();
            float head = headYawVal();
            float pitch = headPitchVal();
            data.method_10548("BodyYawDegrees", body);
            data.method_10548("HeadYawDegrees", head);
            data.method_10548("HeadPitchDegrees", pitch);
            // The head-minus-body offset is stored alongside the absolute angles;
            // hydrateFromEntity falls back to it when HeadYawDegrees is absent.
            data.method_10548("HeadYawOffset", class_3532.method_15393(head - body));

            data.method_10556("LockBodyYaw", bodyLockOn);
            data.method_10556("LockHeadYaw", headYawLockOn);
            data.method_10556("LockHeadPitch", headPitchLockOn);

            data.method_10556("GlowEnabled", glowEnabled);
            data.method_10548("GravityFactor", gravityVal());
            data.method_10548("SpeedMultiplier", speedVal());

            ClientPlayNetworking.send(new ApplyMorphPayload(ent.method_5628(), data, false));

            playApplySfx();
        }
    }

    /**
     * Size, gravity and speed return to their 1.0x defaults, while the three angles come from the
     * entity's current yaw, head yaw and pitch rather than zero. Toggle labels are refreshed here
     * because button labels do not follow their flags on their own.
     */
    private void resetLocalState(class_1309 ent) {
        this.sizeN = 0.03301;
        this.bodyYawN = clampUnit(toPositiveUnit(ent.method_36454()));
        this.headYawN = clampUnit(toPositiveUnit(ent.method_5791()));
        this.headPitchN = clampUnit(toPositiveUnit(ent.method_36455()));
        this.glowEnabled = false;
        this.gravityN = (1.0 + 10.0) / 20.0;
        this.speedN = (1.0 + 10.0) / 20.0;
        this.bodyLockOn = false;
        this.headYawLockOn = false;
        this.headPitchLockOn = false;
        updateGlowButtonLabel();
  updateBlurButtonLabel();
        updateBodyLockButtonLabel();
        updateHeadYawLockButtonLabel();
        updateHeadPitchLockButtonLabel();
    }

    /**
     * Sync does not fire slider callbacks, so the fields are written here directly, each with its
     * guard raised so its listener does not push the value back. The null checks let this run
     * before setup has built the widgets.
     */
    private void hydrateSlidersFromState() {
        if (sizeSlider != null) sizeSlider.morphicLens$sync(this.sizeN);
        if (bodyYawSlider != null) bodyYawSlider.morphicLens$sync(this.bodyYawN);
        if (headYawSlider != null) headYawSlider.morphicLens$sync(this.headYawN);
        if (headPitchSlider != null) headPitchSlider.morphicLens$sync(this.headPitchN);
        if (gravitySlider != null) gravitySlider.morphicLens$sync(this.gravityN);
        if (speedSlider != null) speedSlider.morphicLens$sync(this.speedN);
        if (sizeField != null) { sizeFieldGuard = true; sizeField.method_1852(String.format(Locale.ROOT, "%.2f", sizeVal())); sizeFieldGuard = false; }
        if (gravityField != null) { gravityFieldGuard = true; gravityField.method_1852(String.format(Locale.ROOT, "%.2f", gravityVal())); gravityFieldGuard = false; }
        if (speedField != null) { speedFieldGuard = true; speedField.method_1852(String.format(Locale.ROOT, "%.2f", speedVal())); speedFieldGuard = false; }
        // Angle fields use the same 360-preserving display rule as the slider callbacks.
        if (bodyYawField != null) { int deg = (int)Math.round(this.bodyYawN * 360.0); int disp = (deg == 360) ? 360 : (int)Math.round(normalizeDegrees(this.bodyYawN * 360.0)); bodyYawFieldGuard = true; bodyYawField.method_1852(String.valueOf(disp)); bodyYawFieldGuard = false; }
        if (headYawField != null) { int deg = (int)Math.round(this.headYawN * 360.0); int disp = (deg == 360) ? 360 : (int)Math.round(normalizeDegrees(this.headYawN * 360.0)); headYawFieldGuard = true; headYawField.method_1852(String.valueOf(disp)); headYawFieldGuard = false; }
        if (headPitchField != null) { int deg = (int)Math.round(this.headPitchN * 360.0); int disp = (deg == 360) ? 360 : (int)Math.round(normalizeDegrees(this.headPitchN * 360.0)); headPitchFieldGuard = true; headPitchField.method_1852(String.valueOf(disp)); headPitchFieldGuard = false; }
    }

    /**
     * Plays at the local player's position and is skipped silently if the client, world or player
     * is missing. Volume 0.5 and pitch 1.2 set it apart from the reset sound's 0.4 and 0.8.
     */
    private void playApplySfx() {
        if (this.field_22787 != null && this.field_22787.field_1687 != null && this.field_22787.field_1724 != null) {
            this.field_22787.field_1687.method_43128(this.field_22787.field_1724, this.field_22787.field_1724.method_23317(), this.field_22787.field_1724.method_23318(), this.field_22787.field_1724.method_23321(), class_3417.field_26979, class_3419.field_15248, 0.5f, 1.2f);
        }
    }

    private void playResetSfx() {
        if (this.field_22787 != null && this.field_22787.field_1687 != null && this.field_22787.field_1724 != null) {
            this.field_22787.field_1687.method_43128(this.field_22787.field_1724, this.field_22787.field_1724.method_23317(), this.field_22787.field_1724.method_23318(), this.field_22787.field_1724.method_23321(), class_3417.field_14572, class_3419.field_15248, 0.4f, 0.8f);
        }
    }

    /**
     * Builds the JSON text by hand from the current state; the defaults give size 1.000, gravity
     * 1.00 and speed 1.00. The lock flags are not included. The text is handed to the local player
     * through method_7353 only when client and player exist.
     */
    private void exportJson() {
        String blob = String.format(Locale.ROOT,
            "{\"size\":%.3f,\"body\":%.1f,\"headYaw\":%.1f,\"headPitch\":%.1f,\"glow\":%s,\"gravity\":%.2f,\"speed\":%.2f}",
            sizeVal(), bodyYawVal(), headYawVal(), headPitchVal(), glowEnabled ? "true" : "false", gravityVal(), speedVal()
        );
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            this.field_22787.field_1724.method_7353(class_2561.method_43470("MORPH JSON: " + blob), false);
        }
    }

    /**
     * A left drag that began inside the preview box orbits the camera: 10 units of horizontal
     * movement add 6° of yaw, and pitch is clamped to -60..60. Other drags go to super, so sliders
     * still receive them.
     */
    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        if (button == 0 && dragging) {
            camYaw += (float)dx * 0.6f;
            camPitch = class_3532.method_15363(camPitch + (float)dy * 0.6f, -60f, 60f);
            return true;
        }
        return super.method_25403(mx, my, button, dx, dy);
    }

    /**
     * A left click inside the 120x150 preview box starts an orbit drag and is consumed. The box
     * uses the same offsets as in render, so hit area and drawing stay aligned.
     */
    @Override
    public boolean method_25402(double mx, double my, int button) {
        int x = (this.field_22789 - winW) / 2;
        int y = (this.field_22790 - winH) / 2;
        int viewX = x + 68;
        int viewY = y + 38;
        int viewW = 120;
        int viewH = 150;
        if (mx >= viewX && mx <= viewX + viewW && my >= viewY && my <= viewY + viewH && button == 0) {
            dragging = true;
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    /**
     * Any left release ends the orbit drag, even outside the box, and the event still goes to
     * super.
     */
    @Override
    public boolean method_25406(double mx, double my, int button) {
        if (button == 0) dragging = false;
        return super.method_25406(mx, my, button);
    }

    /**
     * Every scroll changes the zoom wherever the cursor is, then the event is passed on; one notch
     * up from 1.75 gives 1.65.
     */
    @Override
    public boolean method_25401(double mx, double my, double horizontal, double vertical) {
        camDist = class_3532.method_15363(camDist - (float)vertical * 0.1f, 0.5f, 4.0f);
        return super.method_25401(mx, my, horizontal, vertical);
    }

    /**
     * Draws the opaque window panel, the title, the control-column backdrop and the preview, and
     * calls super last, after these custom layers.
     */
    @Override
    public void method_25394(class_332 ctx, int mx, int my, float partial) {

        int x = (this.field_22789 - winW) / 2;
        int y = (this.field_22790 - winH) / 2;

          // Background panel

        ctx.method_25294(x, y, x + winW, y + winH, 0xFF0F1014);

          // Title bar

        class_1309 src = locateTargetEntity();
        // Falls back to "Unknown" when the entity cannot be found; the UUID is shown either way.
        String name = (src != null) ? src.method_5477().getString() : "Unknown";
        ctx.method_51433(this.field_22793, "ENTITY: " + name + " — ID#" + targetUuid, x + 8, y + 8, 0xFFFFFF, false);

          // Right controls background panel behind sliders/buttons
          // Keep the background tightly bounded to the controls and small padding
          // so it doesn't overlap the preview box.
          int rightX = x + winW - 150; int slidersTop = y + 30; int slidersBottom = y + 30 + (9*18) + 16; int pad = 4;
          // The backdrop spans the 140-wide control column plus 4 units of padding on each side,
          // from the first row's top to the glow row's bottom.
          int bx = rightX - pad, by = slidersTop - pad, bx2 = rightX + 140 + pad, by2 = slidersBottom + pad;
          ctx.method_25294(bx, by, bx2, by2, 0x66000000);

        // 3D preview viewport (left)
        int viewX = x + 68;
        int viewY = y + 38;
        int viewW = 120;
        int viewH = 150;
    // A faint backdrop for the preview box, drawn even when no entity is found.
    ctx.method_25294(viewX, viewY, viewX + viewW, viewY + viewH, 0x33000000);

          // The entity may not be loaded when the screen initialises, so it is looked up again
          // each frame until found, and the state is hydrated once from it and the widgets are
          // rebuilt to show it.
          if (preview == null) {
            // Try to locate the entity lazily in case the world loaded after screen init
            class_1309 lazy = locateTargetEntity();
            // Rebuilding the widgets reruns setup, which looks the entity up and hydrates again,
            // so sliders and fields show the loaded values.
            if (lazy != null) { preview = lazy; hydrateFromEntity(lazy); method_41843(); }
          }
          if (preview != null) {
            try {
              // The scissor works in framebuffer pixels with its origin at the bottom-left, so the
              // GUI box is scaled and its y is flipped. For example, scale 2, framebuffer height
              // 1080 and a box bottom at 300 give scY = 1080 - 600 = 480.
              double scale = class_310.method_1551().method_22683().method_4495();
              int fbH = class_310.method_1551().method_22683().method_4506();
              int scX = (int)Math.round(viewX * scale);
              int scY = (int)Math.round(fbH - (viewY + viewH) * scale);
              int scW = (int)Math.round(viewW * scale);
              int scH = (int)Math.round(viewH * scale);

              // The inner finally always turns the scissor off, even if drawing throws; the outer
              // catch then shows an error text in place of the mob.
              RenderSystem.enableScissor(scX, scY, scW, scH);
              try {
                // Base size in pixels per block, before the relative scale and zoom; the mob is
                // anchored 30 units above the box bottom.
                int size = 55;
                // Center horizontally in viewport, and vertically near the feet so the head is visible
                render3DMob(ctx.method_51448(), preview, viewX + viewW/2, viewY + viewH - 30, size, mx, my);
              } finally {
                RenderSystem.disableScissor();
              }
            } catch (Throwable t) {
              ctx.method_51433(this.field_22793, "Preview unavailable on this build", viewX + 8, viewY + 8, 0xFF5555, false);
            }
          } else {
            ctx.method_51433(this.field_22793, "No preview", viewX + 8, viewY + 8, 0xAAAAAA, false);
          }

        super.method_25394(ctx, mx, my, partial);
    }

    /**
     * Temporarily poses the live entity with the locked angles and the glow flag, draws it through
     * class_898, then restores the saved yaw, pitch, head yaw, body yaw and glow, leaving those
     * values as they were once the draw completes.
     */
    private void render3DMob(class_4587 matrices, class_1297 entity, int x, int y, int size, float mx, float my) {
        if (entity == null) return;
        // Tilt angles from the mouse position
        float dx = (float) Math.atan((x - mx) / 40.0f);
        // The vertical mouse offset from the anchor adds a tilt. With the cursor 40 units above
        // the anchor, atan(1) ≈ 0.785, so pitch gains about 7.9°.
        float dy = (float) Math.atan((y - my) / 40.0f);

        matrices.method_22903();
        matrices.method_46416(x, y, 1050.0f);
        matrices.method_22905(1.0f, 1.0f, -1.0f);
        // Scale relative to the entity's current scale attribute
        float relScale = 1.0f;
        float sign = 1.0f;
        if (entity instanceof class_1309 le) {
            var inst = le.method_5996(class_5134.field_47760);
            // A missing attribute counts as 1.0. relScale is the requested size divided by the
            // current value (floored at 1e-4), so a request of 2.0 against a current 1.0 gives 2.
            float cur = (inst != null) ? (float) inst.method_6201() : 1.0f;
            float want = sizeVal();
            float wantAbs = Math.max(0.01f, want);
            sign = (want < 0f) ? -1.0f : 1.0f;
            relScale = wantAbs / Math.max(1e-4f, cur);
        }
        // The camera distance then divides it, so the default 1.75 draws 55 / 1.75 ≈ 31 per block.
        matrices.method_22905(size * relScale / camDist, size * relScale / camDist, size * relScale / camDist);

        // Quaternion products depend on order: first the 180° turn, then camera pitch plus mouse
        // tilt, then camera yaw.
        Quaternionf rot = class_7833.field_40718.rotationDegrees(180.0f);
        Quaternionf pitch = class_7833.field_40714.rotationDegrees(dy * 10f + camPitch);
        rot.mul(pitch);
        rot.mul(class_7833.field_40716.rotationDegrees(camYaw));
        matrices.method_22907(rot);

        // Saves every value the overrides below touch; for class_1308 the body yaw is read from
        // field_6283, and for other living entities from their yaw.
        float oldYaw = entity.method_36454(), oldPitch = entity.method_36455();
        float oldHeadYaw = oldYaw;
        float oldBodyYaw = oldYaw;
        if (entity instanceof class_1309 le) {
            oldHeadYaw = le.method_5791();
            if (le instanceof class_1308 me) {
                oldBodyYaw = me.field_6283;
            } else {
                oldBodyYaw = le.method_36454();
            }
        }
        boolean oldGlow = entity.method_5851();

        // An unlocked angle keeps its live value, so the preview follows the entity's own
        // movement.
        float desiredBody = bodyLockOn ? bodyYawVal() : oldBodyYaw;
        float desiredHead = headYawLockOn ? headYawVal() : oldHeadYaw;
    // The unlocked 0 here never reaches the entity, because the else branch below restores the
    // live pitch instead.
    float desiredPitch = headPitchLockOn ? headPitchVal() : 0.0f;

    if (bodyLockOn) {
        entity.method_36456(desiredBody);
        if (entity instanceof class_1308 me) {
            me.method_5636(desiredBody);
        }
    } else {
        entity.method_36456(oldYaw);
        if (entity instanceof class_1308 me) me.method_5636(oldBodyYaw);
    }
    if (entity instanceof class_1309 le) {
        le.method_5847(headYawLockOn ? desiredHead : oldHeadYaw);
    }
        if (headPitchLockOn) {
            // Entities implementing EntityPitchAccessor get the raw setter; others use
            // method_36457.
            if (entity instanceof EntityPitchAccessor acc) {
                acc.axisScaleWand$setPitchRaw(desiredPitch);
            } else {
                entity.method_36457(desiredPitch);
            }
        } else {
            entity.method_36457(oldPitch);
        }

        // Glow follows the toggle only for the duration of this draw.
        entity.method_5834(glowEnabled);

        var client = class_310.method_1551();
        class_898 disp = client.method_1561();
        // The dispatcher flag is switched off for this draw and back on right after it.
        disp.method_3948(false);
        var buffers = client.method_22940().method_23000();
        // Draws at the pose origin with a fixed packed light value rather than one sampled from
        // the world.
        disp.method_62424(entity, 0.0, 0.0, 0.0, 1.0f, matrices, buffers, 0xF000F0);
        buffers.method_22993();
        disp.method_3948(true);

        // Pops before the entity is restored, balancing the push at the start.
        matrices.method_22909();

        entity.method_36456(oldYaw);
        entity.method_36457(oldPitch);
        entity.method_5834(oldGlow);
        if (entity instanceof class_1309 le) {
            le.method_5847(oldHeadYaw);
            if (le instanceof class_1308 me) {
                me.method_5636(oldBodyYaw);
            }
        }
    }

    private void applyPreviewOrientation(class_1309 entity) {
        float body = bodyYawVal();
        float head = headYawVal();
        float pitch = headPitchVal();
        entity.method_36456(body);
        entity.method_36457(pitch);
        entity.method_5834(glowEnabled);
        if (entity instanceof class_1308 me) {
            me.method_5636(body);
            me.method_5847(head);
        }
    }

    @Override
    public boolean method_25422() { return true; }

    @Override
    public boolean method_25421() { return true; }

    /**
     * Writes the remembered blur back if setup zeroed it, then clears the flag and the sentinel so
     * a later setup reads the option afresh.
     */
    @Override
    public void method_25432() {
      super.method_25432();
      // Restore menu blur if we disabled it
      if (blurTemporarilyDisabled && this.field_22787 != null) {
        try {
          var opts = this.field_22787.field_1690;
          var blurOpt = opts.method_57702();
          blurOpt.method_41748((int) prevMenuBlur);
        } catch (Throwable t) {
          // ignore
        }
      }
      blurTemporarilyDisabled = false;
      prevMenuBlur = -1f;
    }

    /**
     * The null check lets labels be refreshed before the button has been built.
     */
    private void updateGlowButtonLabel() {
        if (glowButton != null) {
            glowButton.method_25355(class_2561.method_43470(glowLabel()));
        }
    }

    private void updateBlurButtonLabel() {
      if (blurToggleButton != null) {
        blurToggleButton.method_25355(class_2561.method_43470(blurLabel()));
      }
    }
    private String blurLabel() { return "Blur: " + (blurToggleOn ? "ON" : "OFF"); }
    private void applyBlurState() {
      if (this.field_22787 == null) return;
      try {
        var opts = this.field_22787.field_1690;
        var blurOpt = opts.method_57702();
        if (blurToggleOn) {
          if (!blurTemporarilyDisabled) {
            Object val = blurOpt.method_41753();
            if (val instanceof Number n) prevMenuBlur = n.floatValue();
          }
          blurOpt.method_41748(0);
          blurTemporarilyDisabled = true;
        } else {
          if (blurTemporarilyDisabled) {
            blurOpt.method_41748((int) prevMenuBlur);
            blurTemporarilyDisabled = false;
          }
        }
      } catch (Throwable t) {
        // ignore
      }
    }

    private String glowLabel() {
        return "Glow: " + (glowEnabled ? "ON" : "OFF");
    }

    private void updateBodyLockButtonLabel() {
        if (bodyLockButton != null) {
            bodyLockButton.method_25355(class_2561.method_43470(bodyLockLabel()));
        }
    }

    private void updateHeadYawLockButtonLabel() {
        if (headYawLockButton != null) {
            headYawLockButton.method_25355(class_2561.method_43470(headYawLockLabel()));
        }
    }

    private void updateHeadPitchLockButtonLabel() {
        if (headPitchLockButton != null) {
            headPitchLockButton.method_25355(class_2561.method_43470(headPitchLockLabel()));
        }
    }

    private String bodyLockLabel() {
        return "Body Lock: " + (bodyLockOn ? "ON" : "OFF");
    }

    private String headYawLockLabel() {
        return "Head Yaw Lock: " + (headYawLockOn ? "ON" : "OFF");
    }

    private String headPitchLockLabel() {
        return "Head Pitch Lock: " + (headPitchLockOn ? "ON" : "OFF");
    }

    /**
     * Java's % keeps the dividend's sign, so negatives are shifted up: -30 becomes -30 + 360 =
     * 330, then 0.9167; 720 becomes 0.
     */
    private static double toPositiveUnit(float raw) {
        double deg = raw % 360.0f;
        if (deg < 0) deg += 360.0;
        return deg / 360.0;
    }

    private static double clampUnit(double value) {
        return class_3532.method_15350(value, 0.0, 1.0);
    }

    /**
     * The same wrap in double degrees: -90 gives 270, 360 gives 0, and 450 gives 90.
     */
    private static double normalizeDegrees(double degrees) {
        double d = degrees % 360.0;
        if (d < 0) d += 360.0;
        return d;
    }

    // ---------------- Better slider -------------------------------------

    @Environment(EnvType.CLIENT)
    private abstract static class BetterSlider extends class_357 {

        /**
         * Receives the normalized value after a click or drag changes it; morphicLens$sync
         * bypasses it.
         */
        private final DoubleConsumer onChanged;

        /**
         * Sets the label text from valueText at construction, so it is correct before any
         * interaction.
         */
        public BetterSlider(int x, int y, int w, int h, class_2561 label, double value, DoubleConsumer onChanged) {
            super(x, y, w, h, label, value);
            this.onChanged = onChanged;
            method_25346();
        }

        /**
         * Rebuilds the label from field_22753, the stored 0..1 value, through the subclass's
         * valueText.
         */
        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43470(valueText(this.field_22753)));
        }

        /**
         * Forwards the stored value to the screen's callback.
         */
        @Override
        protected void method_25344() {
            this.onChanged.accept(this.field_22753);
        }

        protected abstract String valueText(double normalized);

        // Allow external sync without triggering callback loops
        private void morphicLens$sync(double v) {
            // Clamps and stores the value, then refreshes the label without calling method_25344,
            // so the screen callback does not fire.
            this.field_22753 = class_3532.method_15350(v, 0.0, 1.0);
            method_25346();
        }

        /**
         * A left click inside the slider jumps the value to the cursor; for example, 45 units into
         * a 90-wide slider gives 0.5. Clicks outside go to super, and a false widget flag returns
         * false at once.
         */
        @Override
        public boolean method_25402(double mx, double my, int button) {
            if (!this.field_22763 || !this.field_22764) return false;
            if (!(mx >= this.method_46426() && mx <= this.method_46426() + this.field_22758
                    && my >= this.method_46427() && my <= this.method_46427() + this.field_22759)) return super.method_25402(mx, my, button);

            if (button == 0) {
                double rel = (mx - this.method_46426()) / this.field_22758;
                this.field_22753 = class_3532.method_15350(rel, 0.0, 1.0);
                // The callback runs before the label refresh; both read the new value.
                method_25344();
                method_25346();
                return true;
            }
            return super.method_25402(mx, my, button);
        }

        /**
         * A left drag updates the value only while the cursor stays inside the slider's box; once
         * it leaves, the drag is handed to super.
         */
        @Override
        public boolean method_25403(double mx, double my, int btn, double dx, double dy) {
            if (btn == 0 && mx >= this.method_46426() && mx <= this.method_46426() + this.field_22758
                    && my >= this.method_46427() && my <= this.method_46427() + this.field_22759) {
                double rel = (mx - this.method_46426()) / this.field_22758;
                this.field_22753 = class_3532.method_15350(rel, 0.0, 1.0);
                method_25344();
                method_25346();
                return true;
            }
            return super.method_25403(mx, my, btn, dx, dy);
        }
    }
}
