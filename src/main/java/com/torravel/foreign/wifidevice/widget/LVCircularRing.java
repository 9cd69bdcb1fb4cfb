/*
 * Draws a loading indicator: a light grey full ring with a green quarter-arc on top that spins as
 * the base view's animator runs. onInit creates both paints, onMeasure fixes the drawing square,
 * and each animation update turns the animated value into a start angle and triggers a redraw. The
 * two public setters recolour the arc or the ring at runtime.
 */
package com.torravel.foreign.wifidevice.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class LVCircularRing extends BaseLoadingView {
    private float size = 0;
    private float padding = 0;

    public LVCircularRing(Context context) {
        super(context);
    }

    public LVCircularRing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LVCircularRing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Start angle of the arc in degrees, measured clockwise from the 3 o'clock position.
     */
    private float startAngle = 0;

    private void initPaints() {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(Color.rgb(32, 165, 88));
        barPaint.setStrokeWidth(10);// 设置圆环的宽度
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(Color.parseColor("#E6E6E6"));
        bgPaint.setStrokeWidth(10);// 设置圆环的宽度
    }

    @Override
    protected void onInit() {
        initPaints();
    }

    @Override
    protected void onAnimationStart() {

    }

    @Override
    protected void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value is scaled to a full turn, for example 0.25 gives a start angle of 90 degrees;
        // invalidate then makes onDraw repaint at that angle.
        float value = (float) valueAnimator.getAnimatedValue();
        startAngle = value * 360;
        invalidate();
    }

    @Override
    protected void onAnimationEnd(Animator animation) {

    }

    @Override
    protected int getStartMode() {
        return 0;
    }

    @Override
    protected int getEndMode() {
        return 8;
    }

    @Override
    protected int getLoopMode() {
        return 1;
    }
    RectF r = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring and the arc share a centre and the radius size / 2 - padding, so the arc sits
        // exactly on the grey ring.
        canvas.drawCircle(size / 2, size / 2, size / 2 - padding, bgPaint);
        r = new RectF(padding, padding, size - padding, size - padding);
        // useCenter is false, so a 90-degree stroke segment is drawn rather than a filled wedge.
        canvas.drawArc(r, startAngle, 90, false, barPaint);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller dimension is used, so the ring fits inside the view; for a 100x80 view, size
        // is 80 and the ring sits in the top-left 80x80 square, centred at (40,40) with radius 35.
        if (getMeasuredWidth() > getMeasuredHeight()) {
            size = getMeasuredHeight();
        } else {
            size = getMeasuredWidth();
        }
        // A padding of 5 is half the 10-pixel stroke width, so the outer edge of the stroke
        // reaches the square's edge without being clipped.
        padding = 5;
    }

    private Paint barPaint;
    private Paint bgPaint;

    /**
     * postInvalidate allows the call from a non-UI thread; the paint must already exist, so onInit
     * has to have run.
     */
    public void setBarColor(int color) {
        barPaint.setColor(color);
        postInvalidate();
    }

    public void setViewColor(int color) {
        bgPaint.setColor(color);
        postInvalidate();
    }
}
