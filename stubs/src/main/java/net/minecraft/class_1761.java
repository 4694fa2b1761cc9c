// Stand-in for Minecraft 1.21.5's ItemGroup (class_1761): its entries, filled through Fabric's entries event.
package net.minecraft;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private final class_5321<class_1761> key;
    private List<class_1799> displayStacks = List.of();

    public class_1761(class_5321<class_1761> key) { this.key = key; }

    /**
     * Unlike the game's version, takes no display context and only runs Fabric's event.
     */
    public void updateEntries() {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries);
        displayStacks = entries.stacks;
    }

    public List<class_1799> getDisplayStacks() { return displayStacks; }
}
