/*
 * Hook the command calls on an entity right after changing its scale.
 */
package evterix.access;

public interface EntityDimensionsRefresher {
    void axisScaleWand$reinitDimensions();
}
