// Stand-in for Brigadier's ParseResults: a command line and its source.
package com.mojang.brigadier;

public record ParseResults<S>(String input, S source) {
}
