/*
 * Draws a horizontal girth ruler whose pixel offset, offsetX, moves the ticks under a fixed centre
 * line. A drag changes offsetX, kept within leftOffset and rightOffset. On release, a Scroller
 * fling is fed in through computeScroll, and then an animator snaps the offset to the nearest
 * small tick. Every onDraw works out the value under the centre and reports it to the listener. A
 * caller sets the value with setValue or setDefaultValue, calls updateOffsets to place it and set
 * the bounds, and must enable touch with setCanSlide(true).
 */
package com.torravel.foreign.measure.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import sdk.common.base.R;
import com.torravel.foreign.base.util.UnitConverter;
import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.util.DensityUtils;

import com.torravel.foreign.base.BaseApplication;

import java.math.BigDecimal;

public class GirthValueRulerView extends SurfaceView {

    protected VelocityTracker velocityTracker;
    private Context context;
    private Scroller scroller;
    int textColor, valueColor;
    String unit;
    private int themeColor = Color.rgb(0x0f, 0xbf, 0xef);
    //-------------------边界值(范围)--------------------
    private int endValue;//终值
    private int startValue;//初值
    protected int minFlingVelocity;
    /**
     * Integer part of the value that sits under the centre when offsetX is zero.
     */
    private int originValue;//当前大刻度值
    /**
     * In pixels; a negative offset shifts the ticks left and raises the value under the centre.
     */
    private float offsetX = 0.0f;//偏移量
    /**
     * Fractional part in tenths; updateOffsets turns it into pixels at one small tick per tenth
     * when smallPartitionCount is 10.
     */
    private int smallOffset;//当前刻度小数部分，如30.8，那么smallOffset=8
    private boolean canSlide = false;//是否可以滑动
    private double roundedValue;//四舍五入以后的值,作为回调传递值，返回给调用者

    //--------------------画笔----------------------
    private Paint backgroundPaint;
    private Paint smallLinePaint;
    private Paint linePaint;
    private Paint labelPaint;
    private Paint valuePaint;
    private Paint unitPaint;
    private Paint indicatorPaint;
    private Paint tickPaint;
    //-----------线的宽度属性-----------
    private float strokeWidth;      //画笔的粗细(画线和文本)
    private float smallStrokeWidth; //小刻度线的宽度
    //-----------高级属性----------
    private float topMargin;//上边距
    private final int topPadding = DensityUtils.dpToPx(3);//顶部预留空间
    //文本的属性
    private int valueTextSize; //数值文本的大小
    private int textSize;     //文本大小(底部数值字)
    //------------高度设置-------------
    private float tickHeight;//刻度线高度
    private float labelGap;//刻度值与刻度线的距离
    //--------长度属性----------
    private float viewWidth;
    private float viewHeight;
    /**
     * Most negative offset allowed, where endValue reaches the centre.
     */
    private float rightOffset;//正向偏移值
    /**
     * Most positive offset allowed, where startValue reaches the centre.
     */
    private float leftOffset;//负向偏移值
    //------------单元格属性-----------
    private float partitionWidth;//大刻度线距离
    private int partitionValue;//每个大刻度线的值
    private int smallPartitionCount;//每一大刻度线内小刻度线的个数
    /**
     * Part of offsetX left after whole major ticks are removed; drawScale sets it on every draw.
     */
    private float partitionOffset = 0f;//不足一个大刻度的偏移量

    //----------动画相关------------
    private ValueAnimator snapAnimator;//动画
    private float scrollBase;
    private int tickBaseOffset;
    private float currentValue;
    private float lastTouchX;
    /**
     * Set on UP or CANCEL; computeScroll then snaps if no fling is running.
     */
    private boolean touchReleased = false;
    private boolean animationCancelled = false;
    /**
     * Makes the no-fling snap run once per release, not on every computeScroll pass.
     */
    private boolean needsSnap = true;

    //数值变化回调接口，返回当前值
    public interface ValueChangeListener {
        void onValueChanged(double value);
        void onSlidingChanged(boolean isSlid);
    }

