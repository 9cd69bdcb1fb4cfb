/*
 * Keeps the state of one firmware update in static fields. It turns update events into
 * JieLiOtaListener calls and connection events into calls on a DeviceManager's status listener.
 * onOtaStart records the mac and marks the update as running, progress and upgrading events
 * follow, and onOtaEnd or onOtaFail report the result and then call release. While first-step
 * progress for that mac is 99 or more, otaNeedReconnect makes the connection handlers drop events,
 * so the forced reconnect between the steps is not shown as an ordinary disconnect. Every member
 * is static, so all callers share a single update.
 */
package com.dravanex.struct.otaplugin.jieli;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.otaplugin.OtaResponse;
import com.dravanex.struct.otaplugin.QNOtaLogger;

import java.io.IOException;

public class JieLiOtaEventUtil {
    /**
     * Fallback returned by getOtaListener when no listener is set; each callback only writes a
     * debug log line.
     */
    public static final JieLiOtaListener DEFAULT_LISTENER = new JieLiOtaListener() {
        @Override
        public void onNeedOTAFile(BaseDevice device) {
            QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "defaultOtaListener onNeedOTAFile " + device);
        }

        @Override
        public void onOtaProgress(int progress, JieLiOtaStep step) {
            QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "defaultOtaListener onOtaProgress " + progress + " " + step);
        }

        @Override
        public void onOtaUpgrading() {
            QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "defaultOtaListener onOtaUpgrading");
        }

        @Override
        public void onOtaEnd() {
            QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "defaultOtaListener onOtaEnd");
        }

        @Override
        public void onOtaFail(int errorCode) {
            QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "defaultOtaListener onOtaFail " + errorCode);
        }

        @Override
        public void onOtaStart() {
            QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "defaultOtaListener onOtaStart");
        }
    };

    /**
     * Caller-supplied listener; while it is null, events go to DEFAULT_LISTENER.
     */
    public static JieLiOtaListener jieLiOtaListener;

    /**
     * Mac of the device being updated, set by onOtaStart; while it is empty, both mac checks
     * return false.
     */
    public static String nowOtaMac = "";
    public static boolean isInOta = false;
    /**
     * Firmware image that JieLiOtaManager.realStartOTA hands to the SDK, so it must be set before
     * that call.
     */
    public static byte[] otaData;
    public static JieLiOtaStep otaStep;

    /**
     * True while first-step progress is 99 or more, e.g. FIRST at 99 or 100. SECOND progress,
     * start, end, failure and a forwarded upgrading event clear it.
     */
    public static boolean otaNeedReconnect = false;
    public static int firstStepProgress = 0;
    public static int secondStepProgress = 0;
    /**
     * Makes noticeNeedOTAFile ask at most once until release or a new JieLiOtaManager resets it.
     */
    public static boolean hasSendNeedOta = false;

    public static JieLiOtaListener getOtaListener() {
        return jieLiOtaListener == null ? DEFAULT_LISTENER : jieLiOtaListener;
    }

    /**
     * Returns every state field to its start value; onOtaEnd and onOtaFail call it after notifying
     * the listener. The listener field itself is kept.
     */
    public static void release() {
        nowOtaMac = "";
        isInOta = false;
        otaData = null;
        otaStep = null;

        otaNeedReconnect = false;
        firstStepProgress = 0;
        secondStepProgress = 0;
        hasSendNeedOta = false;
    }

    public static boolean isMacInOta(final ModuleTag tag, BaseDevice device) {
        if (device != null) {
            return isMacInOta(tag, device.getMac());
        }
        return false;
    }

    /**
     * True only when an update has been started, the mac equals nowOtaMac and isInOta is still
     * set; a null mac never matches.
     */
    public static boolean isMacInOta(final ModuleTag tag, String mac) {
        if (!ConvertUtils.isEmpty(nowOtaMac)) {
            if (nowOtaMac.equals(mac) && isInOta) {
                BleCenterLogger.logD(tag, "杰理OTA isInOta " + mac);
                return true;
            }
        }

        return false;
    }

    /**
     * Matches the mac like isMacInOta but tests otaNeedReconnect instead of isInOta, so it is true
     * only during the reconnect between steps.
     */
    public static boolean isMacOtaNeedReconnect(final ModuleTag tag, BaseDevice device) {
        if (device != null && !ConvertUtils.isEmpty(nowOtaMac)) {
            if (nowOtaMac.equals(device.getMac()) && otaNeedReconnect) {
                BleCenterLogger.logD(tag, "杰理OTA otaNeedReconnect " + device.getMac());
                return true;
            }
        }

        return false;
    }

    /**
     * Exact match on 99. Progress 100 on FIRST still sets otaNeedReconnect in onOtaProgress, but
     * this method then returns false.
     */
    public static boolean shouldCheckIfNeedReconnect() {
        // 一阶段进度停在99时，视为处于自动重连中
        return firstStepProgress == 99 && otaStep == JieLiOtaStep.FIRST;
    }

    /**
     * Asks the listener for a firmware file unless the device is null, a reconnect is under way or
     * an update is running. If the listener throws IOException, it propagates and hasSendNeedOta
     * stays false, so the next call asks again.
     */
    public static void noticeNeedOTAFile(BaseDevice device) throws IOException {
        if (device != null) {
            if (shouldCheckIfNeedReconnect()) {
                QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "自动重连 不发送 noticeNeedOTAFile");
                return;
            }

            if (isInOta) {
                QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "已经处于OTA中 不发送 noticeNeedOTAFile");
                return;
            }

            //这个接口要注意，如果杰理库有异常，会不停来，所以增加一个标志位判断是否已经发送过
            if (!hasSendNeedOta) {
                QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "发送 noticeNeedOTAFile");
                getOtaListener().onNeedOTAFile(device);
                hasSendNeedOta = true;
            } else {
                QNOtaLogger.getInstance().logE("JieLiOtaEventUtil", "已经发送过 noticeNeedOTAFile");
            }
        } else {
            QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "noticeNeedOTAFile device为null");
        }
    }

    public static <A extends BaseProfileExecutor, B extends BaseDevice> void onConnected(
            B device,
            DeviceManager<A, B> manager) {
        // During the reconnect the connected event is dropped, so the listener keeps seeing the
        // update rather than a fresh connection.
        if (isMacOtaNeedReconnect(manager.getModuleTag(), device)) {
            return;
        }

        if (device != null) {
            // Status listener calls are posted to the main handler rather than run on the calling
            // thread.
            BleOperator.postMainHandler(() -> manager.invokeStatusListener().onConnected(device));
        }
    }

    public static <A extends BaseProfileExecutor, B extends BaseDevice> void onDisconnected(
            B device,
            DeviceManager<A, B> manager) {
        if (device != null) {
            // doBeforeDisconnect runs before the reconnect check, so the executor is prepared even
            // when the event itself is hidden.
            BaseProfileExecutor profileExecutor = manager.mDeviceMap.get(device.getMac());
            if (profileExecutor != null) {
                profileExecutor.doBeforeDisconnect();
            }

            if (isMacOtaNeedReconnect(manager.getModuleTag(), device)) {
                return;
            }

            // A disconnect while the update runs, outside the reconnect window, fails the update
            // with code 5006 and clears all state before the disconnect is reported.
            if (isMacInOta(manager.getModuleTag(), device)) {
                onOtaFail(null);
            }
            BleOperator.postMainHandler(() -> manager.invokeStatusListener().onDisconnected(device));
        }
    }

    public static <A extends BaseProfileExecutor, B extends BaseDevice> void onConnectFail(
            B device,
            DeviceManager<A, B> manager) {
        // Read before onOtaFail, because onOtaFail calls release, which clears otaNeedReconnect
        // and nowOtaMac and would make this false.
        final boolean needReconnect = isMacOtaNeedReconnect(manager.getModuleTag(), device);
        if (isMacInOta(manager.getModuleTag(), device)) {
            onOtaFail(null);
        }

        // A failed connect during the reconnect window is reported as a disconnect rather than a
        // connect failure.
        if (needReconnect) {
            BleOperator.postMainHandler(() -> manager.invokeStatusListener().onDisconnected(device));
        } else {
            if (device != null) {
                BleOperator.postMainHandler(() -> manager.invokeStatusListener().onConnectFail(device));
            }
        }
    }

    public static <A extends BaseProfileExecutor, B extends BaseDevice> void onDeviceAllowInteract(
            LibResponse response,
            B device,
            DeviceManager<A, B> manager) {
        // Interaction-ready events are also dropped during the reconnect.
        if (isMacOtaNeedReconnect(manager.getModuleTag(), device)) {
            return;
        }

        if (device != null) {
            BleOperator.postMainHandler(() -> manager.invokeStatusListener().onDeviceAllowInteract(response, device));
        }
    }

    /**
     * msg is stored as the device mac; the listener hears onOtaStart before otaNeedReconnect is
     * cleared.
     */
    public static void onOtaStart(String msg) {
        QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "onOtaStart " + msg);
        nowOtaMac = msg;
        isInOta = true;
        getOtaListener().onOtaStart();
        otaNeedReconnect = false;
    }

    public static void onOtaProgress(int msg, JieLiOtaStep step) {
        QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "onOtaProgress " + step + " " + msg);
        // Sets isInOta even without onOtaStart; while nowOtaMac is still empty, the mac checks
        // stay false.
        isInOta = true;
        if (step == JieLiOtaStep.FIRST) {
            firstStepProgress = msg;
            // Example: FIRST at 98 leaves the reconnect flag off, and FIRST at 99 turns it on.
            if (firstStepProgress >= 99) {
                otaNeedReconnect = true;
            } else {
                otaNeedReconnect = false;
            }
        } else {
            secondStepProgress = msg;
            otaNeedReconnect = false;
        }
        otaStep = step;
        getOtaListener().onOtaProgress(msg, step);
    }

    public static void onOtaUpgrading() {
        QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "onOtaUpgrading");
        isInOta = true;
        // Upgrading events reach the listener only while no first-step progress has been recorded;
        // after that, e.g. once the second step follows the reconnect, they are only logged.
        if (firstStepProgress > 0) {
            QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "onOtaUpgrading 重连二阶段 屏蔽onOtaUpgrading");
        } else {
            getOtaListener().onOtaUpgrading();
            otaNeedReconnect = false;
        }
    }

    public static void onOtaEnd() {
        QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "onOtaEnd");
        otaNeedReconnect = false;
        // Reports SECOND at 100 before onOtaEnd; release runs last, so state is cleared only after
        // the listener has been told.
        noticeStepTwo100();
        getOtaListener().onOtaEnd();
        release();
    }

    /**
     * Sends FIRST at 100 straight to the listener without changing firstStepProgress or
     * otaNeedReconnect.
     */
    public static void noticeStepOne100() {
        QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "onOtaProgress " + JieLiOtaStep.FIRST + " " + 100);
        getOtaListener().onOtaProgress(100, JieLiOtaStep.FIRST);
    }

    public static void noticeStepTwo100() {
        QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "onOtaProgress " + JieLiOtaStep.SECOND + " " + 100);
        getOtaListener().onOtaProgress(100, JieLiOtaStep.SECOND);
    }

    /**
     * A null code becomes BLE_OTA_FAIL's 5006, e.g. onOtaFail(null) reports 5006 and onOtaFail(12)
     * reports 12.
     */
    public static void onOtaFail(Integer errorCode) {
        QNOtaLogger.getInstance().logD("JieLiOtaEventUtil", "onOtaFail " + " errorCode " + errorCode);
        otaNeedReconnect = false;
        getOtaListener().onOtaFail(errorCode != null ? errorCode : OtaResponse.BLE_OTA_FAIL.getCode());
        release();
    }
}
