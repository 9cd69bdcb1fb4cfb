/*
 * Static entry points that fetch the ScaleBleServiceManager for the given context and delegate
 * each call to it, holding no connection state themselves.
 */
package com.dravanex.scale.measure.ble;

import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public class ScaleBleService extends BleProfileService {

    private static final String TAG = "ScaleBleService";

    public static void start(final Context context, BleScale scale, BleUser user) {
        // The scale and user are passed through unchanged to startConnect.
        ScaleBleServiceManager.getInstance(context).startConnect(context, scale, user);
    }

    public static void stop(final Context context) {
        ScaleBleServiceManager.getInstance(context).stopConnect();
    }

    /**
     * 设置是否测量脂肪
     */
    public static boolean setMeasureFatMode(Context context,boolean measureFatMode){
        // Returns whatever the manager reports for applying the fat measurement mode.
        return ScaleBleServiceManager.getInstance(context).setMeasureFatMode(measureFatMode);
    }

    public static boolean isConnected(Context context){
        return ScaleBleServiceManager.getInstance(context).isConnected();
    }

    public static void endAutomation(Context context){
        ScaleBleServiceManager.getInstance(context).endAutomation();
    }

}
