package com.torravel.foreign.other.widget.datapicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravel.foreign.base.config.AppConstants;
import com.torravel.foreign.base.util.DensityUtils;
import com.torravel.foreign.other.widget.numberpicker.NumberPicker;

import butterknife.ButterKnife;

import com.dravanex.welmenix.R;

/**
 * Base of TF's pickers: a title, a row of number columns (a column over strings picks an index)
 * with an optional unit after each, and cancel / confirm. Subclasses lay out their columns
 * (setColumns / setData, setupPickers, setupTimePickers, setRanges), read them back by column
 * (getSelectedValue, getValue, getPickerValue) and hear each change (onColumnChanged,
 * onPickerValueChanged, onSelectedChanged).
 */
public abstract class BaseDataPickerDialog extends Dialog {
    LinearLayout pickerContainer;
    Button birthdayBtn;
    LinearLayout dialogContainer;
    ViewGroup buttonBar;

    /**
     * titleText wins over pickerTitle; with neither, the title row is hidden.
     */
    String titleText;
    String pickerTitle;
    int color = AppConstants.DEFAULT_THEME_COLOR;
    /**
     * Empty until a layout call; the column getters and setters need a layout call first.
     */
    NumberPicker[] columns = new NumberPicker[0];

    /**
     * A column: min..max starting at value (or minValue..maxValue at currentValue, the names the
     * pickers that call setupPickers use), or the given strings, starting at index value; unit
     * shows after it.
     */
    public static class PickerData {
        public int min;
        public int max;
        public int value;
        public int minValue;
        public int maxValue;
        public int currentValue;
        public String unit;
        public String[] strings;

        public PickerData() {
        }

        public PickerData(String[] strings) {
            this.strings = strings;
            // For strings the column runs over indexes 0..length-1; an empty array gives max -1.
            this.max = strings.length - 1;
        }
    }

    /** A number column for setRanges: minValue..maxValue starting at defaultValue. */
    public static class Range {
        public int minValue;
        public int maxValue;
        public int defaultValue;
    }

    public BaseDataPickerDialog(Context context) {
        super(context, R.style.myDialogTheme);
        setContentView(R.layout.tf_data_picker_dialog);
        // Bound after setContentView, so the views exist.
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        TextView titleTv = findViewById(R.id.pickerTitleTv);
        String title = titleText != null ? titleText : pickerTitle;
        titleTv.setText(title);
        titleTv.setVisibility(title == null ? android.view.View.GONE : android.view.View.VISIBLE);
        // The colour is read at show time, so a colour set after construction, as the builder
        // does, still applies.
        birthdayBtn.setBackground(com.torravel.foreign.base.util.DrawableUtils.createButtonBackground(color));
        super.show();
    }

    public void onCancelClick() {
        dismiss();
    }

