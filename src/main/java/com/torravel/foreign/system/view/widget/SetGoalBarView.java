/*
 * Draws a goal bar image with weight labels beneath it and, when a selection is set, a marker
 * arrow with the current label above it. setGoalData swaps in the bar and marker drawables and
 * scale texts, turns each value into a kg, lb or stone-pound label according to the unit, stores
 * the selected index and redraws. onDraw lays everything out from the drawables' intrinsic sizes,
 * with the bar split into five equal segments. When no labels exist yet, onDraw builds two default
 * ones from the current user's height and gender and keeps them.
 */
package com.torravel.foreign.system.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.torravel.foreign.base.util.UnitConverter;
import com.torravel.foreign.base.util.DensityUtils;
import core.common.support.goal.model.GoalBarData;

import com.torravel.foreign.user.model.UserModel;
import com.torravel.foreign.user.model.UserManager;
import com.dravanex.welmenix.R;

public class SetGoalBarView extends View {
    /**
     * Resource defaults used until setGoalData replaces them; mutate gives this view its own
     * drawable state.
     */
    BitmapDrawable barDrawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.set_goal_bar).mutate();
    BitmapDrawable indicatorDrawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.bar_red).mutate();
    String[] scaleTexts = new String[]{getContext().getString(R.string.scale_target_low), getContext().getString(R.string.scale_target_standard), getContext().getString(R.string.scale_target_hight)};
    String[] labels;
    /**
     * -1 means no marker or current label is drawn.
     */
    int selectedIndex = -1;
    String currentLabel;
    private Paint textPaint;
    String unit;


    public SetGoalBarView(Context context) {
        this(context, null);
    }

    public SetGoalBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetGoalBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint();
        // 12 dp converted to pixels; centered alignment makes every x passed to drawText the
        // text's center.
        textPaint.setTextSize(DensityUtils.toPx(12f));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }


    /**
     * Example: scaleValue(60f, 0.9f) passes 54.0 to UnitConverter.roundValue.
     */
    public float scaleValue(float value, float scale) {
        return UnitConverter.roundValue(value * scale);

    }

    public void setGoalData(GoalBarData body, String currentLabel, String unit) {
        this.currentLabel = currentLabel;
        this.unit = unit;
        barDrawable = (BitmapDrawable) getResources().getDrawable(body.getBarDrawableRes()).mutate();
        indicatorDrawable = (BitmapDrawable) getResources().getDrawable(body.getIndicatorDrawableRes()).mutate();
        scaleTexts = body.getScaleTexts();
        labels = new String[body.getValues().length];
        for (int i = 0; i < labels.length; i++) {
            // Values are treated as kilograms; any unit other than "kg" or "lb" gets the
            // stone-pound format with localized suffixes.
            if (unit.equals("kg")) {
                labels[i] = body.getValues()[i] + unit;
            } else if (unit.equals("lb")) {
                labels[i] = UnitConverter.kgToLb(body.getValues()[i]) + unit;
            } else {
                String system_weight_st = getContext().getResources().getString(R.string.system_weight_st);
                String system_weight_lb = getContext().getResources().getString(R.string.system_weight_lb);
                labels[i] = UnitConverter.formatStLb(body.getValues()[i], UnitConverter.getFormatOption(), system_weight_st, system_weight_lb);
            }
        }
        // invalidate schedules onDraw so the new data shows.
        this.selectedIndex = body.getSelectedIndex();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //先画框，再画字
        int barLeft = (getWidth() - barDrawable.getIntrinsicWidth()) / 2;
        // The bar starts four marker heights down, leaving room above for the label baseline at
        // two heights and the marker from 2.5 to 3.5 heights.
        int barTop = indicatorDrawable.getIntrinsicHeight() * 4;
        int barRight = barLeft + barDrawable.getIntrinsicWidth();
        int barBottom = barTop + barDrawable.getIntrinsicHeight();

        // The bar is centered horizontally, e.g. a 500 px bar in a 700 px view spans 100 to 600.
        barDrawable.setBounds(barLeft, barTop, barRight, barBottom);
        //画框
        barDrawable.draw(canvas);
        //画字
        int oneWidth = barDrawable.getIntrinsicWidth() / 5;
        //画字的基线
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        //第一段的中间
        int leftWid = barLeft + oneWidth / 2;

        //没有标签时按用户身高计算默认范围
        if (labels == null || labels.length == 0) {
            // Default range is 90 % and 110 % of a standard weight: height 170 with gender 0 gives
            // (170 * 1.37 - 110) * 0.45 = 55.3, so about 49.8 and 60.8; any other gender gives
            // (170 - 80) * 0.7 = 63, so about 56.7 and 69.3.
            labels = new String[2];
            UserModel userModel = UserManager.INSTANCE.getCurrentUser();
            float standardValue;
            if (userModel.gender == 0) {
                standardValue = (userModel.height * 1.37f - 110.0f) * 0.45f;
            } else {
                standardValue = (float) (userModel.height - 80) * 0.7f;
            }
            unit = UnitConverter.getWeightUnit(getContext());
            if (unit.equals("kg")) {
                labels[0] = scaleValue(standardValue, 0.9f) + unit;
                labels[1] = scaleValue(standardValue, 1.1f) + unit;
            } else if (unit.equals("lb")) {
                labels[0] = UnitConverter.kgToLb(scaleValue(standardValue, 0.9f)) + unit;
                labels[1] = UnitConverter.kgToLb(scaleValue(standardValue, 1.1f)) + unit;
            } else {
                labels[0] = UnitConverter.kgToSt(scaleValue(standardValue, 0.9f)) + unit;
                labels[1] = UnitConverter.kgToSt(scaleValue(standardValue, 1.1f)) + unit;
            }
        }
        //最左边的label
        canvas.drawText(labels[0], leftWid + oneWidth / 2, barBottom - fm.top, textPaint);
        // With oneWidth 100 the first label is centered at barLeft + 100, the second at barLeft +
        // 400 and the middle scale text at barLeft + 250; subtracting the negative fm.top puts the
        // text just below the bar.
        canvas.drawText(labels[1], leftWid + 3 * oneWidth + oneWidth / 2, barBottom - fm.top, textPaint);
        //维持标准
        canvas.drawText(scaleTexts[1], leftWid + 2 * oneWidth, barBottom - fm.top, textPaint);

        // Without a selection only the bar and its bottom labels are drawn.
        if (selectedIndex == -1) {
            return;
        }
        int textLeft = leftWid;
        // Index 0 puts the marker at the middle of the first segment and index 7 at the middle of
        // the last, with the label shifted one marker width inward; indices 1 to 6 are spread over
        // the three inner segments, e.g. bar 500 and oneWidth 100 give 100 + 1 * 300 / 7 = 142 for
        // index 1 and 100 + 6 * 300 / 7 = 357 for index 6.
        if (selectedIndex == 0) {
            canvas.drawText(currentLabel, leftWid + indicatorDrawable.getIntrinsicWidth(), indicatorDrawable.getIntrinsicHeight() * 2, textPaint);
        } else if (selectedIndex == 7) {
            textLeft = leftWid + oneWidth * 4;
            canvas.drawText(currentLabel, textLeft - indicatorDrawable.getIntrinsicWidth(), indicatorDrawable.getIntrinsicHeight() * 2, textPaint);
        } else {
            //指示标中间
            textLeft = (barLeft + oneWidth + selectedIndex * (barDrawable.getIntrinsicWidth() - 2 * oneWidth) / 7);
            //画字
            canvas.drawText(currentLabel, textLeft, indicatorDrawable.getIntrinsicHeight() * 2, textPaint);
        }
        //画指示箭头
        indicatorDrawable.setBounds(textLeft - indicatorDrawable.getIntrinsicWidth() / 2,
                indicatorDrawable.getIntrinsicHeight() * 2 + indicatorDrawable.getIntrinsicHeight() / 2,
                textLeft + indicatorDrawable.getIntrinsicWidth() / 2,
                indicatorDrawable.getIntrinsicHeight() * 3 + indicatorDrawable.getIntrinsicHeight() / 2);
        // The marker is one marker height tall, centered on textLeft, and sits between the label
        // and the bar.
        indicatorDrawable.draw(canvas);
    }
}
