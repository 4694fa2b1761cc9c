// The example: starts the game stand-in with Morphic Lens loaded through the Fabric Loader stand-in, puts a mob in
// front of the player, has the player right-click it holding the lens, and prints the screen that opened; then it
// types a size into the screen's Size field, presses APPLY, and prints the mob's SCALE.
import evterix.AxisScaleWand;

import net.minecraft.class_1268;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_5134;
import net.minecraft.client.main.Main;

public class Example {
    public static void main(String[] args) {
        class_310 client = Main.start();
        class_1308 mob = new class_1308(client.server.world);
        mob.name = "Zombie";
        mob.setPos(0, 0, 3);
        client.server.world.spawnEntity(mob);

        class_1799 lens = new class_1799(AxisScaleWand.AxisScaleWand_ITEM);
        client.server.player.setStackInHand(class_1268.field_5808, lens);
        client.field_1724.setStackInHand(class_1268.field_5808, lens);
        client.interactionManager.interactEntity(client.field_1724, client.field_1687.method_8469(mob.method_5628()), class_1268.field_5808);

        class_437 screen = client.currentScreen;
        System.out.println("Screen opened: " + screen.getClass().getName());
        client.render(0, 0).texts.forEach(text -> System.out.println("  " + text));

        for (class_339 widget : screen.children()) {
            if (widget instanceof class_342 field && field.getMessage().getString().equals("Size")) field.method_1852("2.5");
        }
        for (class_339 widget : screen.children()) {
            if (widget.getMessage().getString().equals("APPLY")) {
                screen.method_25402(widget.method_46426() + 1, widget.method_46427() + 1, 0);
            }
        }
        System.out.println("Mob SCALE after APPLY: " + mob.method_5996(class_5134.field_47760).method_6201());
    }
}
