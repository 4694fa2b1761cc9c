// Stand-in for Minecraft 1.21.5's EntityArgumentType (class_2186): one entity, given as @s, a UUID or a name, found
// in the source's world.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9309() { return new class_2186(); }

    @Override public String parse(String token) { return token; }

    public static class_1297 method_9313(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        if (selector.equals("@s") && source.getEntity() != null) return source.getEntity();
        for (class_1297 e : source.getWorld().method_18112()) {
            if (e.method_5667().toString().equals(selector) || e.method_5477().getString().equals(selector)) return e;
        }
        throw new CommandSyntaxException("No entity was found");
    }
}
