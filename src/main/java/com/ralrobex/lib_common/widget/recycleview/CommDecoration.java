/*
 * Spaces RecyclerView items and can paint dividers between them: getItemOffsets reserves a gap
 * after each item, and onDraw fills that same gap with the drawable.
 */
package com.ralrobex.lib_common.widget.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of the given height after each item, below it (vertical) or to its right
 * (horizontal).
 */
public class CommDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private Drawable divider;
    /**
     * Thickness of the gap in pixels; it is 0 until setHeight is called, which leaves no gap.
     */
    private int height;

    public CommDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is handled as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable, the reserved gap stays blank.
        if (divider == null) {
            return;
        }
        // Only the children currently laid out are visited, so dividers follow the items on
        // screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The bounds start at the child's bottom edge and run height pixels down, matching
                // the gap from getItemOffsets; a child with bottom 300 and height 2 gets 300 to
                // 302.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height);
            } else {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + height, child.getBottom());
            }
            divider.draw(c);
        }
    }
}
