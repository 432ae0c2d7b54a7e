// Stand-in for Brigadier's literal and argument builders, which here are also the command tree's nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class ArgumentBuilder<S> {
    final String name;
    // Null for a literal, which matches only its own name.
    final StringArgumentType type;
    final List<ArgumentBuilder<S>> children = new ArrayList<>();
    Predicate<S> requirement = source -> true;
    ToIntFunction<CommandContext<S>> command;
    BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<List<String>>> suggestions;

    public ArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> suggests(BiFunction<CommandContext<S>, SuggestionsBuilder, CompletableFuture<List<String>>> suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    // Literals are tried before arguments; a child the source may not use is not there for it.
    ArgumentBuilder<S> child(String word, CommandContext<S> context) {
        for (ArgumentBuilder<S> child : children) {
            if (child.type == null && child.name.equals(word) && child.requirement.test(context.getSource())) {
                return child;
            }
        }
        for (ArgumentBuilder<S> child : children) {
            if (child.type != null && !word.isEmpty() && child.requirement.test(context.getSource())) {
                context.arguments().put(child.name, word);
                return child;
            }
        }
        return null;
    }
}
