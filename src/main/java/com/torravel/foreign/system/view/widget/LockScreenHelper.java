package com.torravel.foreign.system.view.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.oversea.eventbus.BusMsgModel;
import com.dravanex.oversea.eventbus.EventBusHelper;
import com.torravel.foreign.system.view.activity.DeviceLockActivity;

/**
 * Runs the device lock: while it is on, every return of the app from the background
 * ("action_back_to_front", which BaseApplication sends) opens the lock screen; unlocking there is
 * told to the app as OV's lock routes tell it (action_device_lock_pass).
 */
public class LockScreenHelper {
    /**
     * Static, so the app has one lock receiver whichever helper enabled it, and any helper's
     * disableLock removes it.
     */
    private static BroadcastReceiver backToFrontReceiver;
    private final Activity activity;

    public LockScreenHelper(Activity activity) {
        this.activity = activity;
    }

    public void enableLock() {
        // Drops the receiver of an earlier enable, so enabling twice still opens the lock screen
        // only once per return.
        disableLock();
        backToFrontReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The manager passes its application context here, which is not an activity, so
                // starting one needs NEW_TASK.
                context.startActivity(new Intent(context, DeviceLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        // Registered with the application-wide manager, so the lock keeps working after this
        // activity finishes.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(backToFrontReceiver, new IntentFilter("action_back_to_front"));
    }

    public void disableLock() {
        if (backToFrontReceiver != null) {
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(backToFrontReceiver);
            backToFrontReceiver = null;
        }
    }

    public void onUnlocked() {
        EventBusHelper.INSTANCE.post(BusMsgModel.ACTION_DEVICE_LOCK_PASS);
    }
}
