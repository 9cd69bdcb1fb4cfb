/*
 * Height picker that shows either a centimetre column or foot and inch columns, each layout
 * followed by a unit column. When the unit column changes, it converts the current height to the
 * other layout. Defaults and the chosen unit are kept in static fields, so a value set by one
 * Builder or picked in one dialog carries over to every later dialog until it is set again.
 * create() builds the centimetre, unit and foot/inch PickerData, stores them on the dialog and
 * picks the starting layout from the static unit. onColumnChanged swaps layouts through
 * UnitConverter, and the confirm handler passes columns 0 and 1 to the listener and then
 * dismisses.
 */
package com.torravel.foreign.other.widget.datapicker;

import android.content.Context;

import com.torravel.foreign.base.util.UnitConverter;

import butterknife.OnClick;

import com.dravanex.welmenix.R;

public class HeightPickerDialog extends BaseDataPickerDialog {


    public interface OnHeightSelectedListener{
        void onHeightSelected(int heightInCMOrFI, int unit);
    }

    public HeightPickerDialog(Context context) {
        super(context);
    }

    /**
     * Shared defaults, written both by the Builder setters and by onColumnChanged, so the next
     * create() starts from the last value that was set or picked.
     */
    static int defaultHeight = 170;
    static int defaultFoot = 3;
    static int defaultInch = 11;
    static String unit = "cm";
    /**
     * Static so onColumnChanged can record the selected unit index in it. Each create() replaces
     * it with that dialog's unit data.
     */
    static PickerData unitData;

    PickerData heightData;
    PickerData[] footInchData;
    @Override
    protected void onColumnChanged(int level, int selectedVal) {
        // The unit column is always the last one in either layout, so changes in the other columns
        // need no conversion.
        if(level == columns.length - 1){
            // 单位变化单位数组要变化
            unitData.value = selectedVal;
            // 先获取原数值
            if (selectedVal == 0){
                // 读取脚英寸之后需要计算身高
                int foot = getSelectedValue(0);
                int inch = getSelectedValue(1);

                // Converts through total inches to centimetres. The result becomes both the shared
                // default and the centimetre column's value before the columns are rebuilt.
                int inchValue = UnitConverter.footInchToInch(foot, inch);
                int cmValue = UnitConverter.inchToCm(inchValue);
                defaultHeight = cmValue;
                heightData.value = defaultHeight;
                // heightData.value is set before the columns are rebuilt so the new centimetre
                // column opens on the converted height.
                setColumns(heightData, unitData);
            }else{
                // 读取cm之后需要计算脚英寸
                int cm = getSelectedValue(0);
               // Element 0 of the result is used as feet and element 1 as inches.
               int[] arr = UnitConverter.cmToFootInch(cm);
                // The chained assignment updates both the shared default and the column data, so
                // this dialog and any later one open on the same converted height.
                defaultFoot = footInchData[0].value = arr[0];
                defaultInch = footInchData[1].value = arr[1];
                setColumns(footInchData[0], footInchData[1], unitData);
            }
        }
    }

    @OnClick(R.id.confirmBtn)
    public void onConfirmClick(){
        if(listener != null){
            // In the centimetre layout, column 0 holds the height and column 1 the unit index,
            // where 0 means cm.
            int height = getSelectedValue(0);
            int u = getSelectedValue(1);
            listener.onHeightSelected(height, u);
        }
        dismiss();
    }

    OnHeightSelectedListener listener;
    public static class Builder extends BaseDataPickerDialog.Builder<HeightPickerDialog>{

        /**
         * Bounds of the centimetre column only. In create(), feet are fixed to 1 through 7 and
         * inches to 0 through 11.
         */
        int maxHeight = 240;
        int minHeight = 30;

        HeightPickerDialog.OnHeightSelectedListener heightChooseListener;

        /**
         * Writes the static default rather than a Builder field, so the value also reaches dialogs
         * built by other Builders.
         */
        public Builder setCm(int width){
            HeightPickerDialog.defaultHeight = width;
            return  this;
        }

        /**
         * "cm" selects the centimetre layout and unit index 0 in create(). Any other string
         * selects the foot/inch layout and index 1.
         */
        public Builder setUnit(String unit){
            HeightPickerDialog.unit = unit;
            return this;
        }

        public Builder setCentimeter(int cm){
            return setCm(cm);
        }

        public Builder setFeetInch(int foot, int inch){
            HeightPickerDialog.defaultFoot = foot;
            HeightPickerDialog.defaultInch = inch;
            return this;
        }

        public Builder setListener(HeightPickerDialog.OnHeightSelectedListener heightChooseListener){
            this.heightChooseListener = heightChooseListener;
            return this;
        }

        public Builder setMinHeight(int minHeight){
            this.minHeight = minHeight;
            return this;
        }

        public Builder setMaxHeight(int maxHeight){
            this.maxHeight = maxHeight;
            return this;
        }

        @Override
        public HeightPickerDialog create() {
            HeightPickerDialog dialog = new HeightPickerDialog(context);
            dialog.titleText = title;
            dialog.listener = heightChooseListener;

            // cm
            final PickerData heightData = new PickerData();
            heightData.max = maxHeight;
            heightData.value = defaultHeight;
            heightData.min = minHeight;
            // Kept on the dialog so onColumnChanged can reuse it when switching back to
            // centimetres.
            dialog.heightData = heightData;

            // 单位
        PickerData unitData = null;
            // Metric-only contexts offer just one unit entry.
            if(com.torravel.foreign.base.util.AppUtils.isMetricOnly(context)){
                unitData = new PickerData(new String[]{"cm"});
            }else{
                if(com.torravel.foreign.base.util.UnitConverter.instance.getHeightUnit().equals("cm")){
                    // 如果设置时cm
                    unitData = new PickerData(new String[]{"cm", "inch"});
                }else{
                    unitData = new PickerData(new String[]{"cm", "inch"});
                }
            }
            // Maps the static unit string onto the unit column: "cm" gives 0, and any other string
            // gives 1, the position of the "inch" entry.
            unitData.value = unit.equals("cm") ? 0 : 1;
            // Published to the static field that onColumnChanged updates when the unit changes.
            HeightPickerDialog.unitData = unitData;

            // 英尺英寸
            final PickerData footData = new PickerData();
            footData.max = 7;
            footData.value = defaultFoot;
            footData.min = 1;
            footData.unit = "'";
            final PickerData inchData = new PickerData();
            inchData.max = 11;
            inchData.value = defaultInch;
            inchData.min = 0;
            inchData.unit = "\"";
            // Stored even when the centimetre layout is shown, so a later unit switch can display
            // these columns with converted values.
            dialog.footInchData = new PickerData[]{footData,inchData};

            // Starting layout: two columns, height and unit, for "cm"; otherwise three columns,
            // foot, inch and unit.
            if(HeightPickerDialog.unit.equals("cm")){
                dialog.setColumns(heightData, unitData);
            }else{
                dialog.setColumns(footData, inchData, unitData);
            }

            return dialog;
        }
    }
}
