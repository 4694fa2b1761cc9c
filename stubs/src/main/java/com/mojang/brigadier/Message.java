// Stand-in for Brigadier's Message: a text that commands can show.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
