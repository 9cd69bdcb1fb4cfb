/*
 * Shows a three-column year/month/day picker whose columns are limited by an optional minimum and
 * maximum date, and reports the chosen date to a listener. The Builder works out the initial
 * ranges and defaults from those dates and hands them to the base dialog through setRanges. After
 * that, each column change goes through onPickerValueChanged, which narrows the month and day
 * columns so that only real calendar dates inside the bounds can be picked. On confirm the three
 * column values become a Date for the listener and the dialog closes.
 */
package com.torravel.foreign.other.widget.datapicker;

import android.content.Context;

import butterknife.OnClick;

import com.dravanex.welmenix.R;

import java.util.Calendar;
import java.util.Date;

import com.torravel.foreign.base.util.DateUtils;

public class DatePickerDialog extends BaseDataPickerDialog {

    /**
     * Inclusive bounds used by the picker logic; null means there is no bound on that side.
     */
    Date maxDate;
    Date minDate;

    public interface DateChooseListener {
        void onDateChosen(Date date);
    }

    DateChooseListener dateChooseListener;

    public DatePickerDialog(Context context) {
        super(context);
    }

    // index 0: year, 1: month, 2: day
    @Override
    protected void onPickerValueChanged(int index, int value) {
        // Year changed: the month column spans 1..12 except in a bound's year, e.g. with maxDate
        // in June 2024, picking 2024 caps the months at 6, while 2023 restores 12.
        if (index == 0) {
            int maxMonth = 12;
            if (maxDate != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(maxDate);
                if (value == cal.get(Calendar.YEAR)) {
                    maxMonth = cal.get(Calendar.MONTH) + 1;
                }
            }
            int minMonth = 1;
            if (minDate != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(minDate);
                if (value == cal.get(Calendar.YEAR)) {
                    minMonth = cal.get(Calendar.MONTH) + 1;
                }
            }
            setPickerMaxValue(1, maxMonth);
            setPickerMinValue(1, minMonth);

            // The day limit depends on the year (February, and the boundary months of minDate and
            // maxDate), so a year change must recheck it.
            updateDayPicker(getPickerValue(1), 0, value, value);
        } else if (index == 1) {
            // A month or day change only needs the day column rechecked against the currently
            // selected year.
            updateDayPicker(value, 0, getPickerValue(0), value);
        } else if (index == 2) {
            updateDayPicker(getPickerValue(1), 0, getPickerValue(0), value);
        }
    }

    /**
     * Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
     */
    boolean isLeapYear(int year) {
        return ((year % 4 == 0 && year % 100 != 0) || (year % 100 == 0 && year % 400 == 0));
    }

    /**
     * Sets the day column's range for the given 1-based month, starting from the month's length
     * and then narrowing it to the day of maxDate or minDate when the year column and the month
     * match that bound. The leap-year test uses the year argument, while the bound checks read the
     * year column itself.
     */
    public void updateDayPicker(int month, int maxDay, int year, int value) {
        switch (month) {
            case 2:

                maxDay = (isLeapYear(year) ? 29 : 28);
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                maxDay = 30;
                break;
            default:
                maxDay = 31;
                break;
        }
        if (maxDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(maxDate);
            // Example: maxDate 10 June 2024, year column 2024 and month 6 give days 1..10.
            if (getPickerValue(0) == cal.get(Calendar.YEAR) && month == cal.get(Calendar.MONTH) + 1) {
                maxDay = cal.get(Calendar.DAY_OF_MONTH);
            }
        }
        int defaultMinDay = 1;
        if (minDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(minDate);
            if (getPickerValue(0) == cal.get(Calendar.YEAR) && month == cal.get(Calendar.MONTH) + 1) {
                defaultMinDay = cal.get(Calendar.DAY_OF_MONTH);
            }
        }
        setPickerMinValue(2, defaultMinDay);
        setPickerMaxValue(2, maxDay);
    }

    @OnClick(R.id.confirmBtn)
    public void onConfirmClick() {
        if (dateChooseListener != null) {
            // Picker months are 1..12 and are passed to DateUtils.getDate as shown; the dialog
            // closes even when no listener is set.
            Date date = DateUtils.getDate(getPickerValue(0), getPickerValue(1), getPickerValue(2));
            dateChooseListener.onDateChosen(date);
        }
        dismiss();
    }

