/*
 * A three-column scroll picker in which each column always shows three entries: the previous one,
 * the current one and the next one around the stored timeMillis. In MODE_TIME, the default, the
 * columns show day, hour and minute; in MODE_DATE they show year, month and day. On each scroll,
 * onValueChange moves a Calendar copy of timeMillis by the step. It then puts back any higher
 * field that rolled over, rebuilds the labels so the current one sits again at index 1, and stores
 * the result and reports it to the listener. The constructors must run initLayout, which creates
 * the pickers and sets the time to now, before initValues fills the labels; setViewType and
 * setTimeMillis rerun initValues to rebuild them.
 */
package com.torravel.foreign.measure.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.torravel.foreign.base.util.DateUtils;
import com.torravel.foreign.base.util.log.LogUtils;

import com.dravanex.welmenix.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PickTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public static final int MODE_DATE = 1;
    public static final int MODE_TIME = 2;

    private final String tag = this.getClass().getSimpleName();

    private Context context;
    private UnitNumberPicker yearPicker;
    private UnitNumberPicker monthPicker;
    private UnitNumberPicker dayPicker;
    private long timeMillis;
    private SimpleDateFormat dateFormat;
    private OnTimeSelectedListener selectedListener;

    private int monthCount = 12;
    private String monthUnit;
    private String dayUnit;
    private String hourUnit;
    private String minuteUnit;
    /**
     * This is the number of years before now that the day column may reach in MODE_TIME;
     * onValueChange and refreshYearPicker both check against it.
     */
    private int timeOffset = 1;//相差的年数
    private int yearRange = 200;
    /**
     * Every label array has exactly this many entries, with the current value at index 1.
     */
    private final int visibleCount = 3;

    private int viewType = MODE_TIME;

    public PickTimeView(Context context) {
        super(context);
        this.context = context;
        initLayout();
        initValues();
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
        initValues();
    }

    public PickTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
        initValues();
    }

    private int dpToPx(int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) ((dp * scale) + 0.5f);
    }

    private void initLayout() {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);

        LinearLayout pickerLayout = new LinearLayout(context);
        pickerLayout.setOrientation(HORIZONTAL);
        pickerLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pickerLayout.setGravity(Gravity.CENTER);

        yearPicker = new UnitNumberPicker(context);
        yearPicker.setPickerMode(true, 0x03E9);
        monthPicker = new UnitNumberPicker(context);
        dayPicker = new UnitNumberPicker(context);
        dayPicker.setPickerMode(true, 0x03EA);


        // This stops the inner text field of each picker from taking focus, so values are changed
        // only by scrolling.
        yearPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        // With weights 2, 1 and 1, the first column gets half the row width and the other two get
        // a quarter each.
        LayoutParams lp1 = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 2);

        LayoutParams lp2 = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1);
        LayoutParams lp3 = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1);

        yearPicker.setLayoutParams(lp1);
        monthPicker.setLayoutParams(lp2);
        dayPicker.setLayoutParams(lp3);

        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);
        dayPicker.setOnValueChangedListener(this);

        pickerLayout.addView(yearPicker);
        pickerLayout.addView(monthPicker);
        pickerLayout.addView(dayPicker);

        this.addView(pickerLayout);

        // 设置默认显示
        resetTimeToNow();
    }

    private int daysInMonth(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                // Anything not listed above is treated as February: 2024 gives 29, 1900 gives 28
                // and 2000 gives 29.
                return ((year % 4 == 0) && !(year % 100 == 0)
                        || (year % 400 == 0)) ? 29
                        : 28;
        }
    }

    private void initValues() {
        monthUnit = context.getString(R.string.ChartViewController_month);
        dayUnit = context.getString(R.string.HistoryViewController_calendar_Sun);
        hourUnit = "H";
        minuteUnit = "m";
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        yearPicker.setMinValue(0);
        // The 0..2 range matches the three-entry label arrays; NumberPicker needs at least as many
        // displayed values as the range holds.
        yearPicker.setMaxValue(visibleCount - 1);
        refreshYearPicker(timeMillis);

        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(visibleCount - 1);
        refreshMonthPicker(timeMillis);

        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(visibleCount - 1);

        refreshDayPicker(timeMillis);
    }

    private void resetTimeToNow() {
        timeMillis = Calendar.getInstance().getTimeInMillis();
    }

    private void refreshYearPicker(long time) {
        String[] customStr = new String[3];
        if(viewType == MODE_DATE) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            for (int i = 0; i < visibleCount; i++) {
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTimeInMillis(time);
                // The offsets are -1, 0 and +1 years, so 2024 shows 2023, 2024 and 2025, each
                // followed by the year unit string.
                tempCalendar.add(Calendar.YEAR, i - 1);
                customStr[i] = sdf.format(tempCalendar.getTimeInMillis()) + context.getResources().getString(R.string.ChartViewController_year);

            }
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            for (int i = 0; i < visibleCount; i++) {
                Calendar minCalendar = Calendar.getInstance();
                minCalendar.setTime(new Date());
                minCalendar.add(Calendar.YEAR, -timeOffset);
                // 最小时间设置
                long min = minCalendar.getTimeInMillis();

                // If the time falls outside the range from timeOffset years ago to now, the method
                // returns before any label is set, so the column keeps its old labels and value.
                if (time < min) {
                    return;
                }
                // 当前时间设为最大
                Date maxDate = Calendar.getInstance().getTime();
                long maxmill = maxDate.getTime();
                if (time > maxmill) {
                    return;
                }
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTimeInMillis(time);
                // Here the column shows the previous day, the current day and the next day,
                // formatted by DateUtils.formatShortDate.
                tempCalendar.add(Calendar.DAY_OF_MONTH, i - 1);
                LogUtils.log("PickTimeView","时间是::"+DateUtils.formatDateTime(new Date(tempCalendar.getTimeInMillis())));
                customStr[i] = DateUtils.formatShortDate(new Date(tempCalendar.getTimeInMillis()));
            }
        }
        yearPicker.setDisplayedValues(customStr);
        // Setting the value back to index 1 keeps the current entry in the middle, so the next
        // scroll lands on index 0 or 2.
        yearPicker.setValue(1);
        yearPicker.postInvalidate();
    }

    private void refreshDayPicker(long time) {
        String[] customStr = new String[3];
        if(viewType == MODE_DATE) {
            Calendar tempCalendar = Calendar.getInstance();
            tempCalendar.setTimeInMillis(time);
            int year = tempCalendar.get(Calendar.YEAR);
            int month = tempCalendar.get(Calendar.MONTH) + 1;
            int max = daysInMonth(year, month);
            int day = tempCalendar.get(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < visibleCount; i++) {
                // The entries are day-1, day and day+1, wrapped within the month. For day 1 of a
                // 30-day month, index 0 gives 0 + 30 = 30, so the labels are 30, 01, 02.
                int temp = day - (1 - i);
                if (temp > max) {
                    temp -= max;
                }
                if (temp < 1) {
                    temp += max;
                }
                // Days below 10 get a leading zero so that every label has two digits.
                if (temp > 9) {
                    customStr[i] = temp + context.getResources().getString(R.string.HistoryViewController_calendar_Sun);
                } else {
                    customStr[i] = "0" + temp + context.getResources().getString(R.string.HistoryViewController_calendar_Sun);
                }
            }
            dayPicker.setIsCanvasUnit(false);
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("mm");
            for (int i = 0; i < visibleCount; i++) {
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTimeInMillis(time);
                // The minute labels are the minute before, the current minute and the minute
                // after, e.g. 59, 00, 01 around xx:00.
                tempCalendar.add(Calendar.MINUTE, i-1);
                if(1 == i){
                    customStr[i] = sdf.format(tempCalendar.getTimeInMillis());
                }else {
                    customStr[i] = sdf.format(tempCalendar.getTimeInMillis());
                }
            }
            dayPicker.setIsCanvasUnit(true);
            dayPicker.setUnitString(minuteUnit);
        }
        dayPicker.setDisplayedValues(customStr);
        dayPicker.setValue(1);
        dayPicker.postInvalidate();
    }

    private void refreshMonthPicker(long time) {
        String[] customStr = new String[3];
        if(viewType == MODE_DATE){
            SimpleDateFormat sdf = new SimpleDateFormat("MM");
            for (int i = 0; i < visibleCount; i++) {
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTimeInMillis(time);
                // The month labels are the neighbours of the current month, e.g. January shows 12,
                // 01 and 02.
                tempCalendar.add(Calendar.MONTH, i-1);
                customStr[i] = sdf.format(tempCalendar.getTimeInMillis()) + context.getResources().getString(R.string.ChartViewController_month);
            }
            monthPicker.setIsCanvasUnit(false);
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("HH");
            for (int i = 0; i < visibleCount; i++) {
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTimeInMillis(time);
                // The hour labels are the neighbours of the current hour in 24-hour form, e.g. 23,
                // 00, 01 around midnight.
                tempCalendar.add(Calendar.HOUR_OF_DAY, i-1);
                if(1 == i){
                    customStr[i] = sdf.format(tempCalendar.getTimeInMillis());
                }else {
                    customStr[i] = sdf.format(tempCalendar.getTimeInMillis());
                }
            }
            monthPicker.setIsCanvasUnit(true);
            monthPicker.setUnitString(hourUnit);
        }
        monthPicker.setDisplayedValues(customStr);
        monthPicker.setValue(1);
        monthPicker.postInvalidate();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeInMillis(timeMillis);
        int tempYear = tempCalendar.get(Calendar.YEAR);
        int tempMonth = tempCalendar.get(Calendar.MONTH);
        int tempDay = tempCalendar.get(Calendar.DAY_OF_MONTH);
        int tempHour = tempCalendar.get(Calendar.HOUR_OF_DAY);
        if (picker == yearPicker) {
            int diff = newVal - oldVal;
            if(viewType == MODE_DATE) {
                tempCalendar.add(Calendar.YEAR, diff);
            }else{
                tempCalendar.add(Calendar.DAY_OF_MONTH, diff);
                Calendar minCalendar = Calendar.getInstance();
                minCalendar.add(Calendar.YEAR, -timeOffset);
                // A step outside the range from timeOffset years ago to now is undone. For
                // example, stepping forward from today gives a time later than now, so the time
                // stays at today.
                if (tempCalendar.before(minCalendar) || tempCalendar.after(Calendar.getInstance())) {
                    tempCalendar.setTimeInMillis(timeMillis);
                }
            }
            refreshYearPicker(tempCalendar.getTimeInMillis());
            timeMillis = tempCalendar.getTimeInMillis();
        } else if (picker == monthPicker) {
            int diff = newVal - oldVal;
            if(viewType == MODE_DATE){
                tempCalendar.add(Calendar.MONTH, diff);
                // Putting the year back makes the months wrap within one year: December +1 becomes
                // January of the same year.
                if (tempCalendar.get(Calendar.YEAR) != tempYear) {
                    tempCalendar.set(Calendar.YEAR, tempYear);
                }
            }else{
                tempCalendar.add(Calendar.HOUR_OF_DAY, diff);
                // Putting back the day, month and year keeps hours within one day: 23:10 +1
                // becomes 00:10 of the same day, not of the next.
                if (tempCalendar.get(Calendar.DAY_OF_MONTH) != tempDay) {
                    tempCalendar.set(Calendar.DAY_OF_MONTH, tempDay);
                }
                if (tempCalendar.get(Calendar.MONTH) != tempMonth) {
                    tempCalendar.set(Calendar.MONTH, tempMonth);
                }
                if (tempCalendar.get(Calendar.YEAR) != tempYear) {
                    tempCalendar.set(Calendar.YEAR, tempYear);
                }
            }
            refreshMonthPicker(tempCalendar.getTimeInMillis());
            // The day column is rebuilt too, because a month change can change the day labels,
            // e.g. their wrap-around length.
            refreshDayPicker(tempCalendar.getTimeInMillis());
            timeMillis = tempCalendar.getTimeInMillis();

        } else if (picker == dayPicker) {
            if(viewType == MODE_DATE) {
                int maxDay = daysInMonth(tempYear, tempMonth + 1);
                // Days wrap inside the month: stepping back from day 1 gives the last day, and
                // stepping forward from the last day gives day 1. For example, 29 February 2024 +1
                // becomes 1 February 2024.
                if (tempDay == 1 && newVal - oldVal < 0) {
                    tempCalendar.set(Calendar.DAY_OF_MONTH, maxDay);
                } else if (tempDay == maxDay && newVal - oldVal > 0) {
                    tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
                } else {
                    tempCalendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
                }
                if (tempCalendar.get(Calendar.MONTH) != tempMonth) {
                    tempCalendar.set(Calendar.MONTH, tempMonth);
                }
                if (tempCalendar.get(Calendar.YEAR) != tempYear) {
                    tempCalendar.set(Calendar.YEAR, tempYear);
                }
            }else{
                // After the minute is added, the hour and the higher fields are restored, so 10:59
                // +1 becomes 10:00 and not 11:00.
                tempCalendar.add(Calendar.MINUTE, newVal - oldVal);

                if (tempCalendar.get(Calendar.HOUR_OF_DAY) != tempHour) {
                    tempCalendar.set(Calendar.HOUR_OF_DAY, tempHour);
                }
                if (tempCalendar.get(Calendar.DAY_OF_MONTH) != tempDay) {
                    tempCalendar.set(Calendar.DAY_OF_MONTH, tempDay);
                }
                if (tempCalendar.get(Calendar.MONTH) != tempMonth) {
                    tempCalendar.set(Calendar.MONTH, tempMonth);
                }
                if (tempCalendar.get(Calendar.YEAR) != tempYear) {
                    tempCalendar.set(Calendar.YEAR, tempYear);
                }
            }
            refreshDayPicker(tempCalendar.getTimeInMillis());
            timeMillis = tempCalendar.getTimeInMillis();
        }

        // The listener is called after every scroll with the stored time, even when the step was
        // undone and the time did not change.
        if (selectedListener != null) {
            selectedListener.onTimeSelected(this, timeMillis);
        }
    }

    public void setOnSelectedChangeListener(OnTimeSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setThemeColor(int color) {
        yearPicker.setThemeColor(color);
        monthPicker.setThemeColor(color);
        dayPicker.setThemeColor(color);
    }

    public void setTimeMillis(long timeMillis) {
        // Zero means the current time; that branch resets only the stored time and does not
        // rebuild the labels.
        if (timeMillis != 0) {
            this.timeMillis = timeMillis;
            initValues();
            postInvalidate();
        } else {
            resetTimeToNow();
        }
    }

    public void setTimeOffset(int years) {
        // This changes only the stored offset; the labels already shown stay as they are until the
        // next scroll or rebuild.
        this.timeOffset = years;
    }

    public void setViewType(int viewType) {
        // Any value other than the two modes falls back to MODE_TIME, and initValues then rebuilds
        // all three columns for that mode.
        if(viewType == MODE_DATE || viewType == MODE_TIME){
            this.viewType = viewType;
        }else{
            this.viewType = MODE_TIME;
        }
        initValues();
    }

    public interface OnTimeSelectedListener{
        void onTimeSelected(PickTimeView pickTimeView, long timeMillis);
    }
}
