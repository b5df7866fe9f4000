package stubs.providers;

import com.provider.lib_provider.oaid.IOAIDProvider;

/**
 * STAND-IN for the device OAID SDK, which is outside this project: this device does not support
 * OAID.
 */
public class OaidStandIn implements IOAIDProvider {
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getOAID() {
        return "";
    }
}
