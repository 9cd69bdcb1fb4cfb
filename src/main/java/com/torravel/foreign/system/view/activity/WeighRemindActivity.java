/*
 * Lets the user keep up to three daily weigh-in reminders, each a row with a time label and a
 * switch, and keeps system alarms in step with them. The presenter loads the stored models and
 * hands them back through showRemindModels, which fills each row. Turning a row on or tapping it
 * opens a time picker. The chosen time updates the model, the label and the switch, is saved
 * through the presenter, and arms the alarm for that row. Turning a row off cancels that row's
 * alarm. Row ids 1 to 3 are shared by the switches, models, presenter calls and alarms.
 */
package com.torravel.foreign.system.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.torravel.foreign.base.util.EventTracker;
import common.lib.core.push.channel.util.NotificationChannelHelper;
import common.lib.core.system.mvp.presenter.WeighRemindPresenter;
import common.lib.core.system.ui.view.WeighRemindView;
import com.torravel.foreign.base.util.log.LogUtils;
import common.lib.core.util.tools.time.TimeUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.config.AppConfig;
import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.other.widget.datapicker.TimePickerDialog;
import com.torravel.foreign.other.widget.dialog.BaseDialog;
import com.torravel.foreign.other.widget.dialog.NoticeDialog;
import com.torravel.foreign.other.widget.switchbutton.SwitchButton;
import com.torravel.foreign.system.model.WeighRemindModel;
import com.dravanex.oversea.util.alarm.AlarmHelper;
import com.dravanex.welmenix.R;

import java.util.ArrayList;
import java.util.List;

public class WeighRemindActivity extends BaseActivity implements WeighRemindView, SwitchButton.OnChangeListener {
    @BindView(R.id.showTimeTv1)
    TextView timeOne;
    @BindView(R.id.showTimeTv2)
    TextView timeTwo;
    @BindView(R.id.showTimeTv3)
    TextView timeThree;
    @BindView(R.id.switchButton1)
    SwitchButton switchOne;
    @BindView(R.id.switchButton2)
    SwitchButton switchTwo;
    @BindView(R.id.switchButton3)
    SwitchButton switchThree;

    @BindView(R.id.tv_weigh_remind)
    TextView tv_weigh_remind;

    /**
     * Per-row models, read from remindModels in initView; the picker listener writes hour, minute
     * and timeText straight into these objects.
     */
    WeighRemindModel modelOne;
    WeighRemindModel modelTwo;
    WeighRemindModel modelThree;
    /**
     * Indexed by row id minus one, so row 1 reads timeViews[0]; it stays null until initView fills
     * it.
     */
    TextView[] timeViews = null;
    AlarmHelper alarmHelper;
    /**
     * Starts as an empty list and is replaced by the list passed to showRemindModels.
     */
    List<WeighRemindModel> remindModels = new ArrayList<>();

    WeighRemindPresenter presenter = new WeighRemindPresenter();
    /**
     * Read once in initView from the system 24-hour setting; it chooses between the raw timeText
     * and 12-hour text with an AM/PM suffix, and sets the picker mode.
     */
    boolean is24Hour;
    private Dialog noticeDialog;

    /**
     * Plain explicit intent with no extras.
     */
    public static Intent intentFor(Context context) {
        Intent intent = new Intent(context, WeighRemindActivity.class);
        return intent;
    }

    @Override
    public void showRemindModels(List<WeighRemindModel> weighRemindModels) {
        bindModel(timeOne, switchOne, weighRemindModels.get(0));
        bindModel(timeTwo, switchTwo, weighRemindModels.get(1));
        bindModel(timeThree, switchThree, weighRemindModels.get(2));
        remindModels = weighRemindModels;
    }

    @Override
    public void onTargetChanged(int id, boolean checkState) {
        // The enabled flag is stored first, both when turning on and when turning off.
        presenter.setEnabled(id, checkState);
        if (checkState) {
            //弹出时间选择
            if (id == 1) {
                showTimePicker(modelOne, 1);
            } else if (id == 2) {
                showTimePicker(modelTwo, 2);
            } else {
                showTimePicker(modelThree, 3);
            }
            // The alarm is armed from the text the row's label shows now, not from the picker
            // result; the picker listener arms it again once a time is chosen. Row 2 reads
            // timeViews[1].
            String time = presenter.buildTime(id, timeViews[id - 1].getText().toString());
            //当前时间(转化成24小时制)
            String time24Hour = modelOne.to24HourText(time);
            LogUtils.log("WeighRemindActivity", "onChangeState--time:" + time24Hour);
            alarmHelper.setAlarm(id, TimeUtils.parseTime(time24Hour));

        } else {
            // Turning off cancels only the alarm with this row id.
            alarmHelper.cancelAlarm(id);
        }
    }

