/*
 * Draws a dashed line through the middle of the view, horizontal or vertical. Dash sizes,
 * thickness, color and direction are read from layout attributes. The paint is built once in the
 * two-argument constructor, which the one-argument constructor also uses, and onDraw only picks
 * which line to draw.
 */
package com.torravel.foreign.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.torravel.foreign.R;

/**
 * 分割线
 */
public class DividerView extends View {

    /**
     * 水平方向
     */
    public static int HORIZONTAL = 0;
    /**
     * 垂直方向
     */
    public static int VERTICAL = 1;
    private Paint paint;
    private int orientation;

    public DividerView(Context context) {
        this(context, null);
    }



    @Override
    protected void onDraw(Canvas canvas) {

        if (orientation == HORIZONTAL) {
            // Centred vertically: with a height of 10 px the line runs at y = 5 from the left edge
            // to the right edge.
            float v = getHeight() * 0.5f;
            canvas.drawLine(0, v, getWidth(), v, paint);
        } else {
            float v = getWidth() * 0.5f;
            canvas.drawLine(v, 0, v, getHeight(), paint);
        }
    }

    /**
     * Changes the line color rather than a background, then requests a redraw.
     */
    public void setBgColor(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }


    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int dashGap;
        int dashWidth;
        int stroke;
        int color;
        // With null attributes, as passed by the one-argument constructor, every read below falls
        // back to its default.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DividerView, 0, 0);
        try {
            // Values are read by index in the styleable's order; defaults are 5 px dash lengths, a
            // 3 px stroke, opaque black and horizontal.
            dashGap = a.getDimensionPixelSize(0, 5);
            dashWidth = a.getDimensionPixelSize(1, 5);
            stroke = a.getDimensionPixelSize(2, 3);
            color = a.getColor(3, 0xff000000);
            orientation = a.getInt(4, HORIZONTAL);
        } finally {
            // Recycled in finally, so the typed array is returned even if a read throws.
            a.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        PathEffect effects = new DashPathEffect(new float[]{dashGap, dashWidth}, 0);
        paint.setPathEffect(effects);
    }
}
