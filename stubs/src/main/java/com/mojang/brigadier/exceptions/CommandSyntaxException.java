// Stand-in for Brigadier's CommandSyntaxException: bad input to a command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