    private ValueChangeListener valueChangeListener;

    public GirthValueRulerView(Context context) {
        this(context, null);
    }

    public GirthValueRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GirthValueRulerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // A SurfaceView skips onDraw unless drawing is turned on; the ruler is drawn there.
        setWillNotDraw(false);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        initAttributes(context, attrs);
        initPaints();

    }

    /**
     * Example with partitionWidth 120px, 10 small ticks, partitionValue 1 and value 30.5: offsetX
     * = -5 * 12 = -60, rightOffset = -(240 - 30) * 120 = -25200 and leftOffset = 30 * 120 = 3600.
     */
    public void updateOffsets() {
        offsetX = -smallOffset * (partitionWidth / smallPartitionCount);
        rightOffset = -1 * (endValue - originValue) * partitionWidth / partitionValue;
        leftOffset = -1 * (startValue - originValue) * partitionWidth / partitionValue;
        invalidate();
    }

    private void initAttributes(Context context, AttributeSet attrs) {//取数子值初始化
        // The numeric indices are positions in the GirthValueRulerView styleable array.
        TypedArray attrsArray = context.obtainStyledAttributes(attrs,
                R.styleable.GirthValueRulerView);
        // 初始化底部测量尺相关属性
        strokeWidth = DensityUtils.dpToPx(2.0f);
        smallStrokeWidth = DensityUtils.dpToPx(1);//小刻度线宽度
        topMargin = DensityUtils.dpToPx(10);//上边距
        labelGap = DensityUtils.dpToPx(1);//刻度值与刻度线的距离
        smallPartitionCount = attrsArray.getInteger(0, 10);
        partitionValue = attrsArray.getInteger(3, 1);
        // The range is always 0 to 240 here; no attribute is read for it, and setValue resets it.
        startValue = 0;
        endValue = 240;
        textColor = attrsArray.getColor(1, Color.WHITE);
        valueColor = attrsArray.getColor(9, Color.argb(0xff, 0xec, 0x3d, 0x34));
        textSize = (int) attrsArray.getDimension(2, DensityUtils.dpToPx(18));
        valueTextSize = (int) attrsArray.getDimension(10, DensityUtils.dpToPx(30));
        tickHeight = (int) attrsArray.getDimension(8, DensityUtils.dpToPx(15));
        partitionWidth = (int) attrsArray.getDimension(4, DensityUtils.dpToPx(62));
        attrsArray.recycle();
    }

    private void startFling(MotionEvent event) {
        //获得x轴的速度
        velocityTracker.computeCurrentVelocity(1000, 3000.0f);
        float velocityX = velocityTracker.getXVelocity();
        // A slower release starts no fling, so computeScroll goes straight to the snap branch.
        if (Math.abs(velocityX) > minFlingVelocity) { // 达到速度标准
            scroller.fling(0, 0, (int) velocityX, 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    private float getScrollFactor() {
        return 0.2f;
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            // The remaining fling distance scaled by 0.2 is added on each frame. For example,
            // final 1000 and current 400 add 120px, and the steps shrink as the fling runs.
            float off = (scroller.getFinalX() - scroller.getCurrX()) * getScrollFactor();
            // Same bounds rule as dragging: past the end and still heading out, the offset is
            // pinned to the limit.
            if (this.offsetX <= rightOffset && off < 0) {
                this.offsetX = rightOffset;
            } else if (this.offsetX >= leftOffset && off > 0) {
                this.offsetX = leftOffset;
            } else {
                this.offsetX += off;
                // The snap starts only once the Scroller has finished.
                if (scroller.isFinished()) {
                    startSnapAnimation();
                } else {
                    postInvalidate();
                    lastTouchX = scroller.getFinalX();
                }
            }
        } else if (touchReleased && needsSnap) {
            //去掉fling产生的角度
            startSnapAnimation();
            // Cleared so later computeScroll calls do not start the snap again.
            needsSnap = false;
        }
    }

    public float getEndValue() {
        return endValue;
    }

    public float getStartValue() {
        return startValue;
    }

    /**
     * Height of the glyph bounds of the given text, not of the font's full line height.
     */
    public int getTextHeight(Paint textPaint, String demoText) {//测量文字高度
        Rect rect = new Rect();
        textPaint.getTextBounds(demoText, 0, demoText.length(), rect);//得到text绘制范围
        return rect.height();//返回距离
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Background first and the centre line last, so the line is drawn over the ticks.
        drawBackground(canvas);
        drawIndicator(canvas);
        drawScale(canvas);
        drawCenterLine(canvas);//画中线
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawRect(0, topPadding, viewWidth, topPadding + viewHeight, backgroundPaint);
    }

    private void drawIndicator(Canvas canvas) {//箭头
        indicatorPaint.setColor(themeColor);
        Path rightTrianglePath = new Path();
        // Upward triangle centred horizontally: 10dp wide, base at 11dp and tip at 4dp.
        rightTrianglePath.moveTo(viewWidth / 2 - DensityUtils.dpToPx(5), DensityUtils.dpToPx(11));
        rightTrianglePath.lineTo(viewWidth / 2, DensityUtils.dpToPx(4));
        rightTrianglePath.lineTo(viewWidth / 2 + DensityUtils.dpToPx(5), DensityUtils.dpToPx(11));
        rightTrianglePath.close();
        canvas.drawPath(rightTrianglePath, indicatorPaint);
    }

    private void drawCenterLine(Canvas canvas) {//中间线
        tickPaint.setColor(themeColor);
        tickPaint.setStrokeWidth(strokeWidth);
        canvas.drawLine(viewWidth / 2, topMargin + topPadding, viewWidth / 2, topMargin + tickHeight + topPadding, tickPaint);
    }

    private void drawScale(Canvas canvas) {
        //所能显示的最大距离

        float availableWidth = viewWidth / 2;//可滚动宽度
        // Number of major ticks that fit in half the width. For width 1080 and partitionWidth 120
        // it is 4, and the loop then runs from -5 to 5 so partial ticks at both edges are drawn.
        int maxOffset = (int) (availableWidth / partitionWidth);//可以滑动过去的刻度线最大数

        // The cast truncates toward zero, so partitionOffset stays strictly between
        // -partitionWidth and partitionWidth.
        int firstVisibleIndex = (int) (offsetX / partitionWidth);
        // Example: offsetX -250 with partitionWidth 120 gives index -2, so tickBaseOffset = 30 + 2
        // = 32 and partitionOffset = -250 + 240 = -10.
        tickBaseOffset = originValue - firstVisibleIndex * partitionValue;//当前第一个可见刻度开始的值

        scrollBase = currentValue - firstVisibleIndex * partitionValue;
        partitionOffset = offsetX - firstVisibleIndex * partitionWidth;
        if (valueChangeListener != null) {
            // Counts how many small ticks the nearest major tick has moved past the centre; -(-10)
            // / 12 is about 0.83.
            double d = -(partitionOffset / (partitionWidth / smallPartitionCount));
            BigDecimal bd = new BigDecimal(d);
            int tempOff = bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            // The count rounds half up to 1, so the value reported is 32 + 1 * 1 / 10 = 32.1. This
            // runs on every redraw, including during drags and animations.
            roundedValue = tickBaseOffset +
                    (float) tempOff * partitionValue / smallPartitionCount;
            valueChangeListener.onValueChanged(roundedValue);
        }
        //这里开始画长线
        for (int i = -maxOffset - 1; i <= maxOffset + 1; i++) {
            // Major tick i sits at centre + partitionOffset + i * partitionWidth and carries this
            // value.
            int value = tickBaseOffset + partitionValue * i;//大刻度线值
            // Ticks outside startValue..endValue are not drawn, and neither are the small ticks
            // that follow them.
            if (value >= startValue && value <= endValue) {
                float px = viewWidth / 2 + partitionOffset + i * partitionWidth;
                if (px > 0 && px < viewWidth) {
                    canvas.drawLine(viewWidth / 2 + partitionOffset + i * partitionWidth,
                            topMargin + 0 + topPadding,
                            viewWidth / 2 + partitionOffset + partitionWidth * i,
                            topMargin + tickHeight * 2 + topPadding, linePaint);//绘制刻度值上线
                    String displayValue = String.valueOf(value);
                    // The label is centred on its tick by subtracting half its width. Its baseline
                    // sits below the long tick by labelGap, the text height and 5dp.
                    canvas.drawText(displayValue,
                            viewWidth / 2 + (partitionOffset) + partitionWidth * i - labelPaint.measureText(displayValue) / 2,
                            topMargin + tickHeight * 2 + labelGap + getTextHeight(labelPaint, displayValue) + DensityUtils.dpToPx(5), labelPaint);//绘制刻度值
                }
                // Small ticks fill the space from this major tick to the next one, so none are
                // drawn past endValue.
                if (value != endValue) {//避免最大值端画最后一格
                    for (int j = 1; j < smallPartitionCount; j++) {
                        float tempX = viewWidth / 2 + partitionOffset + i * partitionWidth + (j * partitionWidth / smallPartitionCount);
                        if (tempX > 0 && tempX < viewWidth) {
                            // When the count is even and greater than 2, the middle small tick (j
                            // = 5 of 10) is drawn 1.5 times as tall.
                            if (smallPartitionCount % 2 == 0 && j == smallPartitionCount / 2 && smallPartitionCount / 2 > 1) {
                                // 半格小刻度线
                                canvas.drawLine((j * partitionWidth / smallPartitionCount) + (viewWidth / 2 + partitionOffset + i * partitionWidth),
                                        topMargin + 0 + topPadding,
                                        viewWidth / 2 + partitionOffset + i * partitionWidth + (j * partitionWidth / smallPartitionCount),
                                        topMargin + 0 + tickHeight * 1.5f + topPadding, smallLinePaint);
                            } else {
                                // 普通小刻度线
                                canvas.drawLine((j * partitionWidth / smallPartitionCount) + (viewWidth / 2 + partitionOffset + i * partitionWidth),
                                        topMargin + 0 + topPadding,
                                        viewWidth / 2 + partitionOffset + i * partitionWidth + (j * partitionWidth / smallPartitionCount),
                                        topMargin + 0 + tickHeight + topPadding, smallLinePaint);
                            }
                        }
                    }
                }
            }
        }
    }

    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);

        //小刻度线属性
        smallLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallLinePaint.setColor(Color.parseColor("#CCCCCC"));
        smallLinePaint.setStrokeWidth(smallStrokeWidth);

        //长刻度线属性
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(strokeWidth);

        //刻度文字属性
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.parseColor("#CCCCCC"));
        labelPaint.setTextSize(textSize);

        //数值属性
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Requires the application object to be a BaseApplication; the cast throws otherwise.
        int color = ((BaseApplication) context.getApplicationContext()).getThemeColor();
        valuePaint.setColor(color);
        valuePaint.setStrokeWidth(strokeWidth);
        valuePaint.setTextSize(valueTextSize);

        //单位属性
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(color);
        unitPaint.setStrokeWidth(strokeWidth);
        unitPaint.setTextSize(DensityUtils.dpToPx(18));

        // The colours for tickPaint and indicatorPaint are set from themeColor at draw time.
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    // 吸附到最近的小刻度
    private void startSnapAnimation() {
        animationCancelled = false;
        float unit = partitionWidth / smallPartitionCount;
        // Rounds to the nearest multiple of one small tick, with halves away from zero. With unit
        // 12, offsetX -250 gives -21.33, truncated to -21, so -252; offsetX 17 gives 1.92,
        // truncated to 1, so 12.
        float u = (offsetX < 0 ? (int) (offsetX / unit - 0.5f) : (int) (offsetX / unit + 0.5f)) * unit;
        snapAnimator = ValueAnimator.ofFloat(offsetX, u);
        snapAnimator.setDuration(50);
        snapAnimator.setInterpolator(new DecelerateInterpolator());
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // After a cancel, any late update is ignored so it cannot overwrite the offset a
                // new drag has set.
                if (!animationCancelled) {
                    offsetX = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            }
        });
        snapAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // ACTION_DOWN cancels a running snap; this flag then blocks further updates.
                animationCancelled = true;
            }
        });
        snapAnimator.start();
    }

    public void setValue(float value, String unit) {//为控件赋是初值
        this.startValue = 0;
        this.endValue = 240;
        // For inches the upper bound becomes 240 cm converted to inches and rounded. The value is
        // clamped to the range, and offsets are not recomputed.
        if (unit.equalsIgnoreCase("inch")) {
            this.endValue = UnitConverter.roundToInt(
                    UnitConverter.cmToInch(240));
        }

        if (value < startValue) {
            setDefaultValue(this.startValue);
        } else if (value > endValue) {
            setDefaultValue(this.endValue);
        } else {
            setDefaultValue(value);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.d("onTouchEvent", "是否可以滑动------" + canSlide);
        if (canSlide) {
            int action = event.getAction();
            float x = event.getX();
            // Created on the first touch and reused for later gestures.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    touchReleased = false;
                    // A new touch stops any fling or snap still moving the ruler.
                    scroller.forceFinished(true);
                    if (snapAnimator != null) {
                        snapAnimator.cancel();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (valueChangeListener != null) {
                        valueChangeListener.onSlidingChanged(true);
                    }
                    touchReleased = false;
                    // Distance since the last DOWN or MOVE x, stored in lastTouchX at the end of
                    // this method.
                    float off = x - lastTouchX;
                    LogUtils.d("drawLinePartition", "mMoveX----" + offsetX + "-----mRightOffset----" + rightOffset + "------mLeftOffset----"
                            + leftOffset + "------off----" + off);
                    // The bound is checked before the step is added, so one step can go past it;
                    // the next step in the same direction pins it back.
                    if ((this.offsetX <= rightOffset && off <= 0)) {//向右越界
                        this.offsetX = rightOffset;
                    } else if ((this.offsetX >= leftOffset && off >= 0)) {//向左越界
                        this.offsetX = leftOffset;
                    } else {//正常情况
                        this.offsetX += off;
                        postInvalidate();
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // The invalidate below triggers computeScroll, which either plays the fling or
                    // snaps straight away.
                    touchReleased = true;
                    needsSnap = true;
                    startFling(event);
                    invalidate();
                    // Returns before lastTouchX is updated; the next ACTION_DOWN resets it.
                    return false;
                }
            }
            lastTouchX = x;

            return true;
        } else {
            return false;
        }
    }

    public void setCanSlide(boolean isCanSlide) {
        canSlide = isCanSlide;
    }

    /**
     * Example: 30.5 gives originValue 30 and smallOffset 305 - 300 = 5. The cast truncates toward
     * zero.
     */
    public void setDefaultValue(float value) {
        originValue = (int) value;
        currentValue = value;
        this.setOriginValueSmall((int) (value * 10 - originValue * 10));
    }

    public void setEndValue(int mEndValue) {
        endValue = mEndValue;
    }

    public void setOriginValue(int mOriginValue) {
        originValue = mOriginValue;
    }

    public void setOriginValueSmall(int smallValue) {
        smallOffset = smallValue;
    }

    public void setPartitionValue(int mPartitionValue) {
        partitionValue = mPartitionValue;
    }

    /**
     * Converts dp to pixels here; the attribute value in initAttributes is already in pixels.
     */
    public void setPartitionWidthInDP(float dpwidth) {
        partitionWidth = DensityUtils.dpToPx(dpwidth);
    }

    public void setSmallPartitionCount(int mSmallPartitionCount) {
        smallPartitionCount = mSmallPartitionCount;
    }

    public void setStartValue(int mStartValue) {
        startValue = mStartValue;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        valueChangeListener = listener;
    }

    public void setValueColor(int mValueColor) {
        valueColor = mValueColor;
    }
}
