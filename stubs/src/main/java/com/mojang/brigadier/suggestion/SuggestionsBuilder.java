// Stand-in for Brigadier's SuggestionsBuilder (host; not part of TerraLib).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {

    private final List<String> suggested = new ArrayList<>();

    public SuggestionsBuilder suggest(String text) {
        // Keeps text equal to the remainder, which Brigadier drops.
        suggested.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(suggested)));
    }
}
