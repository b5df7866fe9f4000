package com.provider.lib_provider.common_ad.listener;

/**
 * Events of an ad that loadAd shows; a caller overrides those it needs.
 */
public interface AdListener {
    default void onShow() {
    }

    /**
     * The ad ran to its end and closed.
     */
    default void onSuccess() {
    }

    /**
     * No detail is passed, so the caller learns only that the ad failed.
     */
    default void onError() {
    }
}
