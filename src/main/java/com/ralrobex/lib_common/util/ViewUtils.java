/*
 * Measures one view's position against another's in the same window.
 */
package com.ralrobex.lib_common.util;

import android.graphics.Rect;
import android.view.View;

public class ViewUtils {
    /**
     * Where the child lies inside the parent, in the parent's coordinates.
     */
    public static Rect getRelativeRect(View parent, View child) {
        int[] parentLocation = new int[2];
        int[] childLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        child.getLocationInWindow(childLocation);
        // A parent at (100, 200) and a 50 by 40 child at (130, 260) give Rect(30, 60, 80, 100).
        int left = childLocation[0] - parentLocation[0];
        int top = childLocation[1] - parentLocation[1];
        return new Rect(left, top, left + child.getWidth(), top + child.getHeight());
    }
}
