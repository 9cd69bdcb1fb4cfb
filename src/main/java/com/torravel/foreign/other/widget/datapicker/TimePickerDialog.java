/*
 * Shows a two-column time picker dialog, with hours from 0 to 23 in the first column and minutes
 * from 0 to 59 in the second, and reports the chosen pair when the confirm button is pressed. The
 * Builder collects the colour, title, listener and defaults, and create() copies them into a new
 * dialog before configuring the columns through the base class. The confirm handler is wired to
 * the button by the matching view binding, reads the columns by index, and dismisses the dialog
 * afterwards whether or not a listener is set.
 */
package com.torravel.foreign.other.widget.datapicker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.torravel.foreign.base.util.DensityUtils;

import butterknife.OnClick;

import com.dravanex.welmenix.R;

public class TimePickerDialog extends BaseDataPickerDialog {
    public TimePickerDialog(Context context) {
        super(context);
    }

    // Builds the bordered row but does not attach it to the dialog
    void addBorderedContainer() {
        LinearLayout borderedContainer=new LinearLayout(getContext());
        borderedContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The row is a fixed 30dp tall, with 25dp side margins and a 20dp top gap, and dpToPx
        // scales each value to the screen density.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(30));
        params.leftMargin=DensityUtils.dpToPx(25);
        params.rightMargin=DensityUtils.dpToPx(25);
        params.topMargin=DensityUtils.dpToPx(20);
        borderedContainer.setLayoutParams(params);
        GradientDrawable borderBg=new GradientDrawable();
        // The 1dp outline reads the dialog's color field, so this only shows the Builder's colour
        // when create() assigns color before calling this method, as it does.
        borderBg.setStroke(DensityUtils.dpToPx(1),color);
        borderBg.setCornerRadius(DensityUtils.dpToPx(5));
        borderedContainer.setBackground(borderBg);

    }

    public interface TimeChooseListener{
        /**
         * create() puts hours in column 0 and minutes in column 1, so startTime receives the hour
         * and endTime receives the minute.
         */
        void onTimeChoose(int startTime, int endTime);
    }
    public static class Builder extends BaseDataPickerDialog.Builder<TimePickerDialog>{
        /**
         * Without setters, the first column starts at 12, the second at 0, and is24Hour stays
         * false.
         */
        int defaultHour=12;
        int defaultMinute=0;
        boolean is24Hour=false;
        TimeChooseListener timeChooseListener;

        public Builder setTimeChooseListener(TimeChooseListener timeChooseListener) {
            this.timeChooseListener = timeChooseListener;
            return this;
        }

        @Override
        public TimePickerDialog create() {
            TimePickerDialog timePickerDialog=new TimePickerDialog(context);
            timePickerDialog.color=this.color;
            timePickerDialog.titleText=title;
            timePickerDialog.timeChooseListener=timeChooseListener;
            PickerData startTimePicker=new PickerData();
            startTimePicker.maxValue=23;
            startTimePicker.currentValue=defaultHour;
            startTimePicker.minValue=0;
            PickerData endTimePicker=new PickerData();
            endTimePicker.maxValue=59;
            endTimePicker.currentValue=defaultMinute;
            endTimePicker.minValue=0;
            timePickerDialog.addBorderedContainer();
            // The first argument is the negation of is24Hour, so the default false passes true,
            // and the argument order fixes which index getValue later reads for the hour and the
            // minute.
            timePickerDialog.setupTimePickers(!is24Hour,startTimePicker,endTimePicker);
            return timePickerDialog;
        }

        public TimePickerDialog.Builder setDefaultHour(int defaultHour) {
            this.defaultHour = defaultHour;
            return this;
        }
        public TimePickerDialog.Builder setDefaultMinute(int defaultMinute) {
            this.defaultMinute = defaultMinute;
            return this;
        }
        public TimePickerDialog.Builder set24Hour(boolean is24Hour){
            this.is24Hour=is24Hour;
            return this;
        }
    }
    TimeChooseListener timeChooseListener;
    @OnClick(R.id.confirmBtn)
    public void onConfirmClick(){
        // With no listener set, a click only closes the dialog.
        if (timeChooseListener!=null){
            timeChooseListener.onTimeChoose(getValue(0),getValue(1));
        }
        dismiss();
    }
}
