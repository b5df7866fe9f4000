package com.provider.lib_provider.magnifier;

import android.app.Activity;

/**
 * The magnifier module, which this app does not have.
 */
public interface IMagnifierProvider {
    /**
     * Takes the activity the guide is shown from.
     */
    void showFontSettingGuide(Activity activity);
}
