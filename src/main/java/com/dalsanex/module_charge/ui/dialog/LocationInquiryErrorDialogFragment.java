/*
 * A dialog fragment with a fixed layout and a single confirm button that only closes it; create
 * builds it with no arguments, so nothing needs restoring.
 */
package com.dalsanex.module_charge.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsanex.module_charge.R;

/**
 * Shown when a plate has no known region.
 */
public class LocationInquiryErrorDialogFragment extends DialogFragment {

    public static LocationInquiryErrorDialogFragment create() {
        return new LocationInquiryErrorDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here because DialogFragment places it in its dialog itself.
        View view = inflater.inflate(R.layout.module_charge_dialog_location_inquiry_error, container, false);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        return view;
    }
}
