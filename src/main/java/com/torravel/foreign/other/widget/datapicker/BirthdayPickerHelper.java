package com.torravel.foreign.other.widget.datapicker;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dravanex.welmenix.R;
import com.torravel.foreign.base.util.DateUtils;
import com.torravel.foreign.base.util.ToastUtils;
import com.torravel.foreign.user.model.UserModel;

import java.util.Calendar;
import java.util.Date;

/**
 * The birthday picker of the sign-up and profile screens: a date picker (up to today, at most a
 * hundred years back) that opens on the given date (1 January 1988 without one), writes the chosen
 * birthday into the user and its field, and warns about an age under 10 or 18 unless the user is a
 * baby.
 */
public class BirthdayPickerHelper {

    public static void show(final Context context, Date date, final TextView birthdayTv, final UserModel userModel,
                            int themeColor, FragmentManager fragmentManager, final boolean isBaby, String tag) {
        Calendar calendar = Calendar.getInstance();
        // Without a given date the picker opens on 1 January 1988.
        calendar.setTime(date != null ? date : DateUtils.parseDate("1988-01-01"));
        new DatePickerDialog.Builder()
                .setDefaultYear(calendar.get(Calendar.YEAR))
                .setDefaultMonth(calendar.get(Calendar.MONTH) + 1)
                .setDefaultDay(calendar.get(Calendar.DAY_OF_MONTH))
                .setMinDate(DateUtils.addYears(DateUtils.today(), -100))
                .setMaxDate(DateUtils.now())
                .setDateChooseListener(new DatePickerDialog.DateChooseListener() {
                    @Override
                    public void onDateChosen(Date chosen) {
                        // A low age only shows a warning. The date is still stored below, and
                        // babies skip both checks.
                        if (!isBaby) {
                            int age = DateUtils.getAge(chosen);
                            // The checks run from the lowest age up, so an age of 7 shows only the
                            // under-10 warning, not both.
                            if (age < 10) {
                                ToastUtils.show(context, context.getString(R.string.RegisterViewController_lowAge10));
                            } else if (age < 18) {
                                ToastUtils.show(context, context.getString(R.string.RegisterViewController_lowAge18));
                            }
                        }
                        // The model is updated before the field, and the field shows the date in
                        // the app's day format.
                        userModel.birthday = chosen;
                        birthdayTv.setText(DateUtils.formatDate(chosen, context.getString(R.string.date_format_day)));
                    }
                })
                .setThemeColor(themeColor)
                .setContext(context)
                .build()
                .show();
    }
}
