package com.ralrobex.module_main.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The floating gift on the home screen.
 */
public class CustomView extends AppCompatImageView {

    /**
     * Only the XML constructor exists, so the view has to be inflated from a layout.
     */
    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
