// Stand-in for Minecraft 1.21.5's MutableText (class_5250): a string with its formattings.
package net.minecraft;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class class_5250 implements class_2561 {
    private final String text;
    /**
     * Keeps every formatting added, though the game's style holds one color only.
     */
    private final Set<class_124> formatting = EnumSet.noneOf(class_124.class);

    public class_5250(String text) { this.text = text; }

    public class_5250 method_27692(class_124 f) { formatting.add(f); return this; }
    public class_5250 method_27695(class_124... f) { formatting.addAll(Arrays.asList(f)); return this; }
    public Set<class_124> getFormatting() { return formatting; }

    @Override public String getString() { return text; }
    @Override public String toString() { return text; }
}
