/*
 * Single-method hook taking a float pitch for an implementing entity.
 */
package evterix.access;

public interface EntityPitchAccessor {
    void axisScaleWand$setPitchRaw(float pitch);
}
