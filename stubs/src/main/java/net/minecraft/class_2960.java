// Stand-in for Minecraft 1.21.5's Identifier (class_2960).
package net.minecraft;

public record class_2960(String namespace, String path) {
    /**
     * Accepts any characters, whereas the game rejects a namespace or path with characters it does
     * not allow.
     */
    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }
    @Override public String toString() { return namespace + ":" + path; }
}
