/*
 * Draws a horizontally scrollable measuring ruler on a SurfaceView canvas and reports the value
 * under its center line. Dragging shifts scrollOffset directly. On release, the VelocityTracker
 * velocity starts a Scroller fling, which computeScroll feeds into scrollOffset in damped steps,
 * clamped to minScrollX and maxScrollX. A ValueAnimator then snaps the offset to the nearest small
 * tick. Each onDraw pass turns scrollOffset back into the current value, draws it and hands it to
 * ValueChangeListener. Callers set the origin, partition and range values first, then call
 * updateScrollLimits, which derives the scroll bounds and starting offset from them.
 */
package com.torravel.foreign.system.view.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.torravel.foreign.base.util.UnitConverter;
import com.torravel.foreign.base.util.DensityUtils;

import com.torravel.foreign.base.BaseApplication;
import com.dravanex.welmenix.R;

import java.math.BigDecimal;

public class RulerView extends SurfaceView {
    /**
     * Releases slower than this, in pixels per second, start no fling.
     */
    protected int minFlingVelocity;
    protected VelocityTracker velocityTracker;
    int textColor;
    int valueColor;
    private Paint valuePaint;
    private Paint smallTickPaint;
    private Paint majorTickPaint;
    private Paint indicatorPaint;
    private Paint backgroundPaint;
    private Paint tickTextPaint;
    private Paint unitPaint;
    private int themeColor = Color.rgb(0x0F, 0xBF, 0xEF);
    /**
     * Pixels the ruler has moved from originValue. Negative offsets show larger values, because
     * drawScale subtracts whole partitions of it from originValue.
     */
    private float scrollOffset = 0;
    /**
     * Value under the center line when scrollOffset is zero.
     */
    private int originValue;
    /**
     * Count of small partitions past originValue, which updateScrollLimits turns into the starting
     * offset.
     */
    private int smallOriginValue;
    /**
     * Recomputed by every drawScale call, together with partitionOffset: the major tick value
     * reached by whole partitions of scrollOffset, and the leftover pixel shift within one
     * partition.
     */
    private int scaleOffset;
    private float partitionWidth;
    private float partitionOffset = 0;
    /**
     * Value difference between two neighbouring major ticks; partitionWidth is their distance in
     * pixels.
     */
    private int partitionValue;
    private int smallPartitionCount;
    private float lineStrokeWidth;
    private float thinStrokeWidth;
    private float tickLength;
    private float valueTextOffset;
    private float minScrollX;
    private float maxScrollX;
    /**
     * Values outside this range get no ticks; the same range bounds the scroll limits.
     */
    private float startValue;
    private float endValue;
    private float viewWidth;
    private float viewHeight;
    private int tickTextSize;
    private int valueTextSize;
    private float lastTouchX;
    private ActionUpListener actionUpListener;
    private float currentValue;
    private ValueChangeListener valueChangeListener;
    String unit;
    public boolean isWeightUnit = true;
    private float rulerTopOffset;
    /**
     * Applied only to major tick labels; currentValue and the reported value are not multiplied.
     */
    private int multiple = 1;
    /**
     * Band above the ruler that holds the value text; the background and ticks are shifted down by
     * it.
     */
    private final int topPadding = DensityUtils.dpToPx(28);
    private ValueAnimator scrollAnimator;
    /**
     * Stays true from finger lift until the next touch; computeScroll only starts an idle snap
     * while it is set.
     */
    private boolean touchReleased = false;
    private boolean animationCancelled = false;
    /**
     * Lets computeScroll start at most one snap per release.
     */
    private boolean snapPending = true;
    private Context context;
    private Scroller scroller;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Share of the Scroller's remaining distance added to scrollOffset on each computeScroll pass,
     * so a fling slows as that distance shrinks.
     */
    private float getFlingFactor() {
        return 0.2f;
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // A SurfaceView skips onDraw unless drawing is turned on; the ruler is drawn there.
        setWillNotDraw(false);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        // Attributes come first because initPaints reads the stroke widths and text sizes set
        // there.
        initAttributes(context, attrs);
        initPaints();

    }

