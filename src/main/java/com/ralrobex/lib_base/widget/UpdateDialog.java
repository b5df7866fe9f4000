/*
 * create stores the download address in the arguments. The confirm button opens that address with
 * ACTION_VIEW and closes the dialog; the cancel button only closes it.
 */
package com.ralrobex.lib_base.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.lib_common.R;

/**
 * Offers the new version; its button opens the download address.
 */
public class UpdateDialog extends DialogFragment {

    public static UpdateDialog create(String downloadUrl) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        // Arguments survive when the system recreates the fragment, which a field would not, so
        // the address is read back from them at click time.
        args.putString("download", downloadUrl);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_base_dialog_update, container, false);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString("download"))));
            // Dismisses right after starting the view intent, so the dialog closes once the
            // address is handed to whichever app opens it.
            dismiss();
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
