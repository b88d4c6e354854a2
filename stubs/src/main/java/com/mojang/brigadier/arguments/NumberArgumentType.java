// Stand-in for Brigadier's number argument types (host; not part of TerraLib): a number within a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

abstract class NumberArgumentType<N extends Number & Comparable<N>> implements ArgumentType<N> {

    private final String kind;
    private final N min;
    private final N max;
    private final Function<String, N> parser;

    NumberArgumentType(String kind, N min, N max, Function<String, N> parser) {
        this.kind = kind;
        this.min = min;
        this.max = max;
        this.parser = parser;
    }

    /**
     * This parse reads one whole word, where Brigadier's ArgumentType.parse reads from a
     * StringReader; bounds and messages match Brigadier.
     */
    @Override
    public N parse(String word) throws CommandSyntaxException {
        N value;
        try {
            value = parser.apply(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid " + kind.toLowerCase() + " '" + word + "'");
        }
        if (value.compareTo(min) < 0) throw new CommandSyntaxException(kind + " must not be less than " + min + ", found " + value);
        if (value.compareTo(max) > 0) throw new CommandSyntaxException(kind + " must not be more than " + max + ", found " + value);
        return value;
    }
}