    /** Lays out one column per entry, in order; column i reports its changes with level i. */
    private void layoutColumns(int[][] ranges, String[][] strings, String[] units) {
        pickerContainer.removeAllViews();
        // Each layout call replaces all columns and units.
        columns = new NumberPicker[ranges.length];
        for (int i = 0; i < ranges.length; i++) {
            final int level = i;
            NumberPicker picker = new NumberPicker(getContext());
            // Old labels are cleared before the range changes and new ones set after it, so labels
            // and range never disagree in size.
            picker.setDisplayedValues(null);
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(ranges[i][1]);
            if (strings[i] != null) {
                picker.setDisplayedValues(strings[i]);
            }
            // The start value is clamped into range. For example, 0..59 with value 75 starts at
            // 59.
            picker.setValue(Math.max(ranges[i][0], Math.min(ranges[i][1], ranges[i][2])));
            picker.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(android.widget.NumberPicker p, int oldVal, int newVal) {
                    // All three hooks fire, in this order, with the column index as level.
                    onColumnChanged(level, newVal);
                    onPickerValueChanged(level, newVal);
                    onSelectedChanged(level, newVal);
                }
            });
            columns[i] = picker;
            pickerContainer.addView(picker);
            // A unit view is added only for a non-empty unit.
            if (units[i] != null && !units[i].isEmpty()) {
                TextView unitTv = new TextView(getContext());
                unitTv.setText(units[i]);
                unitTv.setGravity(Gravity.CENTER_VERTICAL);
                unitTv.setPadding(DensityUtils.dpToPx(4), 0, DensityUtils.dpToPx(8), 0);
                pickerContainer.addView(unitTv);
            }
        }
    }

    public void setColumns(PickerData... data) {
        int[][] ranges = new int[data.length][];
        String[][] strings = new String[data.length][];
        String[] units = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            // A strings column always starts at 0; min is ignored.
            ranges[i] = new int[]{data[i].strings != null ? 0 : data[i].min, data[i].max, data[i].value};
            strings[i] = data[i].strings;
            units[i] = data[i].unit;
        }
        layoutColumns(ranges, strings, units);
    }

    public void setData(PickerData data) {
        setColumns(data);
    }

    public void setupPickers(PickerData... data) {
        int[][] ranges = new int[data.length][];
        String[] units = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            // Takes minValue/maxValue/currentValue and ignores strings.
            ranges[i] = new int[]{data[i].minValue, data[i].maxValue, data[i].currentValue};
            units[i] = data[i].unit;
        }
        layoutColumns(ranges, new String[data.length][], units);
    }

    /** Hour (0-23) and minute columns; in 12-hour display the hours read 12 AM to 11 PM. */
    public void setupTimePickers(boolean twelveHour, PickerData hour, PickerData minute) {
        // The hour is column 0 and the minute column 1.
        setupPickers(hour, minute);
        if (twelveHour) {
            columns[0].setFormatter(new android.widget.NumberPicker.Formatter() {
                @Override
                public String format(int h) {
                    // For example, 0 shows 12 AM, 12 shows 12 PM and 13 shows 1 PM.
                    return (h % 12 == 0 ? 12 : h % 12) + (h < 12 ? " AM" : " PM");
                }
            });
        }
    }

    public void setRanges(Range... ranges) {
        int[][] values = new int[ranges.length][];
        for (int i = 0; i < ranges.length; i++) {
            values[i] = new int[]{ranges[i].minValue, ranges[i].maxValue, ranges[i].defaultValue};
        }
        layoutColumns(values, new String[ranges.length][], new String[ranges.length]);
    }

    /** The value of a column (for a column over strings, the index of the chosen string). */
    public int getSelectedValue(int column) {
        // For a strings column this is an index into its strings.
        return columns[column].getValue();
    }

    public int getValue(int column) {
        return getSelectedValue(column);
    }

    public int getPickerValue(int column) {
        return getSelectedValue(column);
    }

    public void setPickerMaxValue(int column, int max) {
        columns[column].setMaxValue(max);
    }

    public void setPickerMinValue(int column, int min) {
        columns[column].setMinValue(min);
    }

    protected void onColumnChanged(int level, int selectedVal) {
    }

    protected void onPickerValueChanged(int index, int value) {
    }

    protected void onSelectedChanged(int level, int selectedVal) {
    }

    /** The settings every picker takes; a subclass builder makes its dialog in build() or create(). */
    public static abstract class Builder<D extends BaseDataPickerDialog> {
        protected Context context;
        protected String title;
        protected String pickerTitle;
        protected int color = AppConstants.DEFAULT_THEME_COLOR;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Sets both title fields, so either one a dialog reads holds it.
         */
        public Builder setTitle(String title) {
            this.title = title;
            this.pickerTitle = title;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.color = color;
            return this;
        }

        public D build() {
            D dialog = create();
            // Set after creation, before show reads it.
            dialog.color = color;
            return dialog;
        }

        public D create() {
            return build();
        }
    }
}