    private void handleFling(MotionEvent event) {
        // Velocity is in pixels per second and capped at 3000 either way. The fling starts at 0
        // with open limits, because computeScroll only uses its remaining distance, never its
        // position.
        velocityTracker.computeCurrentVelocity(1000, 3000);
        float xVelocity = velocityTracker.getXVelocity();
        if (Math.abs(xVelocity) > minFlingVelocity) {
            scroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
        if (actionUpListener != null) {
            // With an ActionUpListener registered, the fling just started is stopped before the
            // listener runs, so computeScroll snaps from where the finger left the ruler.
            scroller.forceFinished(true);
            actionUpListener.onActionUp();
        }
    }

    private void drawBackground(Canvas canvas) {
        // Covers the measured size, moved down by topPadding so the value text band above stays
        // unpainted.
        canvas.drawRect(0, topPadding + 0, viewWidth, topPadding + viewHeight, backgroundPaint);
    }

    private void drawIndicator(Canvas canvas) {
        // The paint is rebuilt on each draw, so a new themeColor shows on the next frame. The
        // triangle is 10dp wide, with its apex at 28dp (the top of the ruler band) and its base at
        // 35dp.
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(themeColor);
        Path path = new Path();
        path.moveTo(viewWidth / 2 - DensityUtils.dpToPx(5), DensityUtils.dpToPx(35));
        path.lineTo(viewWidth / 2, DensityUtils.dpToPx(28));
        path.lineTo(viewWidth / 2 + DensityUtils.dpToPx(5), DensityUtils.dpToPx(35));
        path.close();
        canvas.drawPath(path, indicatorPaint);
    }

    private void drawCenterLine(Canvas canvas) {
        Paint centerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerLinePaint.setColor(themeColor);
        centerLinePaint.setStrokeWidth(lineStrokeWidth);
        // Drawn last in onDraw so it sits over the ticks; it is as long as a small tick.
        canvas.drawLine(viewWidth / 2, topPadding + rulerTopOffset, viewWidth / 2, topPadding + tickLength + rulerTopOffset, centerLinePaint);
    }

    private void drawScale(Canvas canvas) {
        // Whole partitions from the center to one edge, e.g. a width of 1080 and a partitionWidth
        // of 186 give 540 / 186 = 2.
        int partitionIndex = (int) (viewWidth / 2 / partitionWidth);
        // Example with partitionWidth 62 and originValue 60: a scrollOffset of -100 gives
        // valueOffset -1 (truncated toward zero), scaleOffset 61 and partitionOffset -38.
        int valueOffset = (int) (scrollOffset / partitionWidth);
        scaleOffset = originValue - valueOffset * partitionValue;
        partitionOffset = scrollOffset - valueOffset * partitionWidth;
        if (valueChangeListener != null) {
            String value;
            // Number of small partitions between the center line and the nearest major tick
            float smallPartitionOffset = -(partitionOffset / (partitionWidth / smallPartitionCount));
            // Continuing the example: 38 / 6.2 = 6.13 rounds to 6, so currentValue = 61 + 6 / 10 =
            // 61.6.
            int weight1 = new BigDecimal(smallPartitionOffset).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            currentValue = scaleOffset + ((float) partitionValue * weight1 / smallPartitionCount);
            Boolean b1 = UnitConverter.isDecimalEnabled();
            // With decimals enabled for weight, a whole major value is drawn as a bare integer
            // with the unit drawn beside it. Every other case appends the unit to a one-decimal
            // text.
            if (UnitConverter.isDecimalEnabled() && isWeightUnit()) {
                if (weight1 != 0) {
                    value = UnitConverter.formatValue(currentValue);
                    b1 =true;
                } else {
                    value = scaleOffset + "";
                    b1 = false;
                }
            } else if (isWeightUnit() && UnitConverter.isJinUnit()) {
                b1 =true;
                value = UnitConverter.format(currentValue, 1) + unit;
            } else if (!isWeightUnit()) {
                b1 =true;
                value = UnitConverter.format(currentValue, 1) + unit;
            } else {
                b1 =true;
                value = UnitConverter.format(currentValue, 1) + unit;
            }

            Rect rect = new Rect();
            valuePaint.getTextBounds(value, 0, value.length(), rect);
            canvas.drawText(value, viewWidth / 2 - rect.width() / 2, rect.height(), valuePaint);
            // The separate unit is drawn 25 pixels right of the value text, 5dp lower than its own
            // text height.
            if (!b1) {
                Rect rect1 = new Rect();
                unitPaint.getTextBounds(unit, 0, unit.length(), rect1);
                canvas.drawText(unit, viewWidth / 2 + rect.width() / 2 + 25, rect1.height() + DensityUtils.dpToPx(5), unitPaint);
            }

            // Called on every draw, so listeners also get repeats of an unchanged value.
            valueChangeListener.onValueChange(currentValue);
        }
        // One extra partition on each side, so partitions cut by the edges still get their small
        // ticks.
        for (int i1 = -partitionIndex - 1; i1 <= partitionIndex + 1; i1++) {
            int scaleValue = scaleOffset + i1 * partitionValue;
            if (scaleValue < startValue || scaleValue > endValue) {
                continue;
            }

            float x = viewWidth / 2 + partitionOffset + i1 * partitionWidth;

            // The major tick is twice tickLength long, and its label is centered below it.
            if (x > 0 && x < viewWidth) {
                String scaleText = scaleValue * multiple + "";
                canvas.drawLine(viewWidth / 2 + partitionOffset + i1 * partitionWidth, rulerTopOffset + 0 + topPadding, viewWidth / 2 + partitionOffset + i1 * partitionWidth, rulerTopOffset + 2 * tickLength + topPadding, majorTickPaint);
                canvas.drawText(scaleText, viewWidth / 2 + partitionOffset + i1 * partitionWidth - tickTextPaint.measureText(scaleText) / 2, rulerTopOffset + 2 * tickLength + valueTextOffset + getTextHeight(tickTextPaint, scaleText), tickTextPaint);
            }

            // Nothing is drawn past endValue, so the last major tick has no small ticks after it.
            if (scaleValue == endValue) {
                continue;
            }
            for (int j = 1; j < smallPartitionCount; j++) {
                float smallX = viewWidth / 2 + partitionOffset + i1 * partitionWidth + j * partitionWidth / smallPartitionCount;

                if (smallX <= 0 || smallX >= viewWidth) {
                    continue;
                }
                // The middle small tick is drawn longer when the count is even and greater than 2
                if (smallPartitionCount % 2 != 0 || j != smallPartitionCount / 2 || smallPartitionCount / 2 <= 1) {
                    canvas.drawLine(viewWidth / 2 + partitionOffset + i1 * partitionWidth + j * partitionWidth / smallPartitionCount, rulerTopOffset + 0 + topPadding, viewWidth / 2 + partitionOffset + i1 * partitionWidth + j * partitionWidth / smallPartitionCount, rulerTopOffset + 0 + tickLength + topPadding, smallTickPaint);
                } else {
                    canvas.drawLine(viewWidth / 2 + partitionOffset + i1 * partitionWidth + j * partitionWidth / smallPartitionCount, rulerTopOffset + 0 + topPadding, viewWidth / 2 + partitionOffset + i1 * partitionWidth + j * partitionWidth / smallPartitionCount, rulerTopOffset + 0 + (float) (1.5 * tickLength) + topPadding, smallTickPaint);
                }


            }
        }
    }

    private void initPaints() {
        // Tick colors are fixed here. The value paint takes the application's theme inverse color
        // rather than the valueColor attribute, until setValueColor is called.
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);

        smallTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTickPaint.setColor(Color.parseColor("#CCCCCC"));
        smallTickPaint.setStrokeWidth(thinStrokeWidth);

        majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        majorTickPaint.setColor(Color.parseColor("#CCCCCC"));
        majorTickPaint.setStrokeWidth(lineStrokeWidth);

        tickTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickTextPaint.setColor(context.getResources().getColor(R.color.color_gray_999999));
        tickTextPaint.setTextSize(tickTextSize);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = ((BaseApplication) context.getApplicationContext()).getThemeInverseColor();
        valuePaint.setColor(color);
        valuePaint.setStrokeWidth(lineStrokeWidth);
        valuePaint.setTextSize(valueTextSize);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(context.getResources().getColor(R.color.color_gray_999999));
        unitPaint.setStrokeWidth(lineStrokeWidth);
        unitPaint.setTextSize(DensityUtils.dpToPx(18));

    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // Entries are read by their index within R.styleable.RulerView; a missing entry falls back
        // to the default given with it.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.RulerView);

        lineStrokeWidth = DensityUtils.dpToPx(2);
        thinStrokeWidth = DensityUtils.dpToPx(1);
        rulerTopOffset = DensityUtils.dpToPx(10);
        valueTextOffset = DensityUtils.dpToPx(33);

        smallPartitionCount = attributes.getInteger(0, 10);
        partitionValue = attributes.getInteger(3, 1);
        // The range follows the unit UnitConverter reports at construction; setStartValue and
        // setEndValue can replace it. The jin start value is truncated to a whole number.
        if(UnitConverter.isKgUnit()){
            startValue = 2;
            endValue = 180;
        }else if(UnitConverter.isJinUnit()) {
            startValue = (int) UnitConverter.kgToJin(2);
            endValue = UnitConverter.kgToJin(180);
        }else if(UnitConverter.isStUnit()){
            startValue = 0;
            endValue = 28.34f;
        }else{
            startValue = UnitConverter.kgToLb(2);
            endValue = UnitConverter.kgToLb(180);
        }

        // unit is still null while the constructor runs, so the default unit is always taken here;
        // setUnit can replace it afterwards.
        if (TextUtils.isEmpty(unit)) {
            unit = UnitConverter.getDefaultUnit(context);
        }
        textColor = attributes.getColor(1, Color.WHITE);
        valueColor = attributes.getColor(9, Color.rgb(0x0F, 0xBF, 0xEF));
        
        tickTextSize = (int) attributes.getDimension(2, DensityUtils.dpToPx(13));
        valueTextSize = (int) attributes.getDimension(10, DensityUtils.dpToPx(31));
        // Both casts drop fractional pixels, so partitionWidth is a whole pixel count unless
        // setPartitionWidthInDP sets it.
        tickLength = (int) attributes.getDimension(8, DensityUtils.dpToPx(12));
        partitionWidth = (int) attributes.getDimension(4, DensityUtils.dpToPx(62));

        attributes.recycle();
    }

