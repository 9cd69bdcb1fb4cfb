/*
 * Holds process-wide static OTA session state and turns upgrade events into calls on a single
 * OtaListener. JieLiOtaManager drives onOtaUpgrading, onOtaProgress, onOtaEnd and onOtaFail; the
 * progress fields and otaStep recorded here decide whether a reconnect is expected and whether
 * some notices are suppressed. onOtaEnd and onOtaFail clear the listener and call resetOtaState,
 * so a new session needs otaListener, ctx and otaData assigned again. Reconnect work is delayed on
 * the main-thread Handler.
 */
package com.dravanex.scale.ota.jieli;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.model.BleScale;

public class OtaEventUtil {
    public static byte[] otaData;
    public static Context ctx;
    /**
     * Cleared after onOtaEnd or onOtaFail, so events arriving later only log the
     * "otaListener为null" branch.
     */
    public static OtaListener otaListener;
    public static JieLiOtaStep otaStep = JieLiOtaStep.NONE;
    public static int firstStepProgress;
    public static int secondStepProgress;
    /**
     * Set while first-stage progress is at or above 99 and cleared by start, upgrading, end, fail,
     * reset and removeReConnectTask.
     */
    public static boolean otaNeedReconnect;
    /**
     * Keeps the need-OTA broadcast to one per session; only resetOtaState clears it.
     */
    public static boolean hasSendNeedOta;
    public static boolean isInOta;
    private static final String TAG = "OtaEventUtil";
    /**
     * Bound to the main looper, so reconnect tasks run on the UI thread whichever thread schedules
     * them.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static Runnable reConnectRunnable;
    private static final QNOtaLogger otaLogger = new QNOtaLogger(null);

    private static ScaleVAManagerService getVaService() {
        return ScaleVAManagerService.getInstance(ctx);
    }

    public static void noticeNeedOTAFile() {
        // While a reconnect between stages is expected, the broadcast is skipped so the app does
        // not start a new upgrade request.
        if (shouldCheckIfNeedReconnect()) {
            otaLogger.e(TAG, "自动重连 不发送 noticeNeedOTAFile");
        } else {
            if (!hasSendNeedOta) {
                otaLogger.e(TAG, "发送 noticeNeedOTAFile");
                OutSideOtaLogger.log("发送 EVENT_SCALE_NOW_IN_OTA");
                hasSendNeedOta = true;
                Intent needOtaIntent = new Intent("com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA");
                BleScale scale = ScaleVAManagerService.getInstance(ctx).getScale();
                // An empty address is sent when the service has no scale.
                needOtaIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", scale == null ? "" : scale.getMac());
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(needOtaIntent);
            } else {
                otaLogger.e(TAG, "已经发送过 noticeNeedOTAFile");
            }
        }
    }

    static void noticeStepOne100() {
        // Exceptions from the listener or service are logged, not propagated into the SDK
        // callback.
        try {
            if (otaListener != null) {
                otaLogger.e(TAG, "noticeStepOne100");
                otaListener.onOtaProgress(getVaService().getScale(), 100, JieLiOtaStep.FIRST);
                otaLogger.e(TAG, "onOtaProgress " + JieLiOtaStep.FIRST + " " + 100);
                OutSideOtaLogger.log("onOtaProgress " + JieLiOtaStep.FIRST + " " + 100);
            } else {
                OutSideOtaLogger.log("异常 noticeStepOne100 otaListener为null");
            }
        } catch (Exception e) {
            otaLogger.e(TAG, "noticeStepOne100 error " + e);
        }
    }


    static void noticeStepTwo100() {
        try {
            if (otaListener != null) {
                otaLogger.e(TAG, "noticeStepTwo100");
                otaListener.onOtaProgress(getVaService().getScale(), 100, JieLiOtaStep.SECOND);
                otaLogger.e(TAG, "onOtaProgress " + JieLiOtaStep.SECOND + " " + 100);
                OutSideOtaLogger.log("onOtaProgress " + JieLiOtaStep.SECOND + " " + 100);
            } else {
                OutSideOtaLogger.log("异常 noticeStepTwo100 otaListener为null");
            }
        } catch (Exception e) {
            otaLogger.e(TAG, "noticeStepTwo100 error " + e);
        }
    }

    public static void onOtaFail(Integer errorCode) {
        otaLogger.e(TAG, "onOtaFail  errorCode " + errorCode);
        otaNeedReconnect = false;
        if (otaListener != null) {
            // Used when no error code is supplied, as on cancellation.
            int code = 5006;
            if (errorCode != null) {
                code = errorCode;
            }
            otaListener.onOtaFail(getVaService().getScale(), code);
            OutSideOtaLogger.log("onOtaFail  errorCode " + errorCode);
            otaListener = null;
        }
        resetOtaState();
    }

    public static void onOtaUpgrading() {
        otaLogger.e(TAG, "onOtaUpgrading");
        isInOta = true;
        if (otaListener != null) {
            // A first stage that has already progressed means this is the reconnect that begins
            // the second stage, so the listener does not see a second "upgrading" event.
            if (firstStepProgress > 0) {
                otaLogger.e(TAG, "onOtaUpgrading 重连二阶段 屏蔽");
                return;
            }
            otaListener.onOtaUpgrading(getVaService().getScale());
            OutSideOtaLogger.log("onOtaUpgrading");
        } else {
            OutSideOtaLogger.log("异常 onOtaUpgrading otaListener为null");
        }
        otaNeedReconnect = false;
    }

    static void onOtaEnd() {
        otaLogger.e(TAG, "onOtaEnd");
        otaNeedReconnect = false;
        if (otaListener != null) {
            // The listener gets 100 for the second stage before onOtaEnd, even if the last
            // progress it saw was lower.
            noticeStepTwo100();
            otaListener.onOtaEnd(getVaService().getScale());
            OutSideOtaLogger.log("onOtaEnd");
            otaListener = null;
        } else {
            OutSideOtaLogger.log("异常 onOtaEnd otaListener为null");
        }
        resetOtaState();
    }

    static void onOtaProgress(int percent, JieLiOtaStep type) {
        otaLogger.e(TAG, "onOtaProgress " + type + " " + percent);
        isInOta = true;
        if (type == JieLiOtaStep.FIRST) {
            firstStepProgress = percent;
            // For example 98 leaves otaNeedReconnect false, while 99 or 100 sets it.
            otaNeedReconnect = percent >= 99;
        } else {
            secondStepProgress = percent;
        }
        otaStep = type;
        if (otaListener != null) {
            otaListener.onOtaProgress(getVaService().getScale(), percent, type);
            OutSideOtaLogger.log("onOtaProgress " + type + " " + percent);
        } else {
            OutSideOtaLogger.log("异常 onOtaProgress otaListener为null");
        }
    }

    public static void onOtaStart() {
        otaLogger.e(TAG, "onOtaStart");
        isInOta = true;
        if (otaListener != null) {
            otaListener.onOtaStart(getVaService().getScale());
            OutSideOtaLogger.log("onOtaStart");
        } else {
            OutSideOtaLogger.log("异常 onOtaStart otaListener为null");
        }
        otaNeedReconnect = false;
    }

    public static void startReConnect(Runnable task) {
        // Any pending reconnect is cancelled first, so at most one task waits; the new one runs
        // 700 ms later.
        mHandler.removeCallbacks(reConnectRunnable);
        reConnectRunnable = task;
        otaLogger.e(TAG, "添加重连任务!");
        mHandler.postDelayed(reConnectRunnable, 700);
    }

    public static void removeReConnectTask() {
        otaNeedReconnect = false;
        otaLogger.e(TAG, "removeReConnectTask otaNeedReconnect " + otaNeedReconnect);
        mHandler.removeCallbacks(reConnectRunnable);
    }

    public static boolean shouldCheckIfNeedReconnect() {
        // Requires exactly 99, the value JieLiOtaManager stops at before announcing 100, with the
        // step still FIRST.
        if (firstStepProgress == 99 && otaStep == JieLiOtaStep.FIRST) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Leaves otaListener, ctx and any pending reconnect task untouched.
     */
    static void resetOtaState() {
        isInOta = false;
        otaData = null;
        otaStep = JieLiOtaStep.NONE;
        otaNeedReconnect = false;
        firstStepProgress = 0;
        secondStepProgress = 0;
        hasSendNeedOta = false;
    }

}
