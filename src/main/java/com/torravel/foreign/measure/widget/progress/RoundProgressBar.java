/*
 * Draws a circular progress indicator: a full ring in cricleColor, then an arc from twelve o'clock
 * whose sweep is progress over max, either as a stroked arc with an optional centred percentage or
 * as a filled wedge. Settings come from the RoundProgressBar styleable in the constructor and can
 * be changed through the setters. onDraw reconfigures one shared Paint step by step, so the order
 * of its calls decides how each shape looks. max and progress are guarded by the object's monitor,
 * and setProgress posts its redraw, so it can be called off the UI thread.
 */
package com.torravel.foreign.measure.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.core.common.R;
import com.torravel.foreign.base.util.log.LogUtils;

public class RoundProgressBar extends View {

    public int getCricleColor() {
        return cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    private Paint paint;
    /**
     * 圆环的颜色
     */
    private int cricleColor;

    /**
     * 圆环进度的颜色
     */
    private int cricleProgressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;

    /**
     * 中间进度百分比的字符串的字体
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 当前进度
     */
    private int progress;
    /**
     * 是否显示中间的进度
     */
    private boolean textVisible;

    /**
     * Values for style: STYLE_STROKE draws a ring arc plus the text, STYLE_FILL draws a wedge
     * without text, and any other value draws no progress at all.
     */
    public static final int STYLE_STROKE = 0;
    public static final int STYLE_FILL = 1;
    /**
    * 风格
     */
    private int style;

    public RoundProgressBar(Context context) {
        this( context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        paint = new Paint();
        // Attributes are read by index into this styleable array, each with a fallback: opaque red
        // ring, opaque green progress and text, 15 px text, a 5 px ring, max 100, visible text and
        // stroke style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        //获取自定义属性
        cricleColor = typedArray.getColor(4, 0xFFFF0000);
        cricleProgressColor = typedArray.getColor(5, 0xFF00FF00);
        textColor = typedArray.getColor(2, 0xFF00FF00);
        textSize = typedArray.getDimension(3, 15);
        roundWidth = typedArray.getDimension(6, 5);
        max = typedArray.getInteger(0, 100);
        textVisible = typedArray.getBoolean(7, true);
        style = typedArray.getInt(1, 0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The half width serves as both x and y of the centre, so the ring is sized from the width
        // alone; pulling the radius in by half the stroke keeps it inside: width 200 and
        // roundWidth 10 give centre 100, radius 95, stroke from 90 to 100.
        int centre = getWidth()/2; //获取圆心的x坐标
        int radius = (int) (centre - roundWidth/2); //圆环的半径

        paint.setColor(cricleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint);
        LogUtils.log("log", centre + "");
        // Text shares this Paint, so the ring's stroke width is cleared first; the round cap set
        // here stays on the Paint and rounds the ends of the STROKE arc below.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // The result is truncated, e.g. progress 2 of max 3 gives 66; with max and progress both 0
        // the division is NaN, which the cast turns into 0, so no text is drawn.
        int percent = (int)(((float)progress / (float)max) * 100); //中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%");
        if(textVisible && (percent != 0) && (style == STYLE_STROKE)){
            // With the Paint's default left alignment the half-width shift centres the text, and
            // adding half the text size lowers the baseline so the digits sit near the ring's
            // centre.
            canvas.drawText(percent + "%", centre - textWidth/2, centre + textSize/2, paint);
        }
        // The text step left the stroke width at 0, so the ring width is restored for the arc; the
        // oval is the ring's bounding square, so the arc follows the ring's centre line.
        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleProgressColor);
        RectF oval = new RectF(centre - radius, centre - radius,centre + radius, centre + radius);

        switch (style){
            case STYLE_STROKE:
                paint.setStyle(Paint.Style.STROKE);
                // Integer sweep: 360 * progress is computed before dividing, e.g. 360 * 37 / 100 =
                // 133 degrees. A max of 0 gives no sweep.
                canvas.drawArc(oval, -90, max == 0 ? 0 : 360 * progress / max,false, paint);
                break;
            // useCenter makes a pie slice from the centre, and nothing is drawn while progress or
            // max is 0.
            case STYLE_FILL:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if(progress != 0 && max != 0){
                    canvas.drawArc(oval, -90, 360 * progress / max, true, paint);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 设置进度的圆环的颜色
     */
    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    /**
     * 设置进度的圆环的进度的颜色
     */
    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    /**
     * 设置最大的进度
     */
    public synchronized void setMax(int max) {
        // Zero passes this check, and onDraw then draws no progress arc.
        if(max < 0){
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 设置当前进度,需要同步
     */
    public synchronized void setProgress(int progress) {
        // A negative value throws before any field changes; values above max are clamped, e.g. 150
        // with max 100 stores 100.
        if(progress < 0){
            throw new IllegalArgumentException("progress not less than 0");
        }
        if(progress > max){
            progress = max;
        }
        if(progress <= max){
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * 设置圆环的宽度
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    /**
     * 设置进度百分比文字的颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置进度百分比文字的大小
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

}
