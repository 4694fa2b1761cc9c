// Stand-in for Minecraft 1.21.5's EntityRenderDispatcher (class_898): records each entity it draws, with that entity's
// angles and glow at that moment.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_898 {
    public final List<Drawn> drawn = new ArrayList<>();

    public record Drawn(class_1297 entity, float yaw, float pitch, float headYaw, float bodyYaw, boolean glowing) {}

    public void method_3948(boolean renderShadows) {}

    public void method_62424(class_1297 entity, double x, double y, double z, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        drawn.add(new Drawn(entity, entity.method_36454(), entity.method_36455(), entity.method_5791(), entity.method_43078(), entity.method_5851()));
    }
}
