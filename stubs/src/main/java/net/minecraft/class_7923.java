// Stand-in for Minecraft 1.21.5's Registries (class_7923): the item registry.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>();
}
