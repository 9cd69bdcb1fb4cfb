/*
 * Draws a horizontal bar split into coloured segments, with value labels above the segment
 * boundaries, unit labels centred below each segment, and a ringed dot marking currentValue.
 * setData copies a ReportBarData into the fields, formats one label per value and requests a
 * redraw; onDraw reads those fields, so setData must run before the first draw. Segment k spans
 * values[k-1] to values[k], the first segment starting at lowerBound and the last ending at
 * upperBound, and selectedIndex names the segment that holds currentValue.
 */
package com.torravel.foreign.measure.widget.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torravel.foreign.base.util.UnitConverter;
import app.core.common.model.report.ReportBarData;
import com.torravel.foreign.base.util.DensityUtils;
import com.torravel.foreign.base.util.log.LogUtils;

import com.dravanex.welmenix.R;

public class NewReportBarView extends View {


    private Paint textPaint;
    private Paint barPaint;
    private Paint dotPaint;
    String[] valueLabels;
    Context context;
    /**
     * Copies of the first and last entries of values, set in setData; the end segments measure
     * from lowerBound to firstValue and from lastValue to upperBound.
     */
    float firstValue;
    float lastValue;
    float upperBound;
    float lowerBound;
    float currentValue;
    int selectedIndex;

    float[] values;
    int[] colors;

    String[] unitLabels;


    public NewReportBarView(Context context) {
        this(context, null);

    }

