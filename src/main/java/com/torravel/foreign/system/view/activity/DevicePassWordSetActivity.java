/*
 * Two-step entry that saves a new device-lock password only when the same code is typed twice.
 * firstPassword holds the first entry between calls to onPasswordComplete. A matching second entry
 * enables the lock flag, saves the password, enables LockScreenHelper and closes the screen. A
 * mismatch clears firstPassword so the next entry starts over. No forget option is offered.
 */
package com.torravel.foreign.system.view.activity;

import android.widget.Toast;

import com.torravel.foreign.base.util.EventTracker;
import app.core.common.system.presenter.impl.DevicePasswordStore;
import com.torravel.foreign.system.view.widget.LockScreenHelper;

import butterknife.BindView;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.other.widget.lookpwdview.LockPwdView;
import com.dravanex.welmenix.R;

public class DevicePassWordSetActivity extends BaseActivity implements LockPwdView.LockPwdListener {

    @BindView(R.id.lockPwdView)
    LockPwdView lockPwdView;

    DevicePasswordStore passwordManager = new DevicePasswordStore();

    /**
     * Null while waiting for the first entry, and holds that entry until the second one is
     * checked.
     */
    private String firstPassword;

    @Override
    public void onPasswordComplete(String pwd) {
        // For example, 1234 then 1234 saves the password, while 1234 then 5678 shows the mismatch
        // text and the next entry is taken as a new first entry.
        if (firstPassword == null) {
            firstPassword = pwd;
            // Clears any earlier mismatch message before asking for the second entry.
            lockPwdView.setBottomText("");
            lockPwdView.setTopText(getResources().getString(R.string.DevicePassword_inputPasswordAgain));
        } else if (firstPassword.equals(pwd)) {
            Toast.makeText(this, getResources().getString(R.string.set_pwd_success), Toast.LENGTH_SHORT).show();
            // The flag and the password are saved before the lock screen is enabled.
            passwordManager.setLockEnabled(true);
            passwordManager.savePassword(pwd);
            new LockScreenHelper(this).enableLock();
            finish();
        } else {
            firstPassword = null;
            lockPwdView.setTopText(getResources().getString(R.string.DevicePassword_inputPasswordAgain));
            lockPwdView.setBottomText(getResources().getString(R.string.DevicePassword_passwordNotMatch));
        }
    }

    @Override
    public boolean shouldShowForget() {
        return false;
    }

    @Override
    public void onForgetClick() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.system_device_password_set_activity;
    }

    @Override
    protected void initView() {
        getTitleBar().setCaptionText(getContext().getResources().getString(R.string.SystemViewController_password));
        lockPwdView.setLockPwdListener(this);

        // Logged each time the view is set up.
        EventTracker.logEvent(this,"device_lock");
    }

    @Override
    protected void initThemeColor() {
        getTitleBar().setThemeColor(getThemeColor());
        lockPwdView.setThemeColor(getThemeColor());
    }


}
