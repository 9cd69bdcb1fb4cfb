/*
 * Shows a single-column weight picker whose range and unit label come from the Builder, and
 * reports the chosen whole number on confirm. The Builder starts with a kg range of 30 to 150 and
 * a default of 65, and setUnit changes the label and, for "lb", rescales the range bounds.
 * create() copies the colour and listener into a new dialog and passes a single PickerData to
 * setupPickers, and onConfirmClick then reads column 0 and dismisses.
 */
package com.torravel.foreign.other.widget.datapicker;

import android.content.Context;

import com.torravel.foreign.base.util.UnitConverter;

import butterknife.OnClick;

import com.dravanex.welmenix.R;

public class WeightPickerDialog extends BaseDataPickerDialog {
    public WeightPickerDialog(Context context) {
        super(context);
    }

    public interface WeightChooseListener{
        void onWeightChoose(int weight);
    }
    public static class Builder extends BaseDataPickerDialog.Builder<WeightPickerDialog>{
        int defaultWeight=65;
        float minWeight=30f;
        float maxWeight=150f;
        String unit="kg";
        WeightChooseListener weightChooseListener;

        @Override
        public WeightPickerDialog create() {
            WeightPickerDialog dialog=new WeightPickerDialog(context);
            dialog.color=this.color;
            dialog.weightChooseListener=this.weightChooseListener;
            PickerData pickerData=new PickerData();
            pickerData.unit=this.unit;
            // The casts drop any fraction from the float bounds, so a converted bound of 330.7
            // would become 330.
            pickerData.maxValue=(int)maxWeight;
            pickerData.currentValue=defaultWeight;
            pickerData.minValue=(int)minWeight;
            dialog.setupPickers(pickerData);
            return dialog;
        }


        public WeightPickerDialog.Builder setUnit(String unit) {
            this.unit = unit;
            // The range is kept in kg; convert it for pounds
            if (unit.equals("lb")){
                this.maxWeight= UnitConverter.kgToLb(maxWeight);
                this.minWeight= UnitConverter.kgToLb(minWeight);
            }
            return this;
        }

        public Builder setDefaultWeight(int defaultWeight) {
            this.defaultWeight = defaultWeight;
            return this;
        }


        public WeightPickerDialog.Builder setWeightChooseListener(WeightChooseListener weightChooseListener) {
            this.weightChooseListener = weightChooseListener;
            return this;
        }
    }
    WeightChooseListener weightChooseListener;
    @OnClick(R.id.confirmBtn)
    public void onConfirmClick(){
        if (weightChooseListener!=null){
            // Index 0 is the only column that create() sets up.
            int weight=getValue(0);
            weightChooseListener.onWeightChoose(weight);
        }
        dismiss();
    }
}
