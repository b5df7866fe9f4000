package com.provider.lib_provider.common_ad.callback;

/**
 * Events of an ad shown in a container; a caller overrides those it needs.
 */
public interface AdEventListener {
    default void onLoaded() {
    }

    /**
     * The ad is shown.
     */
    default void onSuccess() {
    }

    /**
     * The ad covers the page (true) or no longer does (false).
     */
    default void onAdProgress(boolean show) {
    }

    default void onDismissed() {
    }

    /**
     * No detail is passed, so the caller learns only that the ad failed.
     */
    default void onError() {
    }
}
