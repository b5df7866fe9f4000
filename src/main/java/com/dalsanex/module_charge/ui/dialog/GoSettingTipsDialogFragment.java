package com.dalsanex.module_charge.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsanex.module_charge.R;

/**
 * Tells the user that the charge modes need the permission to modify system settings, and opens
 * the system page where this app may be given it.
 */
public class GoSettingTipsDialogFragment extends DialogFragment {

    /**
     * The fragment takes no arguments, so a recreated dialog is the same as a new one.
     */
    public static GoSettingTipsDialogFragment create() {
        return new GoSettingTipsDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_charge_dialog_go_setting_tips, container, false);
        view.findViewById(R.id.tv_go_setting).setOnClickListener(v -> {
            // The package: uri opens this app's own write-settings entry, not the list of all
            // apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + v.getContext().getPackageName()));
            startActivity(intent);
            // The dialog is dismissed once Settings opens, so it is gone when the user comes back.
            dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
