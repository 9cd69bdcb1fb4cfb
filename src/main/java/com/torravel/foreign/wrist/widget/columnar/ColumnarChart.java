/*
 * Draws a horizontal chain of colored bars, one per ColumnarBean passed to setList, each as wide
 * as its share of the content width relative to max. onDraw rebuilds barRects on every pass and
 * advances the shared barLeft cursor from bar to bar, but never rewinds it. Because of that,
 * reset, visibility changes, drawable-state changes and touches set it back to the left padding
 * before redrawing. A press inside a bar recolors the beans by type, turns the touched one white
 * and reports the bar and its index to the click listener. Bar height, color, max and progress are
 * kept across state save and restore in a Bundle.
 */
package com.torravel.foreign.wrist.widget.columnar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torravel.foreign.wrist.widget.numprogress.OnProgressBarListener;
import com.dravanex.welmenix.R;

import java.util.ArrayList;

public class ColumnarChart extends View {
    // to keep the view's own state after rotation.
    private static final String KEY_SAVED_INSTANCE = "saved_instance";
    // to keep the max value after rotation.
    private static final String KEY_MAX = "max";
    // to keep the reached bar height value after rotation.
    private static final String KEY_REACHED_BAR_HEIGHT = "reached_bar_height";
    // to keep the progress value after rotation.
    private static final String KEY_PROGRESS = "progress";
    private static final String KEY_TEXT_VISIBILITY = "text_visibility";

    private static final int DEFAULT_PROGRESS = 0;
    // to keep the reached bar color value after rotation.
    private static final String KEY_REACHED_BAR_COLOR = "reached_bar_color";

    /**
     * setMax only accepts positive values, so max stays above zero and the width division in
     * onDraw never divides by zero.
     */
    private int max=100;
    private int progress=DEFAULT_PROGRESS;
    private int progressOffset;//偏移

    private final int DEFAULT_REACHED_BAR_COLOR = Color.rgb(66, 145, 241);//蓝色

    private int reachedBarColor;
    private RectF zeroRect=new RectF(0,0,0,0);
    /**
     * 存放矩形的集合
     */
    private ArrayList<RectF> barRects;
    private OnDrawOverListener onDrawOverListener;
    private boolean enabled = true;

    private boolean progressTextVisible=false;

    private float reachedBarHeight;//柱子高度
    private float barWidth;//柱子宽度
    /**
     * 最后一根柱子的最右边坐标
     */
    private float barLeft=getPaddingLeft();
    private OnRectFClickListener rectFClickListener;
    private ArrayList<ColumnarBean> beanList;
    private Paint paint;




    public enum Visibility {
        Visible,
        Invisible
    }

    private OnProgressBarListener progressListener;

    public ColumnarChart(Context context) {
        this(context, null);
    }

