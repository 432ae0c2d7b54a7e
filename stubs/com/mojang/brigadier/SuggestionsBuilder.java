// Stand-in for Brigadier's suggestions builder.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final List<String> suggestions = new ArrayList<>();

    /**
     * Brigadier's suggest returns the builder; this returns nothing.
     */
    public void suggest(String text) {
        suggestions.add(text);
    }

    public CompletableFuture<List<String>> buildFuture() {
        return CompletableFuture.completedFuture(suggestions);
    }
}