    private void startSnapAnimation() {
        // Clearing snapPending and the cancel flag lets this snap run, and stops computeScroll
        // from starting another one.
        snapPending = false;
        animationCancelled = false;
        // Snap the offset to the nearest small partition
        float step = partitionWidth / smallPartitionCount;
        // Adding ±0.5 before truncation rounds half away from zero. Example: with step 6.2, -100 /
        // 6.2 - 0.5 = -16.63, which truncates to -16, for a target of -99.2.
        float offset = scrollOffset < 0 ? scrollOffset / step - 0.5f : scrollOffset / step + 0.5f;
        float finalTarget = (int) offset * step;
        ValueAnimator valueAnimator = new ValueAnimator();
        scrollAnimator = ValueAnimator.ofFloat(scrollOffset, finalTarget);
        scrollAnimator.setDuration(1000);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Once an animator has been cancelled by touch-down, its remaining updates are
                // ignored. The flag is cleared when the next snap starts.
                if (animationCancelled) {
                    return;
                }
                // Each frame writes the animated offset directly and redraws.
                scrollOffset = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        scrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Set when ACTION_DOWN cancels the snap, so stray updates cannot move the ruler
                // under the finger.
                animationCancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scrollAnimator.start();
    }

    public boolean isWeightUnit() {
        return isWeightUnit;
    }


