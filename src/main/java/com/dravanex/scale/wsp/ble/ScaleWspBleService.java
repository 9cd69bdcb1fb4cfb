/*
 * Static entry points for a WSP scale connection. Each call looks up
 * ScaleWspBleServiceManager.getInstance(context) and delegates to it, passing the arguments
 * through and returning its result unchanged, so callers need only a Context and no reference to
 * the manager.
 */
package com.dravanex.scale.wsp.ble;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.EightResistanceData;

import java.util.List;

/**
 * 描述: 采用WSP蓝牙协议的秤连接服务
 * <br/>
 * 备注: 负责秤连接管理，控制秤连接服务
 */
public class ScaleWspBleService {

    /**
     * True or false comes straight from the manager's deleteUser.
     */
    public static boolean deleteUser(Context context, List<Integer> userIds) {
        return ScaleWspBleServiceManager.getInstance(context).deleteUser(userIds);
    }

    public static boolean identifyWeight(Context context, Double impedance) {
        return ScaleWspBleServiceManager.getInstance(context).identifyWeight(impedance);
    }

    public static boolean isConnected(Context context) {
        return ScaleWspBleServiceManager.getInstance(context).isConnected();
    }

    public static boolean isResOverwriteScaleConnected(Context context) {
        return ScaleWspBleServiceManager.getInstance(context).isResOverwriteScaleConnected();
    }

    public static void offerOverwriteResistanceData(Context context, EightResistanceData data, String mac) {
        ScaleWspBleServiceManager.getInstance(context).offerOverwriteResistanceData(data, mac);
    }

    public static boolean reset(Context context) {
        return ScaleWspBleServiceManager.getInstance(context).reset();
    }

    public static void searchWifi(Context context) {
        ScaleWspBleServiceManager.getInstance(context).searchWifi();
    }

    public static boolean setFatMeasurementSwitch(Context context, boolean open, boolean needOverwrite) {
        return ScaleWspBleServiceManager.getInstance(context).setFatMeasurementSwitch(open, needOverwrite);
    }

    /**
     * The same context is used both to get the manager and as the startConnect argument.
     */
    public static void start(Context context, BleScale bleScale, BleUser bleUser) {
        ScaleWspBleServiceManager.getInstance(context).startConnect(context, bleScale, bleUser);
    }

    /**
     * Stopping goes through stopConnect on the object returned for this context.
     */
    public static void stop(Context context) {
        ScaleWspBleServiceManager.getInstance(context).stopConnect();
    }
}
