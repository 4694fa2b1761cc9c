// Stand-in for Minecraft 1.21.5's EntityNavigation (class_1408): whether the mob follows a path.
package net.minecraft;

public class class_1408 {
    public boolean followingPath;

    public boolean method_23966() { return followingPath; }
}
