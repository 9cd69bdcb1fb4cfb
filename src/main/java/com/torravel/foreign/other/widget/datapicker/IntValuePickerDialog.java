/*
 * Single-column numeric picker. The Builder collects a range, a default, a unit label and a
 * listener, and create() turns them into one PickerData holding min, max, starting value and unit.
 * On confirm, the selected value of column 0 goes to the listener and the dialog is dismissed.
 */
package com.torravel.foreign.other.widget.datapicker;

import android.content.Context;

import butterknife.OnClick;

import com.dravanex.welmenix.R;

public class IntValuePickerDialog extends BaseDataPickerDialog {

    /**
     * Receives column 0's selected value as a plain int, within the min and max given to the
     * Builder.
     */
    public static interface ValueChooseListener{
        public void onChoose(int value);
    }

    public IntValuePickerDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.confirmBtn)
    public void onConfirmClick(){
        if(listener != null){
            int gender = getSelectedValue(0);
            listener.onChoose(gender);
        }
        // Closes the dialog even when no listener is registered.
        dismiss();

    }

    ValueChooseListener listener;
    public static class Builder extends BaseDataPickerDialog.Builder<IntValuePickerDialog>{

        IntValuePickerDialog.ValueChooseListener listener;
        /**
         * Defaults: range 30 to 150, starting value 65 and an empty unit, unless the setters
         * override them. Callers should keep min <= default <= max, because create() passes the
         * values on unchanged.
         */
        int minValue = 30;
        int maxValue = 150;
        String unit = "";
        int defaultValue = 65;

        public Builder setValueChooseListener(IntValuePickerDialog.ValueChooseListener valueChooseListener){
            this.listener = valueChooseListener;
            return this;
        }

        public Builder setUnit(String unit){
            this.unit = unit;
            return this;
        }

        public Builder setDefaultValue(int defaultValue){
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder setMaxValue(int max){
            this.maxValue = max;
            return this;
        }

        public Builder setMinValue(int min){
            this.minValue = min;
            return this;
        }

        @Override
        public IntValuePickerDialog create() {
            IntValuePickerDialog dialog = new IntValuePickerDialog(context);
            dialog.titleText = title;
            dialog.listener = listener;

            IntValuePickerDialog.PickerData data = new IntValuePickerDialog.PickerData();
            // The unit label is attached to the column. It is an empty string unless setUnit is
            // called.
            data.unit = unit;
            data.max = maxValue;
            data.value = defaultValue;
            data.min = minValue;
            // setData installs the single column built above, replacing any column data the base
            // dialog held.
            dialog.setData(data);
            return dialog;
        }


    }
}
