/*
 * Returns the OAID provider through AdManager.find, or null if none is registered, and a new
 * UserProvider on every call.
 */
package com.ralrobex.lib_common.provider;

import com.provider.lib_provider.oaid.IOAIDProvider;
import com.provider.lib_provider.user.IUserProvider;
import com.ralrobex.lib_common.manager.AdManager;

public class ProviderHelper {
    public static IOAIDProvider getOAIDProvider() {
        return AdManager.find(IOAIDProvider.class);
    }

    public static IUserProvider getUserProvider() {
        return new UserProvider();
    }
}