    /**
     * Height of the glyph bounds of this particular text, so it depends on the characters drawn.
     */
    public int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    /**
     * Reads originValue, smallOriginValue, partitionWidth, partitionValue, smallPartitionCount and
     * the range, so it must run after they are set. Example: origin 60, range 2–180, width 62,
     * partition value 1 give minScrollX -7440 and maxScrollX 3596. A smallOriginValue of 5 with 10
     * small partitions starts at -31.
     */
    public void updateScrollLimits() {
        minScrollX = -1 * (endValue - originValue) * partitionWidth / partitionValue;
        maxScrollX = -1 * (startValue - originValue) * partitionWidth / partitionValue;
        scrollOffset = -smallOriginValue * (partitionWidth / smallPartitionCount);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The framework calls this during drawing, so the invalidate after finger lift is what
        // gets the fling and the snap going.
        if (scroller.computeScrollOffset()) {
            int currentX = scroller.getCurrX();
            int finalX = scroller.getFinalX();
            float currentScrollOffset = scrollOffset;
            float slideOffset = (finalX - currentX) * getFlingFactor();
            // Once past a limit, motion further outward is pinned to that limit, while motion back
            // inside is still applied.
            if (currentScrollOffset <= minScrollX && slideOffset < 0) {
                scrollOffset = minScrollX;
            } else if (currentScrollOffset >= maxScrollX && slideOffset > 0) {
                scrollOffset = maxScrollX;
            } else {
                scrollOffset = currentScrollOffset + slideOffset;
                // The snap starts only from this branch or the idle branch below, never while the
                // Scroller is still running.
                if (scroller.isFinished()) {
                    startSnapAnimation();
                } else {
                    postInvalidate();
                    lastTouchX = scroller.getFinalX();
                }

            }
        } else if (touchReleased) {
            // No fling is running after a release, so the snap starts straight away, once per
            // release.
            if (snapPending) {
                startSnapAnimation();
                snapPending = false;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later calls paint over earlier ones, so the background goes first and the center line
        // last.
        drawBackground(canvas);
        drawIndicator(canvas);
        drawScale(canvas);
        drawCenterLine(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for the draw methods, which use the width to center everything.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float touchX = event.getX();
        if (velocityTracker == null) {
            // Obtained lazily on the first touch and reused for later gestures.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops both the fling and any running snap, so the ruler stays where
                // the finger catches it.
                touchReleased = false;
                scroller.forceFinished(true);
                if (scrollAnimator != null) {
                    scrollAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchReleased = false;
                // The clamp checks the offset before the step, so one move can pass a limit.
                // Example: 3590 + 20 = 3610 past maxScrollX 3596, and the next outward move pins
                // it to 3596.
                float slideOffset = touchX - lastTouchX;
                float edgeOffset = scrollOffset;
                if (edgeOffset <= minScrollX && slideOffset < 0) {
                    scrollOffset = minScrollX;
                } else if (edgeOffset >= maxScrollX && slideOffset > 0) {
                    scrollOffset = maxScrollX;
                } else {
                    scrollOffset += slideOffset;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Arms the snap; the invalidate below triggers the computeScroll pass that
                // performs it.
                touchReleased = true;
                snapPending = true;
                handleFling(event);
                invalidate();
                return false;
        }
        // Only DOWN and MOVE reach here, so each move's delta is measured from the previous touch
        // point.
        lastTouchX = touchX;
        return true;


    }

    /**
     * The integer part becomes originValue and the fraction becomes small partitions, e.g. 60.5
     * gives 605 - 600 = 5. With decimals enabled, the fraction is scaled by 14 and passed through
     * UnitConverter.roundTo instead. Only fields are set; updateScrollLimits must run afterwards.
     */
    public void setDefaultValue(float defaultValue) {
        this.originValue = (int) defaultValue;
        if (UnitConverter.isDecimalEnabled()) {
            double decimalValue = defaultValue * 14 - originValue * 14;
            decimalValue = UnitConverter.roundTo((decimalValue * 0.1), 1) * 10;
            setOriginValueSmall((int) decimalValue);
        } else {
            setOriginValueSmall((int) (defaultValue * 10 - originValue * 10));
        }
    }

    /**
     * Like the other setters, this only stores the value; the scroll limits change when
     * updateScrollLimits runs next.
     */
    public void setEndValue(float mEndValue) {
        this.endValue = mEndValue;
    }

    public void setIsWeightUnit(boolean isWeightUnit) {
        this.isWeightUnit = isWeightUnit;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setOnActionUpListener(ActionUpListener onActionUpListener) {
        this.actionUpListener = onActionUpListener;
    }

    public void setOriginValue(int mOriginValue) {
        this.originValue = mOriginValue;
    }

    public void setOriginValueSmall(int originValueSmall) {
        this.smallOriginValue = originValueSmall;
    }

    public void setPartitionValue(int mPartitionValue) {
        this.partitionValue = mPartitionValue;
    }

    /**
     * Takes dp and stores pixels, unlike the attribute default, which is cast to whole pixels.
     */
    public void setPartitionWidthInDP(float mPartitionWidth) {
        this.partitionWidth = DensityUtils.dpToPx(mPartitionWidth);
    }

    public void setSmallPartitionCount(int mSmallPartitionCount) {
        this.smallPartitionCount = mSmallPartitionCount;
    }

    public void setStartValue(int mStartValue) {
        this.startValue = mStartValue;
    }

    public void setThemeColor(int themeColor) {
        // Read by the indicator and the center line on each draw, so it shows on the next frame.
        this.themeColor = themeColor;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public void setValueColor(int valueColor) {
        // Applied to the value paint at once, so it replaces the theme color set in initPaints.
        if(valuePaint != null){
            valuePaint.setColor(valueColor);
        }
        this.valueColor = valueColor;
    }

    /**
     * Notified on each finger lift or cancel, after any fling just started has been stopped.
     */
    public interface ActionUpListener {
        void onActionUp();
    }

    /**
     * Receives the value under the center line on every draw, in the ruler's own units, without
     * the label multiple.
     */
    public interface ValueChangeListener{
        void onValueChange(float value);
    }
}
