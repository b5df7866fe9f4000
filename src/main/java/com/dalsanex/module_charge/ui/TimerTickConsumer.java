/*
 * Advances the shared second counter on each interval tick and shows it as hours, minutes and
 * seconds.
 */
package com.dalsanex.module_charge.ui;

import io.reactivex.functions.Consumer;

class TimerTickConsumer implements Consumer<Long> {
    final ReviewChargeTimerFragment fragment;

    TimerTickConsumer(ReviewChargeTimerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Long it) throws Exception {
        ++fragment.elapsedSeconds;
        // For example, 3725 seconds gives 3725 / 3600 = 1, (3725 % 3600) / 60 = 2 and 3725 % 60 =
        // 5, shown as "01:02:05".
        fragment.timerText.setText(String.format("%02d:%02d:%02d", (fragment.elapsedSeconds / 3600), (fragment.elapsedSeconds % 3600) / 60, (fragment.elapsedSeconds % 60)));
    }
}
