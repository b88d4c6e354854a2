// Stand-in for Brigadier's CommandSyntaxException (host; not part of TerraLib).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
