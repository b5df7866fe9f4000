/*
 * Builder-style dialog. create inflates the layout and wires both buttons, and the setters fill in
 * text, gravity and listeners, each returning the same dialog so calls chain. The caller then
 * shows it.
 */
package com.ralrobex.lib_base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.lib_common.R;

/**
 * A dialog with a title, a message, and cancel and confirm buttons; either button closes it after
 * its listener has run.
 */
public class ConfirmDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmView;
    /**
     * Listeners are read when a button is clicked, so they may be set before or after show.
     */
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    private ConfirmDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.lib_base_dialog_confirm);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        confirmView = findViewById(R.id.tv_dialog_confirm);
        // The listener runs first and the dialog dismisses afterwards, so a listener cannot keep
        // the dialog open.
        confirmView.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
        });
        // The cancel view is not kept in a field, since only its click handling is set.
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        });
    }

    public static ConfirmDialog create(Activity activity) {
        return new ConfirmDialog(activity);
    }

    public ConfirmDialog setDialogTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ConfirmDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * Takes android.view.Gravity flags, as TextView.setGravity does.
     */
    public ConfirmDialog setContentGravity(int gravity) {
        contentView.setGravity(gravity);
        return this;
    }

    public ConfirmDialog setConfirmButtonText(String text) {
        confirmView.setText(text);
        return this;
    }

    public ConfirmDialog setConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public ConfirmDialog setCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }
}
