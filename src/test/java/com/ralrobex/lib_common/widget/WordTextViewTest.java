/*
 * Checks that WordTextView swaps its listed words when text is set, and that a span lying over a
 * replaced word keeps its offsets.
 */
package com.ralrobex.lib_common.widget;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WordTextViewTest {

    @Test
    public void replacesEveryListedWordAndKeepsItsSpans() {
        WordTextView view = new WordTextView(RuntimeEnvironment.getApplication());
        SpannableString text = new SpannableString("领红包，红包可提现");
        ForegroundColorSpan red = new ForegroundColorSpan(Color.RED);
        // The span covers chars 1 to 3, the first two-char word; each replacement is also two
        // chars, so after the swap the span must still run from 1 to 3.
        text.setSpan(red, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);

        CharSequence shown = view.getText();
        assertEquals("领奖励，奖励可兑换", shown.toString());
        Spanned spanned = (Spanned) shown;
        assertEquals(1, spanned.getSpanStart(red));
        assertEquals(3, spanned.getSpanEnd(red));
    }
}
