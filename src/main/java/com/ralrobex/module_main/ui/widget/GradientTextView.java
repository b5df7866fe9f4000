/*
 * When the view first gets a nonzero width, it builds a horizontal LinearGradient sized from the
 * text length and sets it as the text paint's shader. Each onDraw then shifts the gradient right
 * through its matrix and schedules another draw 100 ms later, wrapping back to zero once the shift
 * passes one and a half widths.
 */
package com.ralrobex.module_main.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 增加光线扫描的文本框
 */
public class GradientTextView extends TextView {

    private Paint paint;
    private int viewWidth = 0;
    private int translateX = 0;
    private boolean animating = true;
    private LinearGradient gradient;
    private Matrix gradientMatrix;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating && gradientMatrix != null) {
            // Integer division: with a width of 300, each frame adds 10 px; any width under 30
            // gives a step of 0.
            translateX += viewWidth / 30;
            // For a width of 300, the offset wraps once it exceeds 450, which happens after 46
            // frames at 460 px.
            if (translateX > viewWidth * 1.5) {
                translateX = 0;
            }
            gradientMatrix.setTranslate(translateX, 0);
            gradient.setLocalMatrix(gradientMatrix);
            // Each draw queues the next, so frames keep coming every 100 ms for as long as the
            // gradient exists.
            postInvalidateDelayed(100);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first nonzero measurement builds the gradient; later size changes keep the
        // original width and gradient. A zero measurement leaves viewWidth at 0, so the next size
        // change tries again.
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            if (viewWidth > 0) {
                paint = getPaint();
                String value = getText().toString();
                // Example: with a width of 300 and 6 characters, step is 100, so the gradient
                // spans x = -200 to 0 and starts off the left edge. Empty text uses the full width
                // instead.
                int step = value.length() > 0 ? viewWidth * 2 / value.length() : viewWidth;
                // CLAMP extends the end colours beyond the band, so text outside the band is drawn
                // in the edge colour.
                gradient = new LinearGradient(
                        -step * 2,
                        0,
                        0,
                        0,
                        new int[]{0x66ffffff, 0xddffffff, 0xddffffff, 0x66ffffff},
                        new float[]{0, 0.25F, 0.75F, 1F},
                        Shader.TileMode.CLAMP
                );
                paint.setShader(gradient);
                gradientMatrix = new Matrix();
            }
        }
    }
}
