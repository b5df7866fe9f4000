/*
 * A dialog fragment that only inflates a fixed loading layout. newInstance marks it not
 * cancelable, so back presses and outside touches leave it open and whoever shows it must dismiss
 * it.
 */
package com.ralrobex.module_main.ui.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.module_main.R;

/**
 * Shown while the guide's reward video loads; it cannot be cancelled by the user.
 */
public class RewardLoadingDialog extends DialogFragment {

    public static RewardLoadingDialog newInstance() {
        RewardLoadingDialog dialog = new RewardLoadingDialog();
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment machinery;
        // attaching it here as well would add it twice.
        return inflater.inflate(R.layout.module_main_dialog_reward_loading, container, false);
    }
}