    public ColumnarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * EXACTLY returns the given size. Otherwise the base is padding plus the suggested minimum.
     * With AT_MOST, the width takes the larger of base and size while the height takes the
     * smaller. Example: AT_MOST height 200, no padding, bar height 3.5 gives min(3, 200) = 3.
     */
    private int measureSize(int measureSpec, boolean isWidth) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int padding;
        int size = MeasureSpec.getSize(measureSpec);
        if (isWidth) {
            padding = getPaddingLeft() + getPaddingRight();
        } else {
            padding = getPaddingTop() + getPaddingBottom();
        }
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            if (isWidth) {
                result = padding + getSuggestedMinimumWidth();
            } else {
                result = padding + getSuggestedMinimumHeight();
            }
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }
        return result;
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(reachedBarColor);
    }


    public float dpToPx(float dp) {
        // Adds 0.5 so a later cast to int rounds to the nearest pixel; 1.5 dp at density 2 gives
        // 3.5.
        return (dp * getResources().getDisplayMetrics().density) + 0.5f;
    }

    /**
     * Non-positive steps change nothing, and a step that would pass max is dropped by setProgress,
     * yet the listener is notified in both cases with the current values.
     */
    public void incrementProgressBy(int by) {
        if (by > 0) {
            setProgress(getProgress() + by);
        }
        if (progressListener != null) {
            progressListener.onProgressChange(getProgress(), getMax());
        }
    }

    public void reset() {
        barLeft=getPaddingLeft();
        invalidate();
    }

    public float spToPx(float sp) {
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        barLeft=getPaddingLeft();
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressOffset() {
        return progressOffset;
    }

    public boolean getProgressTextVisibility() {
        return progressTextVisible;
    }

    public int getReachedBarColor() {
        return reachedBarColor;
    }

    public float getReachedBarHeight() {
        return reachedBarHeight;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return Math.max((int) reachedBarHeight, 0);
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        barRects.clear();
        if (beanList==null){
            return;
        }
        int size = beanList.size();
        for (int i = 0; i < size; i++) {
            ColumnarBean bean=beanList.get(i);
            paint.setColor(bean.getColor());
            RectF rectF=new RectF();
            rectF.left=barLeft;
            // Top is half the view height plus type times 80 pixels: type 0 starts at the middle
            // and type 2 starts 160 pixels lower, so with a shared bottom, higher types give
            // shorter bars.
            rectF.top=getHeight()/2.0f+bean.getType()*20.0f*4.0f;
            // Width is the content width divided by max, times progress, plus the left padding.
            // Example: width 400, no padding, max 100, progress 25 gives a bar 100 pixels wide
            // starting at barLeft.
            rectF.right=barLeft+(getWidth()-getPaddingLeft()-getPaddingRight())/(getMax()*1.0f)*bean.getProgress()+getPaddingLeft();
            // Bottom is the full view height plus half the bar height, the same for every bar.
            rectF.bottom=getHeight()/1+reachedBarHeight/2;
            canvas.drawRect(rectF,paint);
            // Each drawn rectangle is appended; barRects is cleared at the start of every draw, so
            // the touch index i lines up with beanList.
            barRects.add(rectF);
            barLeft=rectF.right;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press is hit-tested, against each rect with its edges truncated to ints.
        if (event.getAction()== MotionEvent.ACTION_DOWN){
            float x=event.getX();
            float y=event.getY();
            for (int i = 0; i < barRects.size(); i++) {
                RectF rectF=barRects.get(i);
                Region region=new Region();
                region.set((int) rectF.left,(int) rectF.top,(int) rectF.right,(int) rectF.bottom);
                if (region.contains((int)x,(int)y)){
                    //点击的是当前矩形
                    int size = beanList.size();
                    // Resets each bean of the three known types to its type color before the
                    // touched one is whitened.
                    for (int j = 0; j < size; j++) {
                        ColumnarBean bean=beanList.get(j);
                        int type = bean.getType();
                        if (type==ColumnarBean.TYPE_FIRST){
                            bean.setColor(getContext().getResources().getColor(R.color.color_2049f3));
                        }
                        if (type==ColumnarBean.TYPE_SECOND){
                            bean.setColor(getContext().getResources().getColor(R.color.color_5697f7));
                        }
                        if (type==ColumnarBean.TYPE_THIRD){
                            bean.setColor(getContext().getResources().getColor(R.color.color_c04299));
                        }
                    }
                    beanList.get(i).setColor(Color.WHITE);
                    // Rewinds the cursor so the redraw lays bars out from the left padding again
                    // rather than after the last bar.
                    barLeft=getPaddingLeft();
                    if (rectFClickListener!=null){
                        rectFClickListener.onRectFClick(this,rectF,i);
                    }
                    invalidate();
                    break;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec, true),
                measureSize(heightMeasureSpec, false));
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;

            // bar
            reachedBarHeight = bundle.getFloat(KEY_REACHED_BAR_HEIGHT);
            reachedBarColor = bundle.getInt(KEY_REACHED_BAR_COLOR);
            initPaint();

            // Max is restored before progress because setProgress rejects values above the current
            // max; restoring progress 150 against the default max of 100 would be dropped.
            setMax(bundle.getInt(KEY_MAX));
            setProgress(bundle.getInt(KEY_PROGRESS));
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SAVED_INSTANCE));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();

        bundle.putParcelable(KEY_SAVED_INSTANCE, super.onSaveInstanceState());
        bundle.putFloat(KEY_REACHED_BAR_HEIGHT, getReachedBarHeight());
        bundle.putInt(KEY_REACHED_BAR_COLOR, getReachedBarColor());
        bundle.putInt(KEY_MAX, getMax());
        bundle.putInt(KEY_PROGRESS, getProgress());
        bundle.putBoolean(KEY_TEXT_VISIBILITY, getProgressTextVisibility());

        return bundle;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        barLeft=getPaddingLeft();
        invalidate();
    }

    /**
     * Keeps the caller's list itself, so touches change bean colors in that list; barLeft is not
     * rewound here.
     */
    public void setList(ArrayList<ColumnarBean> mList){
        beanList=mList;
        invalidate();
    }
    /**
     * Zero or negative values are ignored and max keeps its previous value.
     */
    public void setMax(int maxProgress) {
        if (maxProgress > 0) {
            max = maxProgress;
            invalidate();
        }
    }

    public void setOnDrawOverListener(OnDrawOverListener onDrawOverListener) {
        this.onDrawOverListener = onDrawOverListener;
    }

    public void setOnProgressBarListener(OnProgressBarListener progressBarListener) {
        this.progressListener = progressBarListener;
    }

    public void setOnRectFClickListener(OnRectFClickListener onRectFClickListener) {
        rectFClickListener = onRectFClickListener;
    }

    /**
     * Values outside 0..max are ignored silently, leaving progress unchanged.
     */
    public void setProgress(int progress) {
        if (progress <= getMax() && progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setProgressOffset(int mProgressOffset) {
        this.progressOffset = mProgressOffset;
    }

    /**
     * onDraw sets the paint to each bean's own color for every bar it draws.
     */
    public void setReachedBarColor(int progressColor) {
        this.reachedBarColor = progressColor;
        paint.setColor(reachedBarColor);
        invalidate();
    }

    public void setReachedBarHeight(float height) {
        this.reachedBarHeight = height;
    }

    public ColumnarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created before anything can draw, so onDraw and onTouchEvent always have a list to clear
        // or scan.
        barRects=new ArrayList<>();

        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberProgressBar, defStyleAttr, 0);

        reachedBarColor=attributes.getColor(3,DEFAULT_REACHED_BAR_COLOR);
        // defaultBarHeight and defaultBarWidth are already set here: instance field initializers
        // run after super returns and before the rest of this body, even though they are declared
        // at the end of the class.
        reachedBarHeight=attributes.getDimension(2,defaultBarHeight);
        barWidth=attributes.getDimension(5,defaultBarWidth);

        final int textVisible = attributes.getInt(7, Visibility.Visible.ordinal());
        if (textVisible != Visibility.Visible.ordinal()) {
            progressTextVisible = false;
        }

        // Progress is checked against the default max of 100 because setMax runs after it, so an
        // attribute progress above 100 is dropped even if the attribute max is larger.
        setProgress(attributes.getInt(0, DEFAULT_PROGRESS));
        setMax(attributes.getInt(1, 100));

        attributes.recycle();

        // The paint is built only after the color is read, so it starts with that color.
        initPaint();
    }


    public interface OnDrawOverListener{
        void onDrawOver();
    }


    /**
     * position is the bar's index in the list given to setList.
     */
    public interface OnRectFClickListener{
        void onRectFClick(ColumnarChart chart,RectF rectF,int position);
    }
    private final float defaultBarHeight =dpToPx(1.5f);
    private final float defaultBarWidth=dpToPx(3);
}
