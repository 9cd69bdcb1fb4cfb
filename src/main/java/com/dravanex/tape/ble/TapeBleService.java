/*
 * Gives static entry points that send connect, disconnect and status calls to the shared
 * TapeBleServiceManager instance, creating that instance on first use.
 */
package com.dravanex.tape.ble;

import static com.dravanex.tape.constant.TapeConst.EXTRA_TAPE_USER;

import android.content.Context;
import android.content.Intent;

import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.tape.model.TapeUser;

public class TapeBleService extends BleProfileService {

    private static final int JOB_ID = 10006;
    private static final String TAG = "TapeBleService";

    private final static String ACTION_TAPE_BLE_DISCONNECT =
            "ACTION_TAPE_BLE_DISCONNECT";

    private final static String ACTION_TAPE_BLE_START_CONNECT =
            "ACTION_TAPE_BLE_START_CONNECT";

    /**
     * Creates the shared manager if none exists yet, so a first call here builds one before it
     * reports a state.
     */
    public static boolean isConnected(Context context) {
        return TapeBleServiceManager.getInstance(context).isConnected();
    }

    /**
     * The user's MAC becomes the device address to connect to; a null user makes startConnect
     * disconnect instead.
     */
    public static void start(final Context context, TapeUser user) {
        final Intent service = new Intent(ACTION_TAPE_BLE_START_CONNECT);
        service.putExtra(EXTRA_TAPE_USER, user);
        TapeBleServiceManager.getInstance(context).startConnect(context, user);
    }

    /**
     * Tears the manager down, which also clears the shared instance, so the next call builds a new
     * one.
     */
    public static void stop(final Context context) {
        final Intent service = new Intent(ACTION_TAPE_BLE_DISCONNECT);
        TapeBleServiceManager.getInstance(context).stopConnect();
    }

}
