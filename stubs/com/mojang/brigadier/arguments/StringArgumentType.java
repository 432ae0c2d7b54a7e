// Stand-in for Brigadier's string argument type.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandContext;

public class StringArgumentType {
    // One word: the dispatcher hands each argument the word up to the next space.
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.arguments().get(name);
    }
}
