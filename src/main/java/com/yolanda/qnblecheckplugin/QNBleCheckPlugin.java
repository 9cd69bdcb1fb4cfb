package com.yolanda.qnblecheckplugin;

import android.content.Context;

import com.yolanda.qnblecheckplugin.listener.QNBleCheckBleStatusListener;
import com.yolanda.qnblecheckplugin.listener.QNBleCheckMeasureListener;
import com.yolanda.qnblecheckplugin.listener.QNBleCheckScanListener;

/**
 * QNBleCheckPlugin api interface
 */
public class QNBleCheckPlugin {

    /**
     * Shared across all static calls, starting from NONE.
     */
    protected static BleCheckType checkType = BleCheckType.NONE;

    /**
     * check ble status
     *
     * @param context  app context
     * @param listener ble status callback
     */
    public static void checkBleStatus(Context context, QNBleCheckBleStatusListener listener) {
        // Only the application context is passed on, so an activity is never held by the
        // utilities.
        BleStatusCheckUtils.checkBleStatus(context.getApplicationContext(), listener);
    }

    /**
     * measure device
     *
     * @param context        app context
     * @param qnBleCheckDevice  device
     * @param qnBleCheckUnitType unit
     * @param listener       result back
     */
    public static void checkScaleMeasure(Context context, QNBleCheckScaleDevice qnBleCheckDevice, QNBleCheckUnitType qnBleCheckUnitType, QNBleCheckMeasureListener listener) {
        // Unit type selects the weight unit used on the connection. Unknown units fall back to
        // kilograms in NewBleLibManager.
        ScaleCheckUtils.checkScaleMeasure(context.getApplicationContext(), qnBleCheckDevice, qnBleCheckUnitType, listener);
    }

    /**
     * scan for scales
     *
     * @param context  app context
     * @param listener result back
     */
    public static void checkScaleScan(Context context, QNBleCheckScanListener listener) {
        ScaleCheckUtils.checkScaleScan(context.getApplicationContext(), listener);
    }


    /**
     * release plugin
     *
     * @param context app context
     */
    public static void release(Context context) {
        // Must use the application context, like the other entry points, so the same context the
        // utilities hold is the one released.
        ScaleCheckUtils.release(context.getApplicationContext());
    }

}
