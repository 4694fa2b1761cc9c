// Stand-in for Minecraft 1.21.5's ClientPlayerInteractionManager (class_636): a right-click on an entity and a use of
// the held item, run on the client and then, as the packet would, on the integrated server.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) { this.client = client; }

    public class_1269 interactEntity(class_1657 player, class_1297 entity, class_1268 hand) {
        class_1269 result = interact(player, entity, hand);
        client.server.execute(() -> client.server.interactEntity(entity.method_5628(), hand));
        return result;
    }

    /** Fabric's UseEntityCallback first; when it passes, the vanilla interaction. */
    public static class_1269 interact(class_1657 player, class_1297 entity, class_1268 hand) {
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(player, player.method_37908(), hand, entity, new class_3966(entity));
        return result != class_1269.field_5811 ? result : player.interact(entity, hand);
    }

    public class_1269 interactItem(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        class_1269 result = stack.getItem() == null ? class_1269.field_5811 : stack.getItem().method_7836(player.method_37908(), player, hand);
        client.server.execute(() -> client.server.interactItem(hand));
        return result;
    }
}
