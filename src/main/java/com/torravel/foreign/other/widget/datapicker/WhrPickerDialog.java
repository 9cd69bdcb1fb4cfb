/*
 * Shows a two-column picker for waist and hip values, with a bordered row of labels above the
 * columns, and reports both numbers on confirm. The Builder keeps its range and defaults in cm,
 * and create() converts them to inches when the unit is "inch". It then creates the dialog,
 * assigns the colour and listener, adds the label row and sets up the two columns from matching
 * PickerData. onConfirmClick passes column 0 as the waistline and column 1 as the hip, then
 * dismisses.
 */
package com.torravel.foreign.other.widget.datapicker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravel.foreign.base.util.UnitConverter;
import com.torravel.foreign.base.util.DensityUtils;

import butterknife.OnClick;

import com.dravanex.welmenix.R;

public class WhrPickerDialog extends BaseDataPickerDialog {
    public WhrPickerDialog(Context context) {
        super(context);
    }

    // Adds a bordered row with one label per picker, separated by thin lines
    void addLabeledContainer() {
        LinearLayout labeledContainer=new LinearLayout(getContext());
        labeledContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The row is fixed at 30dp tall, with 25dp side margins and a 20dp top gap, the same as
        // the other bordered rows.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(30));
        params.leftMargin=DensityUtils.dpToPx(25);
        params.rightMargin=DensityUtils.dpToPx(25);
        params.topMargin=DensityUtils.dpToPx(20);
        labeledContainer.setLayoutParams(params);
        GradientDrawable borderBg=new GradientDrawable();
        borderBg.setStroke(DensityUtils.dpToPx(1),color);
        borderBg.setCornerRadius(DensityUtils.dpToPx(5));
        labeledContainer.setBackground(borderBg);
        // Labels follow column order: the first belongs to the column built from waistlineData and
        // the second to the one built from hipData.
        String[] labels=new String[]{"腰围","臀围"};
        for (int i=0;i<2;++i){
            if (i!=0){
                View separator=new View(getContext());
                separator.setBackgroundColor(color);
                // Separators go at odd indices (2*i-1) and labels at even ones (2*i), so two
                // labels give the order label, line, label. The separator is added first so that
                // index 1 exists before label 1 is placed at index 2; reversing the order would
                // put the label at an index beyond the child count.
                labeledContainer.addView(separator,2*i-1,new LinearLayout.LayoutParams(DensityUtils.dpToPx(1), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            // Zero width with weight 1 makes the labels split the row equally after the 1dp
            // separator.
            LinearLayout.LayoutParams labeledParam=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            int labelPadding=DensityUtils.dpToPx(15);
            labeledParam.weight=1;
            labeledParam.setMarginStart(labelPadding);
            labeledParam.setMarginEnd(labelPadding);
            TextView textView=new TextView(getContext());
            textView.setText(labels[i]);
            textView.setTextSize(17);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(color);
            textView.setPadding(labelPadding,0,labelPadding,0);
            // The tag stores the column index, so each label can be matched to its picker.
            textView.setTag(i);
            labeledContainer.addView(textView,2*i,labeledParam);
        }
        // Index 1 places the row after the container's first child, so the container must already
        // hold at least one view.
        dialogContainer.addView(labeledContainer,1);
    }

    public interface WhrChooseListener {
        void onWhrChoose(int waistline,int hip);
    }

    public static class Builder extends BaseDataPickerDialog.Builder<WhrPickerDialog> {
        int defaultWaistline =80;
        int defaultHip =90;
        String unit="cm";
        float minValue=30f;
        float maxValue=180f;
        WhrChooseListener whrChooseListener;

        public WhrPickerDialog.Builder setDefaultHip(int defaultHip) {
            this.defaultHip = defaultHip;
            return this;
        }

        public WhrPickerDialog.Builder setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        public WhrPickerDialog.Builder setDefaultWaistline(int defaultWaistline) {
            this.defaultWaistline = defaultWaistline;
            return this;
        }

        public WhrPickerDialog.Builder setWhrChooseListener(WhrChooseListener whrChooseListener) {
            this.whrChooseListener = whrChooseListener;
            return this;
        }

        @Override
        public WhrPickerDialog create() {
            // Range and defaults are kept in cm; convert them for inches
            if (unit.equals("inch")){
                maxValue= UnitConverter.cmToInch(maxValue);
                minValue= UnitConverter.cmToInch(minValue);
                // The (int) cast truncates converted defaults, so a result of 35.4 becomes 35.
                defaultHip=(int)UnitConverter.cmToInch(defaultHip);
                defaultWaistline=(int)UnitConverter.cmToInch(defaultWaistline);
            }
            WhrPickerDialog dialog=new WhrPickerDialog(context);
            dialog.color=this.color;
            dialog.whrChooseListener=this.whrChooseListener;
            PickerData waistlineData=new PickerData();
            waistlineData.unit=this.unit;
            // Both columns share the same range, and the casts drop any fraction from a converted
            // bound.
            waistlineData.maxValue=(int)maxValue;
            waistlineData.currentValue= defaultWaistline;
            waistlineData.minValue=(int)minValue;
            PickerData hipData=new PickerData();
            hipData.unit=this.unit;
            hipData.maxValue=(int)maxValue;
            hipData.currentValue= defaultHip;
            hipData.minValue=(int)minValue;
            // This runs after color is assigned, because the border, the separators and the label
            // text all read color.
            dialog.addLabeledContainer();
            dialog.setupPickers(waistlineData,hipData);
            return dialog;
        }
    }
    WhrChooseListener whrChooseListener;
    @OnClick(R.id.confirmBtn)
    public void onConfirmClick(){
        if (whrChooseListener!=null){
            // Without a listener, confirming only dismisses the dialog.
            whrChooseListener.onWhrChoose(getValue(0),getValue(1));
        }
        dismiss();
    }

}
