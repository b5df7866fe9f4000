package com.ralrobex.lib_common.provider;

import com.provider.lib_provider.oaid.IOAIDProvider;
import com.ralrobex.lib_common.manager.AdManager;

public class ProviderHelper {
    public static IOAIDProvider getOAIDProvider() {
        return AdManager.find(IOAIDProvider.class);
    }
}
