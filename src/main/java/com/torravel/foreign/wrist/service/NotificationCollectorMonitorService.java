/*
 * Restarts the app's InterceptService component from a background job. enqueueWork queues an
 * intent with the sync action under a fixed job id. onHandleWork then disables and re-enables that
 * component through PackageManager. Any other action is ignored.
 */
package com.torravel.foreign.wrist.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.torravel.foreign.base.util.log.LogUtils;

import java.util.List;

/**
 * Description: <NotificationCollectorMonitorService> 通知收集器监听服务
 */
public class NotificationCollectorMonitorService extends JobIntentService {

    private final static String TAG = "NotificationCollectorMonitorService";

    /**
     * JobIntentService expects one job id per service class, so every call to enqueueWork here
     * reuses 1005.
     */
    private static final int syncJobId = 1005;
    private static final String SYNC_ACTION = "com.torravel.foreign.wrist.service.action_notification_sync";

    /**
     * This is the entry point for callers. The work later arrives in onHandleWork on the job's
     * background thread.
     */
    public static void enqueueWork(Context context) {
        JobIntentService.enqueueWork(context, NotificationCollectorMonitorService.class, syncJobId,
                new Intent(SYNC_ACTION));
    }

    /**
     * 确保收集者的通知服务在运行
     */
    private void ensureCollectorRunning() {
        ComponentName collectorComponent = new ComponentName(this, InterceptService.class);
        LogUtils.d(TAG, "ensureCollectorRunning collectorComponent: " + collectorComponent);

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            LogUtils.d(TAG, "ensureCollectorRunning() runningServices is NULL");
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(collectorComponent)) {
                LogUtils.d(TAG, "ensureCollectorRunning service - pid: " + service.pid + ", currentPID: " + Process.myPid() + ", clientPackage: " + service.clientPackage + ", clientCount: " + service.clientCount + ", clientLabel: " + ((service.clientLabel == 0) ? "0" : "(" + getResources().getString(service.clientLabel) + ")"));
                if (service.pid == Process.myPid()) {
                }
            }
        }
        LogUtils.d(TAG, "ensureCollectorRunning: collector not running, reviving...");
        toggleNotificationListenerService();
    }

    /**
     * Turns InterceptService off and then on again, in that order, so the component ends up
     * enabled whatever state it was in before.
     */
    private void toggleNotificationListenerService() {
        LogUtils.d(TAG, "toggleNotificationListenerService() called");
        ComponentName thisComponent = new ComponentName(this, InterceptService.class);
        PackageManager pm = getPackageManager();
        // DONT_KILL_APP keeps this app's process alive through both state changes. Without it,
        // disabling the component could end the process that is running this job.
        pm.setComponentEnabledSetting(thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A null intent ends the job early without doing anything.
        if (null == intent) return;
        String action = intent.getAction();
        switch (action) {
            // Only the sync action queued by enqueueWork triggers the toggle; any other action
            // does nothing.
            case SYNC_ACTION:
                toggleNotificationListenerService();
                break;
        }
    }
}
