// Stand-in for Minecraft 1.21.5's ActionResult (class_1269): PASS, SUCCESS and CONSUME.
package net.minecraft;

public interface class_1269 {
    class_9859 field_5811 = new class_9859();
    class_9860 field_5812 = new class_9860("SUCCESS");
    class_9860 field_21466 = new class_9860("CONSUME");

    final class class_9859 implements class_1269 {
        @Override public String toString() { return "PASS"; }
    }

    record class_9860(String name) implements class_1269 {
        @Override public String toString() { return name; }
    }
}
