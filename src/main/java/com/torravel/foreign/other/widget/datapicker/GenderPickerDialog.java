/*
 * Shows a one-column picker with two localized entries, the women label first and the man label
 * second, and reports the choice through a listener when the confirm button is pressed. The nested
 * Builder collects the default selection and the listener. Its create() builds the dialog, copies
 * the title and listener onto it, and passes a single PickerData to setData. The confirm handler
 * then reads column 0 and closes the dialog.
 */
package com.torravel.foreign.other.widget.datapicker;

import android.content.Context;

import butterknife.OnClick;

import com.dravanex.welmenix.R;

public class GenderPickerDialog extends BaseDataPickerDialog {

    /**
     * Callback that receives column 0's selected value, in the same value space that
     * Builder.setDefaultValue writes into PickerData.value.
     */
    public static interface GenderChooseListener{
        public void onChoose(int male);
    }

    public GenderPickerDialog(Context context) {
        super(context);
    }

    /**
     * Left empty because one fixed column needs no reaction when its selection moves.
     */
    @Override
    protected void onSelectedChanged(int level, int selectedVal) {
    }

    @OnClick(R.id.confirmBtn)
    public void onConfirmClick(){
        if(listener != null){
            int gender = getSelectedValue(0);
            listener.onChoose(gender);
        }
        // Dismissal runs whether or not a listener is set, so with a null listener the button only
        // closes the dialog.
        dismiss();
    }

    GenderChooseListener listener;

    public static class Builder extends BaseDataPickerDialog.Builder<GenderPickerDialog>{

        int defaultValue;
        GenderPickerDialog.GenderChooseListener genderChooseListener;

        public Builder setDefaultValue(int defaultValue){
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder setGenderChooseListener(GenderPickerDialog.GenderChooseListener genderChooseListener){
            this.genderChooseListener = genderChooseListener;
            return this;
        }

        @Override
        public GenderPickerDialog create() {
            GenderPickerDialog dialog = new GenderPickerDialog(context);
            dialog.listener = genderChooseListener;

            dialog.titleText = title;
            // 男和女
            GenderPickerDialog.PickerData data = new GenderPickerDialog.PickerData(new String[]{context.getResources().getString(R.string.RegisterViewController_women),context.getResources().getString(R.string.RegisterViewController_man)});
            // Starting position in the two-entry array: 0 selects the women entry and 1 the man
            // entry. The Builder field stays 0 when it is never set.
            data.value = defaultValue;
            dialog.setData(data);
            return dialog;
        }
    }
}
