/*
 * Static entry points that forward connection start, stop and status queries to the
 * ScaleBroadcastServiceManager obtained for the given Context.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public class ScaleBroadcastService {
    private static final String TAG = "ScaleBroadcastService";

    public static void start(Context context, BleScale bleScale, BleUser bleUser, boolean isFrontDeviceMode) {
        // A null scale or user makes start do nothing, with no error reported.
        if(null != bleUser && null != bleScale) {
            ScaleBroadcastServiceManager.getInstance(context).startConnect(bleScale,bleUser, isFrontDeviceMode);
        }
    }

    public static void stop(Context context) {
        ScaleBroadcastServiceManager.getInstance(context).stopConnect();
    }

    public static boolean isConnected(Context context){
        return ScaleBroadcastServiceManager.getInstance(context).isConnected;
    }

}
