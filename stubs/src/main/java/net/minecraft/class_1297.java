// Stand-in for Minecraft 1.21.5's Entity (class_1297): id, UUID, name, position, velocity, facing (and its value at the
// start of the tick), flags, a box from its base size (refreshed only by method_46396), NBT save and load (a load turns
// head and body to the loaded yaw, as the game's does), and the range check.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;
    private int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    public String name = getClass().getSimpleName();
    private double x, y, z;
    private class_243 velocity = new class_243(0, 0, 0);
    private float yaw;
    /** The angles at the start of this tick, which a draw between ticks lerps from. */
    public float prevYaw, prevPitch;
    public float field_5965;
    public boolean field_5976;
    public boolean field_6007;
    public boolean onGround, touchingWater, inLava;
    private boolean glowing, noGravity;
    public int fireTicks;
    public double fallDistance;
    protected float baseWidth, baseHeight;
    private float width, height;

    public class_1297(class_1937 world) { this(world, 0.6f, 1.8f); }

    protected class_1297(class_1937 world, float baseWidth, float baseHeight) {
        this.world = world;
        this.baseWidth = this.width = baseWidth;
        this.baseHeight = this.height = baseHeight;
    }

    public int method_5628() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }
    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public class_1937 method_37908() { return world; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    public float method_36454() { return yaw; }
    public float method_36455() { return field_5965; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.field_5965 = Math.max(-90.0f, Math.min(90.0f, pitch)); }
    public float method_5791() { return 0.0f; }
    public void method_5847(float headYaw) {}
    public float method_43078() { return yaw; }
    public void method_5636(float bodyYaw) {}

    public boolean method_5851() { return glowing; }
    public void method_5834(boolean glowing) { this.glowing = glowing; }
    public boolean method_5740() { return noGravity; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public boolean method_24828() { return onGround; }
    public boolean method_5799() { return touchingWater; }
    public boolean method_5771() { return inLava; }
    public void method_5646() { fireTicks = 0; }

    public class_243 method_33571() { return new class_243(x, y + height * 0.85, z); }

    /**
     * Ignores tickDelta and uses the current angles, where the game's version lerps pitch and yaw
     * from their start-of-tick values.
     */
    public class_243 method_5828(float tickDelta) {
        double pitch = Math.toRadians(field_5965), yawRad = Math.toRadians(-yaw);
        return new class_243(Math.sin(yawRad) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yawRad) * Math.cos(pitch));
    }

    public class_238 method_5829() { return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    /** The scale that the box is sized by. */
    protected double dimensionScale() { return 1.0; }

    protected void method_46396() {
        width = (float) (baseWidth * dimensionScale());
        height = (float) (baseHeight * dimensionScale());
    }

    public boolean method_43259(class_1297 other, double horizontalRadius, double verticalRadius) {
        double dx = other.x - x, dy = other.y - y, dz = other.z - z;
        return dx * dx + dz * dz < horizontalRadius * horizontalRadius && dy * dy < verticalRadius * verticalRadius;
    }

    /**
     * Only records the start-of-tick angles, where the game's tick also runs the base tick, which
     * handles fire, fluids and portals.
     */
    public void method_5773() {
        prevYaw = yaw;
        prevPitch = field_5965;
    }

    /** Takes what the game's tracking gives a client's copy: id, UUID, name, position and facing. */
    public void copyFrom(class_1297 o) {
        id = o.id;
        uuid = o.uuid;
        name = o.name;
        setPos(o.x, o.y, o.z);
        yaw = o.yaw;
        field_5965 = o.field_5965;
        method_5847(o.method_5791());
        method_5636(o.method_43078());
    }

    /**
     * Keeps each coordinate, motion component and angle under a key of its own and the UUID as a
     * string, where the game saves Pos, Motion and Rotation lists and the UUID as an int array.
     */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10549("X", x);
        nbt.method_10549("Y", y);
        nbt.method_10549("Z", z);
        nbt.method_10549("MotionX", velocity.field_1352);
        nbt.method_10549("MotionY", velocity.field_1351);
        nbt.method_10549("MotionZ", velocity.field_1350);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", field_5965);
        nbt.putString("UUID", uuid.toString());
        nbt.putString("CustomName", name);
        nbt.method_10556("Glowing", glowing);
        nbt.method_10556("NoGravity", noGravity);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10569("Fire", fireTicks);
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        nbt.method_10574("X").ifPresent(v -> x = v);
        nbt.method_10574("Y").ifPresent(v -> y = v);
        nbt.method_10574("Z").ifPresent(v -> z = v);
        velocity = new class_243(nbt.method_10574("MotionX").orElse(0.0), nbt.method_10574("MotionY").orElse(0.0), nbt.method_10574("MotionZ").orElse(0.0));
        nbt.method_10583("Yaw").ifPresent(v -> yaw = v);
        nbt.method_10583("Pitch").ifPresent(this::method_36457);
        method_5847(yaw);
        method_5636(yaw);
        nbt.getString("UUID").ifPresent(v -> uuid = UUID.fromString(v));
        nbt.getString("CustomName").ifPresent(v -> name = v);
        glowing = nbt.method_10577("Glowing").orElse(false);
        noGravity = nbt.method_10577("NoGravity").orElse(false);
        onGround = nbt.method_10577("OnGround").orElse(false);
        fireTicks = nbt.method_10550("Fire").orElse(0);
        method_5749(nbt);
    }

    protected void method_5652(class_2487 nbt) {}

    protected void method_5749(class_2487 nbt) {}
}
