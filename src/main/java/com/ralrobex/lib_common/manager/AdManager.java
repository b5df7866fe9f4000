/*
 * Singleton front for provider lookup. find asks java.util.ServiceLoader, using the interface's
 * own class loader, for implementations registered under that interface, and returns the first one
 * or null when none is registered. Each getter is find for one interface.
 */
package com.ralrobex.lib_common.manager;

import android.app.Activity;

import com.provider.lib_provider.common_ad.IAdProvider;
import com.provider.lib_provider.common_ad.listener.AdListener;
import com.provider.lib_provider.magnifier.IMagnifierProvider;
import com.provider.lib_provider.report.ReportServiceProvider;
import com.provider.lib_provider.step.IStepProvider;
import com.provider.lib_provider.wifi.IWifiProvider;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds the providers that the app's modules and SDKs register (java.util.ServiceLoader); a
 * module the app lacks gives null.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(String sceneId, Activity activity, AdListener listener) {
        // Needs a registered IAdProvider, because getAdProvider gives null when there is none.
        getAdProvider().loadAd(sceneId, activity, listener);
    }

    public static <T> T find(Class<T> type) {
        // Each call builds a new ServiceLoader, so each lookup creates a fresh provider instance
        // instead of reusing one.
        Iterator<T> found = ServiceLoader.load(type, type.getClassLoader()).iterator();
        return found.hasNext() ? found.next() : null;
    }

    public static IAdProvider getAdProvider() {
        return find(IAdProvider.class);
    }

    public static ReportServiceProvider getReportService() {
        return find(ReportServiceProvider.class);
    }

    public static IMagnifierProvider getMagnifierProvider() {
        return find(IMagnifierProvider.class);
    }

    public static IWifiProvider getWifiProvider() {
        return find(IWifiProvider.class);
    }

    public static IStepProvider getStepProvider() {
        return find(IStepProvider.class);
    }
}
