/*
 * Settings screen that turns athlete mode on or off for the user. The caller builds the launch
 * intent with newIntent, and initData reads the starting state back from it to set the switch.
 * Turning the switch on is routed through a confirmation dialog. Any change that reaches the
 * switch is reported to the listener held by AthleteModeNotifier, and then the screen closes. The
 * back button and the learn-more link are the other ways out of the screen.
 */
package com.torravel.foreign.user.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.shared.core.presentation.view.theme.AthleteModeListener;
import app.shared.core.presentation.view.theme.AthleteModeNotifier;
import com.torravel.foreign.base.view.activity.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.other.widget.switchbutton.XSwitchButton;
import com.torravel.foreign.titlebar.TitleBar;
import com.torravel.foreign.user.widget.AthleteModeDialog;
import com.dravanex.welmenix.R;

/**
 * 设置运动员模式
 */

public class SetAthleteModeActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.athleteSb)
    XSwitchButton athleteSb;
    @BindView(R.id.desc1)
    TextView desc1;
    @BindView(R.id.matching_desc1)
    TextView matchingDesc1;
    @BindView(R.id.matching_desc2)
    TextView matchingDesc2;
    @BindView(R.id.matching_desc3)
    TextView matchingDesc3;
    @BindView(R.id.desc2)
    TextView desc2;
    @BindView(R.id.desc3)
    TextView desc3;
    @BindView(R.id.learnMoreTv)
    TextView learnMoreTv;

    /**
     * Starting switch state, taken from the launch intent in initData; false when the extra is
     * absent.
     */
    private boolean isAthleteMode = false;
    private boolean savedAthleteMode = false;
    /**
     * Read from the intent in initViews; false when the launch intent does not carry the flag.
     */
    private boolean isFromRegister = false;
    /**
     * Built on the first attempt to turn the switch on and reused after that, so repeated attempts
     * show the same dialog.
     */
    private Dialog dialog;
    public static String athleteModeExtraKey = "ISATHLETE";
    public static String fromExtraKey = "FROM";

    /**
     * validateValue is stored under athleteModeExtraKey and becomes the switch's starting state;
     * isFromRegister is stored under fromExtraKey. Both keys must match the ones read back in
     * initData and initViews.
     */
    public static Intent newIntent(Context context, boolean validateValue,boolean isFromRegister) {
        Intent intent = new Intent(context, SetAthleteModeActivity.class);
        intent.putExtra(fromExtraKey, isFromRegister);
        intent.putExtra(athleteModeExtraKey, validateValue);
        return intent;
    }

    @Override
    protected void initData() {
        isAthleteMode = getIntent().getBooleanExtra(athleteModeExtraKey, false);
        savedAthleteMode = isAthleteMode;
        // The listener is fetched once here, so the change callback reports to whichever listener
        // was registered when the screen was set up.
        AthleteModeListener switchListener = AthleteModeNotifier.Companion.getListener();
        // The state is set before the interceptor and change listener are attached, so showing the
        // starting value neither opens the dialog nor closes the screen.
        athleteSb.setChecked(isAthleteMode);
        athleteSb.setOnCheckInterceptor((switchButton, newValue) -> interceptCheck(switchButton, newValue));
        athleteSb.setOnCheckedChangeListener((switchButton, newValue) -> notifyAndFinish(switchListener, switchButton, newValue));
        // Top-level lines are prefixed with a middle-dot bullet; the three criteria lines below
        // get two extra leading spaces so they read as sub-items.
        desc1.setText("\u00b7 " + getResources().getString(R.string.athlete_mode_suitable_with_below_criteria));
        matchingDesc1.setText("  \u00b7 " + getResources().getString(R.string.aged_18_or_above));
        matchingDesc2.setText("  \u00b7 " + getResources().getString(R.string.more_than_6h_exercise_weekly));
        matchingDesc3.setText("  \u00b7 " + getResources().getString(R.string.heartbeat_below_60_per_minute));
        desc2.setText("\u00b7 " + getResources().getString(R.string.recalibrate_for_athlete_sub));
        // The example text goes on its own line under the body-fat line.
        desc3.setText("\u00b7 " + getResources().getString(R.string.recalibrate_bodyfat_only) + "\n" + getResources().getString(R.string.recalibrate_bodyfat_only_eg));
    }

    @Override
    protected void initViews() {
        athleteSb.setThemeColor(getThemeColor());
        isFromRegister = getIntent().getBooleanExtra(fromExtraKey, false);
        mTitleBar.setCaptionText(getResources().getString(R.string.athlete_modle));
        mTitleBar.getBackBtn().setImageResource(R.mipmap.title_bar_logo_back_gray);
        mTitleBar.getBackBtn().setOnClickListener(this::closeActivity);
    }

    /**
     * Every change reported by the switch, on or off, is forwarded and then closes the screen. A
     * null listener only skips the notification.
     */
    private void notifyAndFinish(final AthleteModeListener switchListener, XSwitchButton switchButton, boolean newValue) {
        if (switchListener != null) {
            switchListener.onAthleteModeChanged(newValue);
        }
        // Finishing without setting a result is what returns the user to the previous screen.
        finish();
    }

    // Turning athlete mode on needs confirmation in a dialog first.
    private boolean interceptCheck(XSwitchButton rulerSwitch, boolean newValue) {
        boolean intercept = false;
        if (newValue) {
            if (dialog == null) {
                dialog = new AthleteModeDialog.Builder()
                        .setThemeColor(getThemeColor())
                        .setListener(new AthleteModeDialog.OnActionListener() {
                            @Override
                            public void onConfirm() {
                                // Sets the switch programmatically from the confirm action of the
                                // dialog.
                                rulerSwitch.setChecked(true);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).build(this);
                dialog.show();
            } else if (!dialog.isShowing()) {
                dialog.show();
            }
            intercept = true;
        } else {
            intercept = false;
        }
        return intercept;
    }

    /**
     * Opens the explanation page in whatever app handles a VIEW intent for that web address.
     */
    @OnClick(R.id.learnMoreTv)
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://scale-vendor.example/blogs/body-fat-scale-normal-mode-or-athlete-mode");
        intent.setData(content_url);
        startActivity(intent);
    }

    private void closeActivity(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_athlete_mode;
    }
}
