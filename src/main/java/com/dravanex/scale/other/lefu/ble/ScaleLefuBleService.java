/*
 * Gives static entry points that start or stop a Lefu scale connection through the shared
 * ScaleLefuBleServiceManager singleton.
 */
package com.dravanex.scale.other.lefu.ble;

import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public class ScaleLefuBleService extends BleProfileService {

  private static final String TAG = "ScaleLefuBleService";

  public static void start(Context context, BleScale mScale, BleUser mUser) {
    ScaleLefuBleServiceManager.getInstance(context).startConnect(context, mScale, mUser);
  }

  public static void stop(Context context) {
    ScaleLefuBleServiceManager.getInstance(context).stopConnect();
  }
}
