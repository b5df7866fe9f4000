package com.provider.lib_provider.common_ad.callback;

/**
 * Events of a full-screen ad; a caller overrides those it needs.
 */
public interface AdListener {
    default void onLoaded() {
    }

    /**
     * The ad is on screen. onSuccess comes when it closes.
     */
    default void onShow() {
    }

    /**
     * The ad closed.
     */
    default void onSuccess() {
    }

    default void onError() {
    }
}
