/*
 * Draws a swipeable line chart of three pages of PAGE_SIZE values, with only the middle page lying
 * between posLeft and chartRight, and lets the user tap a point or swipe to a neighbouring date
 * range. Callers feed it through setData, then prependData or appendData, which shift the 18-slot
 * dataArray by one page. recomputeRange, run directly or from onDraw, then rescales values to
 * screen y and rebuilds points, paths and date labels. onDraw first lets updateLayout size
 * everything, then draws fixed axes and value labels and, translated by offset, the line, fill,
 * points and date labels. A swipe animates offset through ChartScroller by one page, then rotates
 * the four date cursors and reports the new range to ChartListener; prevData and nextData, the
 * values just outside the pages, are drawn as dashed links.
 */
package com.torravel.foreign.service.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import base.core.lib.common.util.format.ValueFormatter;
import com.torravel.foreign.base.util.DensityUtils;
import base.core.lib.chart.data.model.ChartData;
import base.core.lib.chart.data.model.ChartType;
import base.core.lib.chart.data.model.DateType;
import com.torravel.foreign.base.util.DateUtils;
import base.core.lib.chart.label.LabelUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartView extends View {
    public final static int WHITE = 0xFFFFFFFF;
    /**
     * Margin factor in recomputeRange: each bound is pushed out by (max - min) * 2 / 0.8, that is
     * 2.5 times the data spread.
     */
    public static final float VALUE_PADDING_RATIO = 0.8F;
    public static final int DEFAULT_STEP = 1;
    /**
     * Points per page; dataArray holds slots 0 to 5, 6 to 11 and 12 to 17, and makePoint puts slot
     * 6 at posLeft.
     */
    public static final int PAGE_SIZE = 6;
    /**
     * Animates offset for page swipes; its scrolling flag blocks touches and further animations.
     */
    final ChartScroller scroller;
    int pointColor;
    Paint dashPaint, fillPaint, linePaint, gridPaint, textPaint;
    public static final float POINT_RADIUS = DensityUtils.dp(3);
    private Context context;
    /**
     * x of slot 6, the left end of the visible page; the axis lines also start here.
     */
    private float posLeft;
    /**
     * Set by setData and by a height change so that the next onDraw runs recomputeRange, which
     * clears it.
     */
    private boolean needsReload = false;
    private float labelHeight;
    private float labelMargin;
    /**
     * Width between the side paddings; one page step is labelWidth + columnWidth, which is six
     * columns.
     */
    private float labelWidth;
    /**
     * A fifth of labelWidth, so the six points of a page span exactly labelWidth from posLeft to
     * chartRight.
     */
    private float columnWidth;
    private float plotHeight;
    private float padding;
    private float chartBottom;
    /**
     * Height used for the current layout; starts at 0, and layout is rebuilt only when the view
     * height differs.
     */
    private float lastHeight;
    private float chartRight;
    private float topY;
    /**
     * Pixels per value unit, 0 when the value range is empty.
     */
    private float yScale;
    private float minValue;
    private float maxValue;
    private String minLabel;
    private String maxLabel;
    private float arrowX;
    private Path axisPath;
    private Path upArrow;
    private Path downArrow;
    /**
     * leftPoint and rightPoint are drawn from prevData and nextData at slots 0 and 17; firstPoint
     * and lastPoint are the first and last non-null slots.
     */
    private ChartPoint leftPoint;
    private ChartPoint rightPoint;
    private ChartPoint firstPoint;
    private ChartPoint lastPoint;
    /**
     * Value just beyond slot 17, set by appendData or taken from the page dropped in prependData;
     * it makes the next page reachable and draws the right dashed link.
     */
    private ChartData nextData;
    /**
     * Value just before slot 0, set by prependData or setData or taken from the page dropped in
     * appendData; it makes the previous page reachable and draws the left dashed link.
     */
    private ChartData prevData;
    // Three pages of data: previous, current and next
    private ChartData[] dataArray = new ChartData[PAGE_SIZE * 3];
    /**
     * Dotted pattern for the grid midline.
     */
    private PathEffect dotEffect = new DashPathEffect(new float[]{DensityUtils.dp(2), DensityUtils.dp(2)}, 1);
    /**
     * Longer dashes for the links to prevData and nextData.
     */
    private PathEffect dashEffect = new DashPathEffect(new float[]{DensityUtils.dp(4), DensityUtils.dp(5)}, 1);
    private Path fillPath;
    private Path leftLinePath;
    private Path rightLinePath;
    private Path linePath;
    private ChartType chartType;
    private ChartPoint selectedPoint;
    private List<ChartPoint> points = new ArrayList<>(PAGE_SIZE * 3);
    /**
     * Range cursors: startDate begins the first page, prevDate begins the middle one, midDate ends
     * the middle one and endDate ends the last; page shifts rotate them.
     */
    private Date startDate;
    private Date endDate;
    private Date midDate;
    private Date prevDate;
    /**
     * x of the first date label before translation by offset.
     */
    private float labelStartX;
    private String[] labels;
    private DateType dateType;
    private ChartListener listener;
    /**
     * Horizontal translation applied to lines, points and date labels in onDraw; 0 means the
     * middle page is in place.
     */
    private float offset;
    /**
     * Touch x at ACTION_DOWN; drags and swipes are measured from here.
     */
    private float scrollStartX;
    private long downTime;
    /**
     * Position of the previous touch event, used to tell vertical from horizontal moves.
     */
    private float lastX;
    private float lastY;
    private float downY;
    private ScrollView parentScrollView;

    public ChartView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        padding = DensityUtils.dp(10);
        // The top axis line sits half a padding (5dp) from the top.
        topY = padding / 2;
        posLeft = padding;
        labelMargin = DensityUtils.dp(17);
        scroller = new ChartScroller(this);
    }

    /**
     * Returns true when every slot in [start, stop) is null or holds 0 for the current chartType,
     * so a page of zeros counts as empty.
     */
    private boolean isSlotRangeFree(int start, int stop) {
        int end = stop;
        for (int i = start; i < end; ++i) {
            if (dataArray[i] != null && dataArray[i].getValue(chartType) != 0.0f) {
                return false;
            }
        }
        return true;
    }


    public ChartView setDateType(DateType dateType) {
        this.dateType = dateType;
        // The color is resolved now, so drawPoints uses the type last set; updateLabels and the
        // page shifts also read dateType.
        this.pointColor = getResources().getColor(dateType.getColorRes());
        return this;
    }

    /**
     * Used while the finger drags; invalidate redraws with the new translation.
     */
    private void setScrollOffset(float value) {
        offset = value;
        invalidate();
    }

    /**
     * Snaps the pages back to rest after a tap or after a drag that is no page swipe.
     */
    private void resetOffset() {
        offset = 0;
        invalidate();
    }

    /**
     * The next page is reachable when a value beyond slot 17 is known or the last page has any
     * non-zero value.
     */
    private boolean canShiftNext() {
        return nextData != null || !isSlotRangeFree(PAGE_SIZE * 2, dataArray.length);
    }

    /**
     * The previous page is reachable when a value before slot 0 is known or the first page has any
     * non-zero value.
     */
    private boolean canShiftPrev() {
        return (prevData != null) || !isSlotRangeFree(0, PAGE_SIZE);
    }

    /**
     * Finds the value bounds, maps each non-null slot to a ChartPoint and rebuilds paths and
     * labels. It needs plotHeight and chartBottom from updateLayout and a set listener, since it
     * calls onPointSelected every time.
     */
    private void recomputeRange() {
        // max starts at 0, so it stays 0 when every value is 0 or below, which takes the else
        // branch.
        float max = 0;
        float min = Float.MAX_VALUE;
        for (ChartData cd : dataArray) {
            if (cd == null) continue;
            if (cd.getValue(chartType) > max) {
                max = cd.getValue(chartType);
            }
            if (cd.getValue(chartType) < min) {
                min = cd.getValue(chartType);
            }
        }
        // prevData only counts when slot 0 is empty, matching buildPaths, which draws it only
        // then.
        if (dataArray[0] == null && prevData != null) {
            if (prevData.getValue(chartType) > max) {
                max = prevData.getValue(chartType);
            }
            if (prevData.getValue(chartType) < min) {
                min = prevData.getValue(chartType);
            }
        }
        if (dataArray[dataArray.length - 1] == null && nextData != null) {
            if (nextData.getValue(chartType) > max) {
                max = nextData.getValue(chartType);
            }
            if (nextData.getValue(chartType) < min) {
                min = nextData.getValue(chartType);
            }
        }

        // Example: max 10 and min 6 give range (10 - 6) * 2 / 0.8 = 10, so maxValue 20 and
        // minValue -4 clamped to 0. Equal values 5 and 5 become 6 and 4 first, giving range 5.
        if (max != 0) {
            if (max == min) {
                max += 1;
                min -= 1;
            }
            double range = (max - min) * 2 / VALUE_PADDING_RATIO;

            float maxRange = (float) (max + range);
            float minRange = (float) (min - range);

            maxValue = maxRange;
            minValue = minRange;
            if (minValue < 0) minValue = 0;

            maxLabel = ValueFormatter.format(maxValue);
            minLabel = ValueFormatter.format(minValue);
        } else {
            maxLabel = "";
            minLabel = "";
        }
        // Example: maxValue 20, minValue 0 and plotHeight 200 give 10 pixels per unit.
        yScale = maxValue > minValue ? plotHeight / (maxValue - minValue) : 0;
        // Points and edge points are rebuilt from scratch, dropping any earlier selection.
        points.clear();
        leftPoint = null;
        rightPoint = null;
        firstPoint = null;
        lastPoint = null;
        selectedPoint = null;
        for (int i = 0; i < dataArray.length; ++i) {
            ChartData c = dataArray[i];
            if (c == null) continue;
            ChartPoint p = makePoint(i, c.getValue(chartType));
            points.add(p);
            // The point keeps its ChartData for onPointSelected listeners.
            p.data = dataArray[i];
            if (firstPoint == null) {
                firstPoint = p;
            }
            lastPoint = p;

            // The last point of the middle page is selected by default
            if (i >= 6 && i < 12) {
                selectedPoint = p;
            }
        }
        this.buildPaths();
        // Passes null when the middle page has no data.
        listener.onPointSelected(selectedPoint);
        updateLabels();
        needsReload = false;
    }

    /**
     * On the first call after setData the middle range is derived from startDate: prevDate is the
     * day after the first range ends and midDate ends the range starting there; page shifts keep
     * both current afterwards.
     */
    private void updateLabels() {

        if (prevDate == null) {
            prevDate = DateUtils.addDays(LabelUtil.rangeEnd(startDate, dateType), 1);
            midDate = LabelUtil.rangeEnd(prevDate, dateType);
        }
        // For WEEK there is one day-of-month label per slot, starting at startDate, and
        // labelStartX equals the x makePoint gives slot 0, so each label sits under its column.
        if (dateType == DateType.WEEK) {
            labels = new String[PAGE_SIZE * 3];
            Date date = startDate;
            for (int j = 0; j < labels.length; ++j) {
                labels[j] = "" + date.getDate();
                date = DateUtils.addDays(date, 1);
            }
            labelStartX = posLeft - columnWidth * PAGE_SIZE;
        } else {
            labels = new String[3];
            labels[0] = LabelUtil.formatLabel(context, DateUtils.addDays(prevDate, -1), dateType);
            labels[1] = LabelUtil.formatLabel(context, midDate, dateType);
            labels[2] = LabelUtil.formatLabel(context, endDate, dateType);
            labelStartX = posLeft - DensityUtils.dp(75);
        }
    }

    /**
     * Rebuilds geometry, axis and arrow paths and all paints when the height changes, returning
     * true then; a width change at the same height is ignored. The draw methods use the paints
     * created here, so onDraw calls it first.
     */
    private boolean updateLayout(float width, float height) {
        if (lastHeight == height) return false;
        lastHeight = height;

        labelWidth = width - padding * 2;

        chartBottom = height - labelMargin - padding * 2;
        // Pixel span that recomputeRange maps the value range onto.
        plotHeight = height - padding - labelMargin;

        chartRight = width - padding;
        columnWidth = labelWidth / 5;

        axisPath = new Path();
        // Dotted midline halfway between the top axis at topY and the bottom axis at chartBottom.
        axisPath.moveTo(chartRight, (chartBottom + topY) / 2);
        axisPath.lineTo(posLeft, (chartBottom + topY) / 2);

        float arrowW = DensityUtils.dp(6);
        // 1.732 is about the square root of 3, so each arrow is an equilateral triangle of side 2
        // * arrowW.
        float arrowH = arrowW * 1.732f;

        // Both arrows and both value labels share this x, 50dp in from the right edge.
        arrowX = width - DensityUtils.dp(50);
        upArrow = new Path();
        upArrow.moveTo(arrowX, topY);
        upArrow.lineTo(arrowX - arrowW, topY + arrowH);
        upArrow.lineTo(arrowX + arrowW, topY + arrowH);
        upArrow.close();

        downArrow = new Path();
        downArrow.moveTo(arrowX, chartBottom);
        downArrow.lineTo(arrowX - arrowW, chartBottom - arrowH);
        downArrow.lineTo(arrowX + arrowW, chartBottom - arrowH);
        downArrow.close();

        textPaint = new Paint();
        textPaint.setColor(WHITE);
        textPaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(WHITE);
        gridPaint.setAntiAlias(true);
        gridPaint.setPathEffect(dotEffect);

        gridPaint.setStrokeWidth(DensityUtils.dp(1));
        gridPaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint();
        dashPaint.setColor(WHITE);
        dashPaint.setAntiAlias(true);
        dashPaint.setPathEffect(dashEffect);
        dashPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint();
        linePaint.setColor(WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dp(1));

        fillPaint = new Paint();
        fillPaint.setColor(WHITE);
        fillPaint.setAntiAlias(true);

        return true;
    }

    /**
     * Slot i sits (i - PAGE_SIZE) columns right of posLeft and value v sits (v - minValue) *
     * yScale above chartBottom. Example: with columnWidth 60, slot 8 gets posLeft + 120 and slot 0
     * lies six columns left of posLeft.
     */
    private ChartPoint makePoint(int i, float v) {
        float x = posLeft + (i - PAGE_SIZE) * columnWidth;
        float y = chartBottom - (v - minValue) * yScale;
        return new ChartPoint(x, y);
    }

    /**
     * Ignored while an animation runs; otherwise the scroller is given onFinish and goes from the
     * current offset to the target.
     */
    private void animateOffset(final Runnable onFinish, float offset) {
        if (scroller.scrolling) return;
        scroller.onFinish = onFinish;
        scroller.startScroll(this.offset, offset);
    }

    /**
     * Animates one page width left; the runnable then moves each date cursor forward by one range
     * and reports the new last range to the listener, and appendData shifts dataArray the same
     * way. With no next page the drag is undone instead.
     */
    private void showNextPage() {
        if (!canShiftNext()) {
            resetOffset();
            return;
        }

        animateOffset(new Runnable() {
            public void run() {
                // Each cursor takes the next one's role, and the new last range starts the day
                // after the old endDate.
                startDate = prevDate;
                prevDate = DateUtils.addDays(midDate, 1);
                midDate = endDate;
                Date start = DateUtils.addDays(endDate, 1);
                endDate = LabelUtil.rangeEnd(start, dateType);
                listener.onNextRange(start, endDate);
            }
        }, -labelWidth - columnWidth);
    }

    /**
     * Mirror of showNextPage: animates one page width right, then moves the cursors back one range
     * and reports the new first range.
     */
    private void showPrevPage() {
        if (!canShiftPrev()) {
            resetOffset();
            return;
        }
        animateOffset(new Runnable() {
            public void run() {
                endDate = midDate;
                midDate = DateUtils.addDays(prevDate, -1);
                prevDate = startDate;
                // The new first range comes from shifting startDate back one range with LabelUtil;
                // its end is passed to the listener.
                startDate = LabelUtil.shiftRange(startDate, dateType, -1);
                Date end = LabelUtil.rangeEnd(startDate, dateType);
                listener.onPrevRange(startDate, end);
            }
        }, labelWidth + columnWidth);
    }

    private void buildRightLine() {
        rightLinePath = new Path();
        rightLinePath.moveTo(rightPoint.x, rightPoint.y);
        leftLinePath.lineTo(lastPoint.x, lastPoint.y);
    }

    /**
     * Dashed segment from the prevData point at slot 0 to the first real point; the caller checks
     * both exist.
     */
    private void buildLeftLine() {

        leftLinePath = new Path();
        leftLinePath.moveTo(leftPoint.x, leftPoint.y);
        leftLinePath.lineTo(firstPoint.x, firstPoint.y);
    }

    /**
     * Hit test by x alone: the first point within half a column of x is selected, redrawn and
     * reported. Example: with columnWidth 60, a point at x 130 takes taps strictly between 100 and
     * 160.
     */
    private boolean selectPointAt(float x, float y) {
        float left = columnWidth / 2, base = x;
        for (ChartPoint chartPoint : points) {
            if (base > chartPoint.x - left && base < chartPoint.x + left) {
                selectedPoint = chartPoint;
                postInvalidate();
                listener.onPointSelected(chartPoint);
                return true;
            }
        }
        return false;
    }

    private void setParentScrollAble(boolean flag) {
        // Disallowing interception keeps the ScrollView from taking the gesture, so false keeps
        // horizontal drags here; parentScrollView must be set first.
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

    /**
     * Builds the solid line through points, the closed fill area under it, and dashed links to
     * prevData and nextData when the edge slots are empty. Relies on recomputeRange having filled
     * points, firstPoint and lastPoint, and on updateLayout having created fillPaint.
     */
    void buildPaths() {
        rightLinePath = null;
        leftLinePath = null;
        if (dataArray[0] == null && prevData != null) {
            leftPoint = makePoint(0, prevData.getValue(chartType));
            if (firstPoint != null) {
                buildLeftLine();
            }
        }
        if (dataArray[dataArray.length - 1] == null && nextData != null) {
            rightPoint = makePoint(dataArray.length - 1, nextData.getValue(chartType));
            if (lastPoint == null) {
                // With no real points, lastPoint falls back to leftPoint, so prevData and nextData
                // are joined by one dashed line across the empty pages.
                lastPoint = leftPoint;
            }
            if (lastPoint != null) {
                rightLinePath = new Path();
                rightLinePath.moveTo(rightPoint.x, rightPoint.y);
                rightLinePath.lineTo(lastPoint.x, lastPoint.y);
            }
        }

        linePath = new Path();
        fillPath = new Path();
        // These track the smallest and largest y of the polygon and set the gradient span.
        // Example: without leftPoint, with topY 5, chartBottom 150 and points at y 40, 80 and 60,
        // they stay 5 and 150.
        float fillTopY = leftPoint == null ? topY : leftPoint.y;
        float fillBottomY = leftPoint == null ? chartBottom : leftPoint.y;

        if (firstPoint != null) {
            linePath.moveTo(firstPoint.x, firstPoint.y);
        }
        if (leftPoint != null) {
            fillPath.moveTo(leftPoint.x, leftPoint.y);
        } else if (firstPoint != null) {
            fillPath.moveTo(firstPoint.x, firstPoint.y);
        }
        // A single point gets no line segment, since linePath only moved to it; the fill path
        // still reaches it.
        if (points.size() == 1) {
            fillPath.lineTo(firstPoint.x, firstPoint.y);
            if (fillTopY > firstPoint.y) fillTopY = firstPoint.y;
            if (fillBottomY < firstPoint.y) fillBottomY = firstPoint.y;
        } else {
            for (int i = 0; i < points.size(); ++i) {
                if (fillTopY > (points.get(i)).y) fillTopY = (points.get(i)).y;
                if (fillBottomY < (points.get(i)).y) fillBottomY = (points.get(i)).y;
                ChartPoint j = points.get(i);
                linePath.lineTo(j.x, j.y);
                fillPath.lineTo(j.x, j.y);
            }
        }
        // The polygon drops to fillBottomY at its right end, runs back left along that y and
        // closes, so the fill covers the area below the line down to its lowest point.
        if (rightPoint != null) {
            if (fillTopY > rightPoint.y) fillTopY = rightPoint.y;
            if (fillBottomY < rightPoint.y) fillBottomY = rightPoint.y;
            fillPath.lineTo(rightPoint.x, rightPoint.y);
            fillPath.lineTo(rightPoint.x, fillBottomY);
        } else if (lastPoint != null) {
            fillPath.lineTo(lastPoint.x, fillBottomY);
        }
        if (leftPoint != null) {
            fillPath.lineTo(leftPoint.x, fillBottomY);
        } else if (firstPoint != null) {
            fillPath.lineTo(firstPoint.x, fillBottomY);
        }
        fillPath.close();

        // Vertical gradient from partly transparent white at the top of the polygon to fully
        // transparent at its bottom.
        LinearGradient linearGradient = new LinearGradient(0, fillTopY, 0, fillBottomY, new int[]{0x60ffffff, 0x00ffffff}, null,
                Shader.TileMode.REPEAT);
        fillPaint.setShader(linearGradient);
    }

    public ChartView setParentScrollView(ScrollView view) {
        // Must be set before the first horizontal or vertical drag, which calls
        // setParentScrollAble.
        parentScrollView = view;
        return this;
    }

    public ChartView setChartListener(ChartListener chartListener) {
        // Must be set before the first draw with data, as recomputeRange reports the selected
        // point through it.
        listener = chartListener;
        return this;
    }


    /**
     * The two axis lines and both arrows use textPaint in its default fill style at a 2dp stroke,
     * which then stays set on textPaint for later text and circles; the midline uses gridPaint.
     */
    void drawAxis(Canvas canvas) {
        final Paint p = textPaint;
        p.setStrokeWidth(DensityUtils.dp(2));
        canvas.drawLine(posLeft, topY, chartRight, topY, p);
        canvas.drawLine(posLeft, chartBottom, chartRight, chartBottom, p);
        canvas.drawPath(upArrow, p);
        canvas.drawPath(downArrow, p);

        canvas.drawPath(axisPath, gridPaint);
    }

    void drawDateLabels(Canvas canvas) {
        Paint paint = textPaint;
        if (labels == null) return;
        paint.setColor(WHITE);
        // WEEK labels are centred one per column, and size and alignment are then reset to 15sp
        // and left; other types are right-aligned at 20sp.
        if (dateType == DateType.WEEK) {
            paint.setTextSize(DensityUtils.sp(13));
            float x = labelStartX, y = chartBottom + paint.getTextSize();
            paint.setTextAlign(Paint.Align.CENTER);
            for (String label : labels) {
                if (label != null) {
                    canvas.drawText(label, x, y, paint);
                }
                // Null labels still advance x, so labels stay aligned with their slots.
                x = x + columnWidth;
            }
            paint.setTextSize(DensityUtils.sp(15));
            paint.setTextAlign(Paint.Align.LEFT);
        } else {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(DensityUtils.sp(20));
            float x = labelStartX, y = chartBottom + paint.getTextSize();
            for (String label : labels) {
                if (label != null) {
                    canvas.drawText(label, x, y, paint);
                }
                x += labelWidth + columnWidth;
            }
        }
    }

    /**
     * Line first, then the gradient fill over it, then whichever dashed links exist.
     */
    void drawLines(Canvas canvas) {
        canvas.drawPath(linePath, linePaint);
        canvas.drawPath(fillPath, fillPaint);
        Paint p = dashPaint;

        if (leftLinePath != null) {
            canvas.drawPath(leftLinePath, p);
        }
        if (rightLinePath != null) {
            canvas.drawPath(rightLinePath, p);
        }
    }

    /**
     * Max label sits right of the up arrow below the top axis and min label just above the bottom
     * axis; both are null only before the first recomputeRange.
     */
    void drawValueLabels(Canvas canvas) {
        Paint paint = textPaint;
        if (maxLabel != null) {
            paint.setTextSize(DensityUtils.sp(10));
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(maxLabel, arrowX + DensityUtils.dp(9), topY + DensityUtils.dp(11), paint);
        }
        if (minLabel != null) {
            paint.setTextSize(DensityUtils.sp(10));
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(minLabel, arrowX + DensityUtils.dp(9), chartBottom - DensityUtils.dp(3), paint);
        }
    }

    /**
     * Each point is a white dot of POINT_RADIUS with a pointColor centre of half that radius; the
     * selected point is then covered by a white disc of twice the radius.
     */
    void drawPoints(Canvas canvas) {
        Paint paint = textPaint;
        for (ChartPoint j : points) {
            paint.setColor(WHITE);
            canvas.drawCircle(j.x, j.y, POINT_RADIUS, paint);
            paint.setColor(pointColor);
            canvas.drawCircle(j.x, j.y, POINT_RADIUS / 2, paint);
        }

        paint.setColor(WHITE);
        if (selectedPoint != null) {
            canvas.drawCircle(selectedPoint.x, selectedPoint.y, POINT_RADIUS * 2, paint);
        }
    }

    /**
     * Shifts the pages right for earlier data: slots 0 to 11 move to 6 to 17 and data fills from
     * slot 0. data should hold at most PAGE_SIZE entries; longer arrays write over the shifted
     * middle page, and more than 18 throws.
     */
    public void prependData(ChartData[] data, ChartData prevData) {
        ChartData[] array = new ChartData[dataArray.length];
        ChartData prev = null;
        // Walking backwards leaves in prev the lowest non-null slot of 12 to 17, the value nearest
        // the new last page.
        int i = dataArray.length - 1;
        while (i >= 0) {
            if (dataArray[i] != null) {
                if (i >= dataArray.length - PAGE_SIZE) {
                    prev = dataArray[i];
                } else {
                    array[i + PAGE_SIZE] = dataArray[i];
                }
            }
            --i;
        }
        // When the dropped page is empty, nextData keeps its earlier value.
        if (prev != null) {
            nextData = prev;
        }
        System.arraycopy(data, 0, array, 0, data.length);
        dataArray = array;
        // Replaced even with null, which removes the left link and may block further shifts back.
        this.prevData = prevData;
        recomputeRange();
        postInvalidate();
    }

    /**
     * Shifts the pages left for later data: slots 6 to 17 move to 0 to 11 and data fills from slot
     * 12; more than PAGE_SIZE entries throws.
     */
    public void appendData(ChartData[] data, ChartData nextData) {
        ChartData[] array = new ChartData[dataArray.length];
        ChartData prev = null;
        // Walking forwards leaves in prev the highest non-null slot of 0 to 5, the value nearest
        // the new first page.
        for (int i = 0; i < dataArray.length; ++i) {
            if (dataArray[i] == null) continue;
            if (i < PAGE_SIZE) {
                prev = dataArray[i];
            } else {
                array[i - PAGE_SIZE] = dataArray[i];
            }
        }
        if (prev != null)
            prevData = prev;
        System.arraycopy(data, 0, array, PAGE_SIZE * 2, data.length);
        dataArray = array;
        this.nextData = nextData;
        recomputeRange();
        postInvalidate();
    }

    /**
     * Replaces all state for a new chart; the caller's array itself becomes dataArray and is
     * indexed as three pages of PAGE_SIZE. Date cursors are cleared so updateLabels rebuilds them
     * from startDate, and the work is left to onDraw through needsReload, since it needs the
     * layout.
     */
    public void setData(ChartType type, ChartData[] data, ChartData prevData, Date startDate, Date endDate) {
        this.dataArray = data;
        this.chartType = type;
        this.prevData = prevData;
        this.startDate = startDate;
        this.endDate = endDate;
        prevDate = null;
        midDate = null;
        leftLinePath = null;
        rightLinePath = null;
        selectedPoint = null;
        nextData = null;
        needsReload = true;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A height change forces a reload only once a chart type is set.
        if (updateLayout(getWidth(), getHeight()) && chartType != null) needsReload = true;

        if (needsReload) recomputeRange();
        drawAxis(canvas);
        // Only the data layers move with offset; axes and value labels stay fixed.
        canvas.save();
        canvas.translate(offset, 0);
        drawLines(canvas);
        drawPoints(canvas);
        drawDateLabels(canvas);
        canvas.restore();
        drawValueLabels(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches are not consumed while a page animation runs.
        if (scroller.scrolling) return false;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // The tap test and the swipe speed are measured from this time and position.
                downTime = System.currentTimeMillis();
                scrollStartX = motionEvent.getX();
                downY = motionEvent.getY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                long upTime = System.currentTimeMillis();
                float dx = motionEvent.getX() - scrollStartX, dy = motionEvent.getY() - downY;
                // A short, nearly still touch counts as a tap on a point
                if (Math.abs(dx) < DensityUtils.dp(4) && (upTime - downTime < 100)) {
                    selectPointAt(motionEvent.getX(), motionEvent.getY());
                    resetOffset();
                } else if (!handleSwipe(dx, dy)) {
                    // Reached when handleSwipe found no horizontal swipe; the drag offset is
                    // undone.
                    resetOffset();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = motionEvent.getX();

                float deltaY = Math.abs(motionEvent.getY() - lastY);
                float deltaX = Math.abs(moveX - lastX);
                // Direction is judged per event from the move since the last one: mostly vertical
                // moves let the ScrollView scroll, others keep the gesture here and drag the pages
                // by the distance from the press.
                if (deltaY > deltaX) {
                    setParentScrollAble(true);
                } else {
                    setParentScrollAble(false);
                    setScrollOffset(moveX - scrollStartX);
                }
                lastX = motionEvent.getX();
                lastY = motionEvent.getY();
                return true;
        }
        // DOWN also records its position, so the first MOVE compares against the press.
        lastX = motionEvent.getX();
        lastY = motionEvent.getY();
        return true;
    }

    void setOffset(float offset) {
        // Sets offset without requesting a redraw, unlike setScrollOffset.
        this.offset = offset;
    }

    /**
     * A mostly horizontal gesture is a swipe when it moved over 10dp or faster than 0.3dp per ms
     * since the press; rightward shows the previous page, leftward the next. Example: 8dp in 20 ms
     * is 0.4dp per ms, a swipe.
     */
    public boolean handleSwipe(float dx, float dy) {
        float dxa = Math.abs(dx);
        float dya = Math.abs(dy);
        if (dxa > dya) {
            boolean swipe = dxa > DensityUtils.dp(10) || ((dxa / DensityUtils.dp(1)) / (System.currentTimeMillis() - downTime) > 0.3);
            if (swipe) {
                if (dx > 0) {
                    showPrevPage();
                } else {
                    showNextPage();
                }
            }
            return swipe;
        }
        return false;
    }

    /**
     * The range methods receive the new outer range after a page shift; onPointSelected receives
     * the tapped point or the default selection, which may be null.
     */
    public interface ChartListener {
        void onPrevRange(Date startDate, Date endDate);

        void onNextRange(Date startDate, Date endDate);

        void onPointSelected(ChartPoint point);
    }
}
