/*
 * Client entry point with an empty initializer; it registers nothing at startup.
 */
package evterix.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class AxisScaleWandClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