    public static class Builder extends BaseDataPickerDialog.Builder<DatePickerDialog> {

        DatePickerDialog.DateChooseListener dateChooseListener;
        Date minDate;
        /**
         * Defaults: no lower bound, an upper bound of the current moment, and 1 January 1988
         * preselected.
         */
        Date maxDate = DateUtils.now();
        int defaultYear = 1988;
        int defaultMonth = 1;
        int defaultDay = 1;

        @Override
        public DatePickerDialog build() {
            DatePickerDialog dialog = new DatePickerDialog(context);
            dialog.pickerTitle = pickerTitle;
            dialog.dateChooseListener = dateChooseListener;
            Calendar cal = Calendar.getInstance();

            BaseDataPickerDialog.Range yearRange = new BaseDataPickerDialog.Range();
            yearRange.defaultValue = defaultYear;
            // Without bounds the years run from a hundred years ago to this year, and the days run
            // up to the current month's length.
            yearRange.minValue = cal.get(Calendar.YEAR) - 100;
            yearRange.maxValue = cal.get(Calendar.YEAR);

            dialog.maxDate = maxDate;
            dialog.minDate = minDate;

            BaseDataPickerDialog.Range monthRange = new BaseDataPickerDialog.Range();
            monthRange.maxValue = 12;
            monthRange.defaultValue = defaultMonth;
            monthRange.minValue = 1;

            BaseDataPickerDialog.Range dayRange = new BaseDataPickerDialog.Range();
            dayRange.maxValue = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayRange.defaultValue = defaultDay;
            dayRange.minValue = 1;

            // Defaults are clamped to the bounds, and the clamping cascades inward only when the
            // default lands in the boundary year and month. Example: minDate 15 March 2000 with
            // the 1988/1/1 defaults gives a year min and default of 2000, a month min and default
            // of 3, and a day min and default of 15.
            if (minDate != null) {
                cal.setTime(minDate);
                yearRange.minValue = cal.get(Calendar.YEAR);
                if (yearRange.defaultValue < yearRange.minValue) yearRange.defaultValue = yearRange.minValue;
                if (yearRange.defaultValue == yearRange.minValue) {

                    monthRange.minValue = cal.get(Calendar.MONTH) + 1;
                    if (monthRange.defaultValue < monthRange.minValue) monthRange.defaultValue = monthRange.minValue;
                    if (monthRange.defaultValue == monthRange.minValue) {

                        dayRange.minValue = cal.get(Calendar.DAY_OF_MONTH);
                        if (dayRange.defaultValue < dayRange.minValue) dayRange.defaultValue = dayRange.minValue;
                    }
                }
            }

            // The upper bound is applied after the lower one, so if both clamp a default, the
            // maxDate result wins.
            if (maxDate != null) {
                cal.setTime(maxDate);
                yearRange.maxValue = cal.get(Calendar.YEAR);
                if (yearRange.defaultValue > yearRange.maxValue) yearRange.defaultValue = yearRange.maxValue;
                if (yearRange.defaultValue == yearRange.maxValue) {

                    monthRange.maxValue = cal.get(Calendar.MONTH) + 1;
                    if (monthRange.defaultValue > monthRange.maxValue) monthRange.defaultValue = monthRange.maxValue;
                    if (monthRange.defaultValue == monthRange.maxValue) {

                        dayRange.maxValue = cal.get(Calendar.DAY_OF_MONTH);
                        if (dayRange.defaultValue > dayRange.maxValue) dayRange.defaultValue = dayRange.maxValue;
                    }
                }
            }
            dialog.setRanges(yearRange, monthRange, dayRange);
            return dialog;
        }

        public Builder setDateChooseListener(DateChooseListener dateChooseListener) {
            this.dateChooseListener = dateChooseListener;
            return this;
        }

        public Builder setDefaultDay(int defaultDay) {
            this.defaultDay = defaultDay;
            return this;
        }

        public Builder setDefaultMonth(int defaultMonth) {
            this.defaultMonth = defaultMonth;
            return this;
        }

        public Builder setDefaultYear(int defaultYear) {
            this.defaultYear = defaultYear;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

    }

}
