// Stand-in for Brigadier's ArgumentType (host; not part of TerraLib): parses one word of the typed line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {

    T parse(String word) throws CommandSyntaxException;

    /** Host: the range check of the number types. */
    static <N extends Number & Comparable<N>> N inRange(String kind, N value, N min, N max)
            throws CommandSyntaxException {
        if (value.compareTo(min) < 0) throw new CommandSyntaxException(kind + " must not be less than " + min + ", found " + value);
        if (value.compareTo(max) > 0) throw new CommandSyntaxException(kind + " must not be more than " + max + ", found " + value);
        return value;
    }
}
