package com.provider.lib_provider.oaid;

/**
 * The device's advertising id (OAID).
 */
public interface IOAIDProvider {
    /**
     * Whether this device can give an OAID at all.
     */
    boolean isSupported();

    /**
     * The id, or empty while it is not known yet.
     */
    String getOAID();
}
