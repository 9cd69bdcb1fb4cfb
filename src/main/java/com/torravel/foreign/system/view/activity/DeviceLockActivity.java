/*
 * Full-screen code check that blocks the back key until the entered code matches the stored
 * device-lock password. LockPwdView reports each finished entry through onPasswordComplete, which
 * compares it with the password read from SpHelper. A match, or no stored password at all, closes
 * the screen and tells LockScreenHelper the device was unlocked. Otherwise a toast reports a wrong
 * password. The forget option is always offered and, once confirmed, sends a local logout
 * broadcast.
 */
package com.torravel.foreign.system.view.activity;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torravel.foreign.base.util.sp.SpHelper;
import com.torravel.foreign.base.util.ToastUtils;

import butterknife.BindView;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.other.widget.dialog.BaseDialog;
import com.torravel.foreign.other.widget.dialog.MessageDialog;
import com.torravel.foreign.other.widget.lookpwdview.LockPwdView;
import com.torravel.foreign.system.view.widget.LockScreenHelper;
import com.dravanex.welmenix.R;

public class DeviceLockActivity extends BaseActivity implements LockPwdView.LockPwdListener {

    @BindView(R.id.lockPwdView)
    LockPwdView lockpwdView;

    /**
     * Built at construction with this activity, and told through onUnlocked when the correct code
     * is entered.
     */
    LockScreenHelper passwordHelper = new LockScreenHelper(this);

    @Override
    public void onPasswordComplete(String pwd) {
        // A missing password reads as the empty string.
        String wdLockStr = SpHelper.INSTANCE.
                getString(com.dravanex.oversea.constant.SystemConst.DEVICE_LOCK_PASSWORD, "", 0L);
        // An empty stored value unlocks for any input: with nothing saved, typing 1234 closes the
        // screen.
        if (wdLockStr.isEmpty() || pwd.equals(wdLockStr)) {
            // finish does not destroy the activity at once, so onUnlocked still runs after it.
            finish();
            passwordHelper.onUnlocked();
        } else {
            ToastUtils.show(this, getResources().getString(R.string.DevicePassword_passwordWrong));
        }
    }

    @Override
    public boolean shouldShowForget() {
        return true;
    }

    @Override
    public void onForgetClick() {
        // Nothing is sent unless the user confirms the dialog.
        new MessageDialog.Builder().setMessage(getResources().getString(R.string.MyViewController_doLogOut)).
                setConfirmListener(new BaseDialog.ConfirmListener() {
                    // This screen does not close here; the logout action is left to whatever
                    // receives the broadcast.
                    @Override
                    public void onConfirm() {
                        //发送登出消息广播
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("kit_new_action_user_logout"));
                    }
                }).setContext(this).build().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_lock_activity;
    }

    @Override
    protected void initView() {
        lockpwdView.setLockPwdListener(this);
    }

    @Override
    protected void initThemeColor() {
        lockpwdView.setThemeColor(getThemeColor());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the lock cannot be dismissed without the code, and passes every
        // other key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
