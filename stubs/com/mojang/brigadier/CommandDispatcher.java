// Stand-in for Brigadier's command dispatcher.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommandDispatcher<S> {
    // The registered commands are the children of a nameless root.
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S> node = walk(words, words.length, context);
        if (node == null || node.command == null) {
            // Brigadier reports unknown or incomplete input with a CommandSyntaxException; this
            // stub throws IllegalArgumentException instead.
            throw new IllegalArgumentException(input);
        }
        return node.command.applyAsInt(context);
    }

    // Completes the word after the input's last space from the children of the node before it.
    public List<String> getCompletions(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        String[] words = input.split(" ", -1);
        String partial = words[words.length - 1];
        ArgumentBuilder<S> node = walk(words, words.length - 1, context);
        List<String> completions = new ArrayList<>();
        if (node == null) return completions;
        for (ArgumentBuilder<S> child : node.children) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null) {
                completions.add(child.name);
            } else if (child.suggestions != null) {
                completions.addAll(child.suggestions.apply(context, new SuggestionsBuilder()).join());
            }
        }
        completions.removeIf(completion -> !completion.startsWith(partial));
        return completions;
    }

    private ArgumentBuilder<S> walk(String[] words, int count, CommandContext<S> context) {
        ArgumentBuilder<S> node = root;
        for (int i = 0; i < count && node != null; i++) {
            node = node.child(words[i], context);
        }
        return node;
    }
}