    @Override
    protected void initView() {
        EventTracker.onEvent(this, "weigh_remind");
        //是否24小时制
        is24Hour = DateFormat.is24HourFormat(getContext());
        getTitleBar().setTitle(getContext().getResources().getString(R.string.SystemViewController_remind));
        alarmHelper = AlarmHelper.getInstance(this);
        switchOne.setTargetId(1);
        switchTwo.setTargetId(2);
        switchThree.setTargetId(3);
        switchOne.setChangeListener(this);
        switchTwo.setChangeListener(this);
        switchThree.setChangeListener(this);
        timeViews = new TextView[]{timeOne, timeTwo, timeThree};
        presenter.attachView(this);
        presenter.loadData();
        // These reads depend on loadData having already delivered three models through
        // showRemindModels; otherwise remindModels is still the empty starting list and get(0)
        // throws.
        modelOne = remindModels.get(0);
        modelTwo = remindModels.get(1);
        modelThree = remindModels.get(2);
        tv_weigh_remind.setText(R.string.WeighingReminder_instruction);
        // The instruction text is shown only when the weigh-remind config flag is on.
        if (!AppConfig.isWeighRemindEnabled()) {
            tv_weigh_remind.setVisibility(View.GONE);
        } else {
            tv_weigh_remind.setVisibility(View.VISIBLE);
        }
        //弹窗相关
        NoticeDialog.Builder builder = new NoticeDialog.Builder();
        builder.setMessage(R.string.need_notify_enable);
        builder.setButtons(R.string.cancel, R.string.sure).setContext(this);

        builder.setOnDialogClickListener(new BaseDialog.OnDialogClickListener() {
            @Override
            public void onClick(int index) {
                // Index 0 is the first button given to setButtons (cancel), which closes the
                // screen; any other index opens this app's settings.
                if(index == 0) {
                    finish();
                } else {
                    openAppSettings();
                }
            }
        });
        noticeDialog = builder.create();

        // Runs only when notifications are blocked for the app; on Android 8.0 and later it first
        // creates a channel named after the app, then asks the user to turn notifications on.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            if (noticeDialog != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    new NotificationChannelHelper(this).createChannel(getString(R.string.app_name), getString(R.string.app_name), getString(R.string.app_name));
                }
                noticeDialog.show();
            }
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI built from this app's package name makes the settings screen open on this
        // app's details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }


    /**
     * A null timeText leaves the label unchanged, but the switch is still synced. In 12-hour mode
     * the number before the colon picks the suffix: "18:30" gives 18, so " PM" goes after
     * to12HourText("18:30"), and "09:05" gives 9, so " AM". The text must start with an integer
     * hour and a colon.
     */
    void bindModel(TextView timeTv, SwitchButton sb, WeighRemindModel model) {
        if (model.timeText != null) {
            if (is24Hour) {
                timeTv.setText(model.timeText);
            } else {
                String af;
                if (Integer.parseInt(model.timeText.split(":")[0]) >= 12) {
                    af = " PM";
                } else {
                    af = " AM";
                }
                //12小时时间
                timeTv.setText(model.to12HourText(model.timeText) + af);
            }
        }

        sb.setChecked(model.enabled);
    }

    public void showTimePicker(final WeighRemindModel model, final int viewIndex) {
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder().set24Hour(is24Hour)
                .setTimeChooseListener(new TimePickerDialog.TimeChooseListener() {
                    @Override
                    public void onTimeChoose(int hour, int minute) {
                        model.hour = hour;
                        model.minute = minute;

                        // timeText is rebuilt from the new hour and minute, so the later save, the
                        // alarm and the next picker default all use the chosen time.
                        model.timeText = model.toTimeString();

                        switch (viewIndex) {
                            case 1:
                                if (is24Hour) {
                                    timeOne.setText(model.timeText);
                                } else {
                                    // The suffix comes from the picked 24-hour value: 13 gives PM,
                                    // 0 gives AM.
                                    timeOne.setText(model.get12HourTime() + (hour >= 12 ? " PM" : " AM"));
                                }
                                switchOne.setChecked(true);
                                break;
                            case 2:
                                if (is24Hour) {
                                    timeTwo.setText(model.timeText);
                                } else {
                                    timeTwo.setText(model.get12HourTime() + (hour >= 12 ? " PM" : " AM"));
                                }
                                switchTwo.setChecked(true);
                                break;
                            case 3:
                                if (is24Hour) {
                                    timeThree.setText(model.timeText);
                                } else {
                                    timeThree.setText(model.get12HourTime() + (hour >= 12 ? " PM" : " AM"));
                                }
                                switchThree.setChecked(true);
                                break;
                        }
                        LogUtils.log("WeighRemindActivity", "selectTime--get12HourTime:" + model.get12HourTime());
                        // Saves the time with true as the enabled flag, then arms the alarm for
                        // the same row id from the parsed timeText.
                        presenter.saveTime(viewIndex, model.timeText, true);
                        alarmHelper.setAlarm(viewIndex, TimeUtils.parseTime(model.timeText));
                    }
                });
        // Preselects the hour and minute on either side of the colon in timeText. With a null
        // timeText, or a viewIndex outside 1 to 3, the builder keeps its own defaults.
        switch (viewIndex) {
            case 1:
                if (model.timeText != null) {
                    String[] arr = model.timeText.split(":");
                    builder.setDefaultHour(Integer.parseInt(arr[0])).setDefaultMinute(Integer.parseInt(arr[1]));
                }
                break;
            case 2:
                if (model.timeText != null) {
                    String[] arr = model.timeText.split(":");
                    builder.setDefaultHour(Integer.parseInt(arr[0])).setDefaultMinute(Integer.parseInt(arr[1]));
                }
                break;
            case 3:
                if (model.timeText != null) {
                    String[] arr = model.timeText.split(":");
                    builder.setDefaultHour(Integer.parseInt(arr[0])).setDefaultMinute(Integer.parseInt(arr[1]));
                }
                break;
        }

        builder.setThemeColor(getThemeColor())
                .setContext(this).build().show();
    }

    @Override
    protected void applyTheme() {
        // Tints the title bar and all three switches with the current theme color.
        getTitleBar().setBackgroundColor(getThemeColor());
        switchOne.setThemeColor(getThemeColor());
        switchTwo.setThemeColor(getThemeColor());
        switchThree.setThemeColor(getThemeColor());
    }

    @OnClick(R.id.onClickOne)
    public void onClickTimeOne() {
        // If the row is already on, the alarm is armed again before the picker opens, using the
        // label's text converted back to 24-hour form; a disabled row just opens the picker.
        if (presenter.isEnabled(1)) {
            String timeInfo = timeOne.getText().toString();
            String time = modelOne.to24HourText(timeInfo);
            alarmHelper.setAlarm(1, TimeUtils.parseTime(presenter.buildTime(1, time)));
        }
        showTimePicker(modelOne, 1);
    }

    @OnClick(R.id.onClickThree)
    public void onClickTimeThree() {
        if (presenter.isEnabled(3)) {
            String timeInfo = timeThree.getText().toString();
            String time = modelThree.to24HourText(timeInfo);
            alarmHelper.setAlarm(3, TimeUtils.parseTime(presenter.buildTime(3, time)));
        }
        showTimePicker(modelThree, 3);
    }

    @OnClick(R.id.onClickTwo)
    public void onClickTimeTwo() {
        if (presenter.isEnabled(2)) {
            String timeInfo = timeTwo.getText().toString();
            String time = modelTwo.to24HourText(timeInfo);
            alarmHelper.setAlarm(2, TimeUtils.parseTime(presenter.buildTime(2, time)));
        }
        showTimePicker(modelTwo, 2);
    }

    @Override
    public void onChanged(boolean checkState) {
    }

    @Override
    protected void onDestroy() {
        // Dismisses the notification dialog so its window is not left showing after the activity
        // is destroyed.
        if(noticeDialog != null) {
            noticeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the models again each time the screen comes back, so the rows are rebound whenever
        // the presenter calls showRemindModels, for example after returning from the settings
        // page.
        presenter.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.system_weigh_remind_activity;
    }
}
