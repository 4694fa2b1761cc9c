// Stand-in for Brigadier's StringArgumentType: one word, quotes removed.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() { return new StringArgumentType(); }

    @Override
    public String parse(String word) {
        // Only strips the outer quotes of one word; Brigadier also reads quoted text with spaces
        // and escapes.
        return word.length() >= 2 && word.startsWith("\"") && word.endsWith("\"") ? word.substring(1, word.length() - 1) : word;
    }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
}
