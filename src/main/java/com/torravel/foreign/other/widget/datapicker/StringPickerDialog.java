/*
 * Picker over an array of strings supplied by the caller. The Builder holds the array, the default
 * selection and the listener, and create() wraps the array in one PickerData with its starting
 * value. The confirm button reports column 0's selected value, an int rather than the string, and
 * then dismisses the dialog.
 */
package com.torravel.foreign.other.widget.datapicker;

import android.content.Context;

import butterknife.OnClick;

import com.dravanex.welmenix.R;

public class StringPickerDialog extends BaseDataPickerDialog {

    /**
     * Receives the selected value as an int, not the text; callers map it back to their own array.
     */
    public static interface StringChooseListener{
        public void onChoose(int value);
    }

    public StringPickerDialog(Context context) {
        super(context);
    }

    StringChooseListener listener;
    @OnClick(R.id.confirmBtn)
    public void onConfirmClick(){
        if(listener != null){
            int gender = getSelectedValue(0);
            listener.onChoose(gender);
        }
        // Dismisses whether or not a listener is set.
        dismiss();
    }


    public static class Builder extends BaseDataPickerDialog.Builder<StringPickerDialog>{

        /**
         * Should be set before create(); the array is handed to PickerData as given, with no check
         * here for null or empty input.
         */
        String[] strings;
        /**
         * Stays 0, the first entry, when setDefaultValue is never called.
         */
        int defaultValue;
        StringPickerDialog.StringChooseListener stringChooseListener;

        public Builder setDefaultValue(int defaultValue){
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder setStringChooseListener(StringPickerDialog.StringChooseListener stringChooseListener){
            this.stringChooseListener = stringChooseListener;
            return this;
        }

        public Builder setStrings(String[] strings){
            this.strings = strings;
            return this;
        }

        @Override
        public StringPickerDialog create() {
            StringPickerDialog dialog = new StringPickerDialog(context);
            dialog.titleText = title;
            dialog.listener = stringChooseListener;

            StringPickerDialog.PickerData data = new StringPickerDialog.PickerData(strings);
            data.value = defaultValue;
            dialog.setData(data);
            return dialog;
        }
    }


}
