/*
 * Rewrites the view's text through the key-to-value table WordUtils.wordMap and can paint the
 * glyphs with a two-colour gradient. Each setText call runs resetWord, which swaps matched keys
 * for their values and keeps the spans that covered each key. onDraw sets the gradient shader on
 * the paint just before TextView draws.
 */
package com.ralrobex.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralrobex.lib_common.R;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.lib_common.util.WordUtils;

/**
 * 描述  会遍历 {@link WordUtils#wordMap}
 * 将文本中的文字替换为对应名称
 */
public class WordTextView extends TextView {

    /**
     * Gradient colours read once from the styleable attributes; 0, the attribute default, in both
     * means onDraw sets no shader.
     */
    private int startColor;
    private int endColor;

    public WordTextView(Context context) {
        this(context, null);
    }

    public WordTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WordTextView);
        startColor = array.getColor(R.styleable.WordTextView_startColor, 0);
        endColor = array.getColor(R.styleable.WordTextView_endColor, 0);
        LogUtils.log("获取到的颜色 " + startColor + " " + endColor);
        array.recycle();
        resetWord();
    }

    /**
     * Each pass replaces only the first occurrence of each key. The setText at the end re-enters
     * resetWord through the override, so later occurrences are handled by the following passes,
     * until one finds no key and hasChange stays false.
     */
    private void resetWord() {
        CharSequence charSequence = getText();
        String currentText = charSequence.toString();
        boolean hasChange = false;
        for (String key : WordUtils.wordMap.keySet()) {
            if (currentText.indexOf(key) == -1) {
                continue;
            }
            String value = WordUtils.wordMap.get(key);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(charSequence);
            int start = currentText.indexOf(key);
            SpannableStringBuilder word = new SpannableStringBuilder(spannableString.subSequence(start, start + key.length()));
            // Spans are read before the word is emptied, because clearing it drops them; they are
            // then stretched over the whole value so the replacement keeps the styling the key
            // had.
            Object[] spans = word.getSpans(0, word.length(), Object.class);
            word.replace(0, word.length(), "");
            word.clear();
            word.append(value);
            if (spans != null) {
                for (Object span : spans) {
                    word.setSpan(span, 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            spannableString.replace(start, start + key.length(), word);
            // Refreshes the plain text so the next key's indexOf works on the changed string, e.g.
            // 'abc' with b mapped to xyz becomes 'axyzc'.
            currentText = spannableString.toString();
            charSequence = spannableString;
            hasChange = true;
        }
        if (hasChange) {
            setText(charSequence);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient runs from x 0 to the measured text width and from y 0 to the text size;
        // CLAMP holds the end colour past that width.
        if (startColor != 0 || endColor != 0) {
            //文字渐变色的着色器
            LinearGradient shader = new LinearGradient(0, 0,
                    getPaint().measureText(getText().toString()), getTextSize(), new int[]{startColor, endColor},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);
            getPaint().setShader(shader);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        resetWord();
    }
}
