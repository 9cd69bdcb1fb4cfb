package com.torravel.foreign.wrist.widget.numprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dravanex.welmenix.R;

/**
 * A horizontal bar with its percentage written after the reached part. The progress offset lets a
 * zero share still show a short bar: the bar is drawn with the progress given (the caller adds the
 * offset), the text shows the progress less the offset, and the maximum grows by the offset.
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress;
    private int progressOffset;
    private int reachedBarColor;
    private float reachedBarHeight;
    private int textColor;
    private float textSize;
    private float textOffset;
    private boolean textVisible;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressBarListener progressListener;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberProgressBar, 0, 0);
        reachedBarColor = a.getColor(R.styleable.NumberProgressBar_progress_reached_color, Color.rgb(66, 145, 241));
        reachedBarHeight = a.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height, 6 * density);
        textColor = a.getColor(R.styleable.NumberProgressBar_progress_text_color, reachedBarColor);
        textSize = a.getDimension(R.styleable.NumberProgressBar_progress_text_size, 12 * density);
        textOffset = a.getDimension(R.styleable.NumberProgressBar_progress_text_offset, 4 * density);
        // A visibility attribute of 0 means visible; any other value hides the text.
        textVisible = a.getInt(R.styleable.NumberProgressBar_progress_text_visibility, 0) == 0;
        // Max is set before progress so the starting progress is clamped to the styled maximum.
        setMax(a.getInt(R.styleable.NumberProgressBar_progress_max, 100));
        setProgress(a.getInt(R.styleable.NumberProgressBar_progress_current, 0));
        a.recycle();
        // The paint needs the text size before onDraw measures the text.
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the bar or 1.3 times the text size, whichever is larger, plus padding.
        // The width takes the spec's size in every mode.
        int height = (int) Math.max(reachedBarHeight, textSize * 1.3f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getProgressText();
        // Room for the text and its gap comes off the bar's width, so the text still fits after a
        // full bar.
        float textWidth = textVisible ? textPaint.measureText(text) + textOffset : 0;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        // Example: 200 px of width, progress 25 and max 100 give 50 px reached.
        float reached = width * progress / max;
        float centerY = getHeight() / 2f;
        barPaint.setColor(reachedBarColor);
        canvas.drawRect(getPaddingLeft(), centerY - reachedBarHeight / 2, getPaddingLeft() + reached, centerY + reachedBarHeight / 2, barPaint);
        if (textVisible) {
            textPaint.setColor(textColor);
            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyphs sit centred on centerY.
            canvas.drawText(text, getPaddingLeft() + reached + textOffset, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    /** The percentage shown: the progress less the offset. */
    public String getProgressText() {
        // Never below 0: progress 3 with offset 5 shows 0%.
        return Math.max(progress - progressOffset, 0) + "%";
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

    public void setMax(int max) {
        // A zero or negative maximum is ignored and the old one kept.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /** Values outside 0..max are kept at the nearer end. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        // The listener hears every call, even one that leaves the value unchanged.
        if (progressListener != null) progressListener.onProgressChange(this.progress, max);
        invalidate();
    }

    public void setProgressOffset(int progressOffset) {
        // The old offset is taken off before the new one is added, so calls do not stack: max 100
        // with offset 5 gives 105, then offset 3 gives 103.
        setMax(max - this.progressOffset + progressOffset);
        this.progressOffset = progressOffset;
    }

    public void setReachedBarColor(int color) {
        reachedBarColor = color;
        invalidate();
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        progressListener = listener;
    }
}
