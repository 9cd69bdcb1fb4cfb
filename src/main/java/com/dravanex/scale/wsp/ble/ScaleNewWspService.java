/*
 * Gives a static entry point for the scale connection. Each method gets the
 * ScaleNewWspServiceManager instance from the given context and passes its arguments on unchanged,
 * returning the manager's boolean result where it has one. The class keeps no state of its own;
 * all state lives in that manager.
 */
package com.dravanex.scale.wsp.ble;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.wsp.model.fuction.ScaleUserGoal;

import java.util.List;

public class ScaleNewWspService {

    public static void start(Context context, BleScale bleScale, BleUser bleUser) {
        ScaleNewWspServiceManager.getInstance(context).startConnect(context, bleScale, bleUser);
    }

    public static void stop(Context context) {
        ScaleNewWspServiceManager.getInstance(context).stopConnect();
    }

    public static boolean setGoal(Context context, ScaleUserGoal goal) {
        return ScaleNewWspServiceManager.getInstance(context).setGoal(goal);
    }

    public static boolean identifyWeight(Context context, Double kg) {
        return ScaleNewWspServiceManager.getInstance(context).identifyWeight(kg);
    }

    public static boolean deleteUser(Context context, List<Integer> userIndexList) {
        return ScaleNewWspServiceManager.getInstance(context).deleteUser(userIndexList);
    }

    public static boolean isConnected(Context context) {
        return ScaleNewWspServiceManager.getInstance(context).isConnected();
    }

    public static void searchWifi(Context context) {
        ScaleNewWspServiceManager.getInstance(context).searchWifi();
    }

    public static boolean switchHoldBabyMode(Context context, boolean isOpen) {
        return ScaleNewWspServiceManager.getInstance(context).switchHoldBabyMode(isOpen);
    }

    /**
     * Same as the two-argument identifyWeight, but also passes an index to the manager.
     */
    public static boolean identifyWeight(Context context, Double kg, int index) {
        return ScaleNewWspServiceManager.getInstance(context).identifyWeight(kg, index);
    }

}
