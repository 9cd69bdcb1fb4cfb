/*
 * Static entry points for food-scale scanning that forward start and stop calls, plus the
 * connection flag, to the ScaleFoodBroadcastServiceManager singleton obtained through getInstance
 * with the caller's context.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.Context;

public class ScaleFoodBroadcastService {

    private static final String TAG = "ScaleFoodBroadcastService";


    public static void startFoodScan(Context context, Boolean outSideCtrl) {
        ScaleFoodBroadcastServiceManager.getInstance(context).startFoodScan(outSideCtrl);
    }

    public static void stopFoodScan(Context context) {
        ScaleFoodBroadcastServiceManager.getInstance(context).stopFoodScan();
    }

    public static boolean isConnected(Context context) {
        return ScaleFoodBroadcastServiceManager.getInstance(context).isConnected;
    }

}
