// Stand-in for Minecraft 1.21.5's EntityRenderDispatcher (class_898): records each entity it draws, with that entity's
// angles lerped by the tick delta from their values at the start of the tick, as the game draws them, and its glow.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_898 {
    public final List<Drawn> drawn = new ArrayList<>();

    public record Drawn(class_1297 entity, float yaw, float pitch, float headYaw, float bodyYaw, boolean glowing) {}

    public void method_3948(boolean renderShadows) {}

    public void method_62424(class_1297 entity, double x, double y, double z, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        float prevHeadYaw = entity instanceof class_1309 living ? living.prevHeadYaw : entity.method_5791();
        float prevBodyYaw = entity instanceof class_1309 living ? living.prevBodyYaw : entity.method_43078();
        drawn.add(new Drawn(entity, lerp(tickDelta, entity.prevYaw, entity.method_36454()), lerp(tickDelta, entity.prevPitch, entity.method_36455()),
                lerp(tickDelta, prevHeadYaw, entity.method_5791()), lerp(tickDelta, prevBodyYaw, entity.method_43078()), entity.method_5851()));
    }

    private static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
}