    public NewReportBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewReportBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        textPaint = new Paint();
        textPaint.setTextSize(DensityUtils.sp2px(12));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);


    }


    /**
     * values must be non-empty, because the first and last entries are read directly. valueType 1
     * prints integer labels; any other type goes through UnitConverter with the given precision.
     */
    public void setData(ReportBarData data) {
        unitLabels = data.getUnitLabels();
        valueLabels = new String[data.getValues().length];
        values = data.getValues();
        lowerBound = data.getLowerBound();
        upperBound = data.getUpperBound();
        currentValue = data.getCurrentValue();
        colors = data.getColors();

        firstValue = values[0];
        lastValue = values[values.length - 1];


        for (int i = 0; i < valueLabels.length; i++) {
            String v = "";
            if (data.getValueType() == 1) {
                v = ((int) data.getValues()[i]) + UnitConverter.getUnitText(data.getUnit(), context);
            } else {
                String pre = UnitConverter.getUnitText(data.getUnit(), context);
                v = UnitConverter.formatValue(data.getValues()[i], pre, data.getPrecision(), context);
            }
            valueLabels[i] = v;
        }
        selectedIndex = data.getSelectedIndex();

        // invalidate is a UI-thread call, so setData belongs on the main thread.
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        int paddingLeft = DensityUtils.dp2px(30);

        //文本和矩形的距离
        int paddingText = DensityUtils.dp2px(3);

        //矩形的高度
        int barHeight = paddingText * 7;
        //bar的宽度
        int barWidth = getWidth() - DensityUtils.dp2px(60);

        //底部文本上延的高度
        int labelBottom = DensityUtils.dp2px(6);
        int top = barHeight + labelBottom;


        Paint.FontMetrics fontMetrics;
        // Segment width is the bar width split by the unit-label count with integer division, e.g.
        // a 900 px bar and 4 labels give 225 px each.
        int barItemWidth = barWidth / unitLabels.length;


        barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        barPaint.setStrokeCap(Paint.Cap.SQUARE);


        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        LogUtils.log("画", "padding     :" + paddingText);

        //绘制矩形
        for (int i = 0; i < colors.length; i++) {
            // Each segment is a thick line centred on barY, covering barHeight to barHeight plus
            // twice paddingText; the SQUARE cap extends both ends by half the stroke width, so
            // neighbours overlap and the later colour covers the seam.
            barPaint.setStrokeWidth(2 * paddingText);
            int c = colors[i];
            barPaint.setColor(c);
            float barY = barHeight + paddingText;
            float barX_start = paddingLeft + i * barItemWidth;
            float barX_end = paddingLeft + (i + 1) * barItemWidth;

            canvas.drawLine(barX_start, barY, barX_end, barY, barPaint);
        }


        //绘制顶部数值
        textPaint.setTextSize(DensityUtils.sp2px(10));
        textPaint.setColor(getContext().getResources().getColor(R.color.color_gray_666666));
        fontMetrics = textPaint.getFontMetrics();
        float textBottom = (fontMetrics.top);
        int paddingTextTop = DensityUtils.dp2px(2);
        // Label i is centred on the right edge of segment i, where values[i] divides it from the
        // next; fontMetrics.top is negative, so negating it moves the baseline down by the font's
        // ascent, less the 2 dp gap.
        for (int i = 0; i < valueLabels.length; i++) {
            String valueText = valueLabels[i];
            canvas.drawText(valueText, paddingLeft + (i + 1) * barItemWidth, -(textBottom + paddingTextTop), textPaint);
        }

        //绘制底部单位
        int unitLeft = barItemWidth / 2 + paddingLeft;
        textPaint.setTextSize(DensityUtils.sp2px(10));
        // Unit labels start half a segment in, so each is centred in its segment, with the
        // baseline below top by the font's ascent plus 2 dp.
        for (int i = 0; i < unitLabels.length; i++) {
            canvas.drawText(unitLabels[i], unitLeft + i * barItemWidth, top - textBottom + DensityUtils.dp2px(2), textPaint);

        }


        //当前值在所在区段内的偏移
        float figureWidth = 0;
        // figureWidth is the dot's offset inside the selected segment, found by linear
        // interpolation between that segment's two bounds.
        if (selectedIndex == 0 || selectedIndex == valueLabels.length) {
            if (selectedIndex == 0) {
                // In the first segment a value below lowerBound pins the dot to the left edge;
                // otherwise, e.g. lowerBound 10, firstValue 20, currentValue 15 and a 200 px
                // segment give 100 px.
                if (currentValue <= firstValue) {
                    if (currentValue < lowerBound) {
                        figureWidth = 0;
                    } else {
                        figureWidth = (currentValue - lowerBound) * barItemWidth / (firstValue - lowerBound);
                    }
                } else if (((values[0]) - firstValue) < 1) {
                    figureWidth = (currentValue - firstValue) * 10 * barItemWidth / ((values[0] - firstValue) * 10);
                } else {
                    figureWidth = (currentValue - firstValue) * barItemWidth / (values[0] - firstValue);
                }
            } else {
                // In the last segment a value at or above upperBound pins the dot to the right
                // edge; otherwise, e.g. lastValue 80, upperBound 100, currentValue 90 and 200 px
                // give 100 px.
                if (currentValue >= lastValue) {
                    if (currentValue >= upperBound) {
                        figureWidth = barItemWidth;
                    } else {
                        figureWidth = (currentValue - (lastValue)) * barItemWidth / (upperBound - (lastValue));
                    }
                } else if (((lastValue) - values[values.length - 1]) < 1) {
                    figureWidth = (currentValue - values[values.length - 1]) * 10 * barItemWidth / ((lastValue - values[values.length - 1]) * 10);
                } else {
                    figureWidth = (currentValue - values[values.length - 1]) * barItemWidth / ((lastValue) - values[values.length - 1]);
                }
            }
        } else {
            // Values exactly on a bound skip the division; both interpolation branches give the
            // same ratio, e.g. bounds 20 and 30, currentValue 25 and 200 px give 100 px.
            if (currentValue == values[selectedIndex - 1]) {
                figureWidth = 0;
            } else if (currentValue == values[selectedIndex]) {
                figureWidth = barItemWidth;
            } else {
                if (((values[selectedIndex]) - values[selectedIndex - 1]) < 1) {
                    figureWidth = (currentValue - values[selectedIndex - 1]) * 10 * barItemWidth / ((values[selectedIndex] - values[selectedIndex - 1]) * 10);
                } else {
                    figureWidth = (currentValue - values[selectedIndex - 1]) * barItemWidth / ((values[selectedIndex]) - values[selectedIndex - 1]);
                }
            }
        }


        //绘制当前值的圆点
        float cy = barHeight + paddingText;
        // The dot sits at the selected segment's left edge plus figureWidth: a white filled disc,
        // then a ring paddingText wide in that segment's colour, so colors needs an entry at
        // selectedIndex.
        float ballX = figureWidth + paddingLeft + selectedIndex * barItemWidth;
        dotPaint.setColor(0xffffffff);
        canvas.drawCircle(ballX, cy, DensityUtils.dp2px(4), dotPaint);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeWidth(paddingText);
        dotPaint.setColor(colors[selectedIndex]);
        canvas.drawCircle(ballX, cy, paddingText * 2, dotPaint);

    }


}
