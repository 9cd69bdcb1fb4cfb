/*
 * Settings screen with one switch that turns the device-lock password on or off. Each onResume
 * asks the presenter to load the saved lock state, which comes back through showLockState and sets
 * the switch. Turning the switch on opens DevicePassWordSetActivity to choose a password. Turning
 * it off disables the lock screen and clears the stored flag and password. The presenter is
 * attached in initView, before the first load in onResume.
 */
package com.torravel.foreign.system.view.activity;

import android.content.Context;
import android.content.Intent;

import app.core.common.system.presenter.impl.DevicePasswordPresenter;
import app.core.common.system.presenter.impl.DevicePasswordStore;
import app.core.common.system.view.contract.DevicePasswordView;
import com.torravel.foreign.system.view.widget.LockScreenHelper;

import butterknife.BindView;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.other.widget.switchbutton.SwitchButton;
import com.dravanex.welmenix.R;

public class DevicePassWordActivity extends BaseActivity implements DevicePasswordView, SwitchButton.OnChangeListener {
    @BindView(R.id.switchButton)
    SwitchButton switchBtn;
    DevicePasswordPresenter settingsManager = new DevicePasswordPresenter();
    DevicePasswordStore passwordManager = new DevicePasswordStore();

    @Override
    public void showLockState(boolean isOnline) {
        switchBtn.setChecked(isOnline);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.system_device_password_activity;
    }

    @Override
    protected void initView() {
        getTitleBar().setCaptionText(getContext().getResources().getString(R.string.SystemViewController_password));
        switchBtn.setChangeListener(this);
        settingsManager.attachView(this);
    }

    @Override
    protected void initThemeColor() {
        getTitleBar().setThemeColor(getThemeColor());
        switchBtn.setThemeColor(getThemeColor());
    }

    @Override
    public void onChanged(boolean b) {
        // Switching on only opens the set screen; the lock is enabled there once a password is
        // confirmed twice.
        if (b) {
            startActivity(new Intent(this, DevicePassWordSetActivity.class));
        } else {
            new LockScreenHelper(this).disableLock();
            passwordManager.setLockEnabled(false);
            // An empty saved password is what DeviceLockActivity treats as no password, so any
            // code unlocks it.
            passwordManager.savePassword("");
        }
    }

    public static Intent getStartIntent(Context c) {
        return new Intent(c, DevicePassWordActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes the switch show the saved state after returning from the
        // set screen, whether or not a password was confirmed.
        settingsManager.loadLockState();
    }

    @Override
    public void onTargetChanged(int id, boolean checkState) {

    }
}
