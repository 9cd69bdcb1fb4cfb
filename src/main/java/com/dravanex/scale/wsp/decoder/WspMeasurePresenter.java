/*
 * Turns WSP scale events into local broadcasts: the event methods build an Intent with a fixed
 * action, tag it with the device address held by MeasurePresenter, add their payload as extras and
 * send it through LocalBroadcastManager, so receivers in the same app must match those exact
 * action and extra strings. Only the two measurement paths change data first: onGetData for live
 * readings and onGetStoreData for stored records hand selected records to generateFinalData. It
 * recomputes the body data from the user and rewrites several fields in place before the records
 * go on.
 */
package com.dravanex.scale.wsp.decoder;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.utils.QNWspLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * WSP专用的设备代理
 */
public class WspMeasurePresenter extends MeasurePresenter {
    private static final String TAG = "WspMeasurePresenter";

    /**
     * Both arguments go to MeasurePresenter, which holds the deviceAddress and context that the
     * broadcasts below read.
     */
    public WspMeasurePresenter(String deviceAddress, Context context) {
        super(deviceAddress, context);
    }

    /**
     * Sends one live weight reading; the connection-state extra is always 1 here, and weightLeft,
     * lb_precision and the pregnant and hold-baby flags pass through unchanged for the receiver to
     * interpret.
     */
    public void onGetRealTimeWeight(double weight, boolean isPregnantWoman, boolean isHoldBaby, int lb_precision, double weightLeft) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_PREGNANT_WOMAN", isPregnantWoman);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_HOLD_BABY", isHoldBaby);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", lb_precision);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", weightLeft);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetData(ScaleMeasuredBean broadScaleMeasuredBean, boolean isStable, boolean weightRightUnit, BleScale bleScale) {
        // 将体重数据为0的那些过滤掉
        if (broadScaleMeasuredBean.getData().getWeight() == 0) {
            QNWspLogger.innerD("过滤掉为0的那些体重数据");
            return;
        }
        // Only a stable reading with weightRightUnit false is recomputed; an unstable reading, or
        // one with weightRightUnit true, is broadcast as received. For example, isStable true with
        // weightRightUnit false recomputes, while isStable true with weightRightUnit true does
        // not.
        if (isStable && !weightRightUnit) {
            generateFinalData(broadScaleMeasuredBean);
        }
        QNWspLogger.innerD("WSP最终的测量数据: " + broadScaleMeasuredBean);
        // The bean goes into the extra after generateFinalData has changed it in place, so
        // receivers see the recomputed fields.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", broadScaleMeasuredBean);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Recomputes stored WSP records per user before handing the list to
     * MeasurePresenter.onGetStoreData; for other scales the list is passed straight through.
     */
    public void onGetStoreData(List<ScaleMeasuredBean> storeData, boolean isWSPScale, BleScale bleScale) {
        List<ScaleMeasuredBean> finalData;
        if (isWSPScale) {
            // For a WSP scale, a null or empty list ends here and the superclass is not called at
            // all, whereas the non-WSP branch forwards whatever list it was given.
            if (storeData == null || storeData.isEmpty()) {
                return;
            }
            finalData = new ArrayList<>();
            for (ScaleMeasuredBean measuredBean : storeData) {
                final BleUser user = measuredBean.getUser();
                // Index 0 and 0xff (255) are left as stored, while any other positive index, such
                // as 3, is recomputed. getUserIndex is called without a null check, so every
                // record must carry a user.
                if (user.getUserIndex() != 0xff && user.getUserIndex() > 0) {
                    generateFinalData(measuredBean);
                }
                // Every record is kept in its original order, recomputed or not, so the forwarded
                // list is as long as the input.
                finalData.add(measuredBean);
            }
        } else {
            finalData = storeData;
        }
        super.onGetStoreData(finalData,bleScale);
    }

    /**
     * Runs calcEightData on the record's own data object, then copies back the scale-reported
     * values from a clone taken beforehand. Fields not listed below keep what calcEightData
     * produced, while the listed ones end up with the clone's values.
     */
    private void generateFinalData(ScaleMeasuredBean broadScaleMeasuredBean) {
        BleScaleData finalData = broadScaleMeasuredBean.getData();
        BleUser bleUser = broadScaleMeasuredBean.getUser();
        // The clone must be taken before calcEightData, since that call works on finalData itself
        // and the values it replaces would otherwise be lost.
        final BleScaleData tmpData = (BleScaleData) finalData.clone();
        finalData.calcEightData(bleUser, false);

        finalData.setBmi(tmpData.getBmi());
        finalData.setBodyAge(tmpData.getBodyAge());
        finalData.setBodyfat(tmpData.getBodyfat());
        finalData.setBodyShape(tmpData.getBodyShape());
        finalData.setBone(tmpData.getBone());
        finalData.setHeartRate(tmpData.getHeartRate());
        finalData.setHeartIndex(tmpData.getHeartIndex());
        // Muscle, protein and water are divided by weight and scaled by 100, turning a mass into a
        // percentage; for example, muscle 30 with weight 75 gives 30 * 100 / 75 = 40.
        finalData.setMuscle(tmpData.getMuscle() * 100 / tmpData.getWeight());
        finalData.setMuscleMass(tmpData.getMuscleMass());
        finalData.setProtein(tmpData.getProtein() * 100 / tmpData.getWeight());
        finalData.setWater(tmpData.getWater() * 100 / tmpData.getWeight());
        finalData.setVisfat(tmpData.getVisfat());
        finalData.setSubfat(tmpData.getSubfat());
        // finalData is the same object the bean already held, so the reference does not change;
        // the edits above were made in place.
        broadScaleMeasuredBean.setData(finalData);
    }

    public void onGetUserDefinedDeleteResult(UserDefinedDeleteResult definedDeleteResult) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", definedDeleteResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Unlike most broadcasts here, the two capability flags use short extra keys rather than the
     * com.dravanex-prefixed ones, so receivers must read those exact strings.
     */
    public void getSupportFunction(boolean isSupportFatControl, boolean isSupportIdentifyWeight) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        //是否支持修改配置
        intent.putExtra("extra_is_support_control_fat_measurement", isSupportFatControl);
        //是否支持单次识别
        intent.putExtra("extra_is_support_identify_weight", isSupportIdentifyWeight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetUserDeleteResult(UserDeleteResult deleteResult) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA", deleteResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetUserRegisterResult(UserRegisterResult registerResult) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", registerResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetUserVisitResult(UserVisitResult visitResult) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", visitResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onResOverwriteComplete(String res, boolean success) {
        // Carries the resistance string and the success flag under the eight-resistance overwrite
        // extras.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE");
        intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_COMPLETE", res);
        intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_RESULT", success);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The String argument unit goes under the user-id extra and i under the user-index extra, so
     * receivers read them by those keys, not by the parameter names.
     */
    public void syncUserInfoComplete(String unit, int i, boolean success) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID", unit);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX", i);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", success);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public void getSNResult(String s) {
        // Sends the serial string as given, with no null or empty check.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN", s);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void getScaleLocationResult(boolean scaleLocation) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION", scaleLocation);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void getResetResult(boolean reset) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT", reset);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // 准备读取体重和身体数据
    public void onReadyReadWeightAndBodyData() {
        // Carries only the device address and no measurement data.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }


    public void onGetIdentifyWeightResult(boolean result) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        //单次识别的结果
        intent.putExtra("com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public void onGetMeasureFatControlResult(boolean result) {
        // The fat-control outcome is sent under the scale-config result action and extra, not
        // under a fat-named key.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 广播读取到的Wifi信息
     *
     * @param wifiInfo
     */
    public void onFetchWifiInfo(WSPWiFIInfo wifiInfo) {
        // The WiFi info broadcast uses short action and extra names, unlike the com.dravanex ones
        // used elsewhere.
        final Intent intent = new Intent("broadcast_wsp_wifi_info");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        // putExtra needs a type an Intent can carry, so WSPWiFIInfo must be Parcelable or
        // Serializable for this to compile, as must the result and bean types put above.
        intent.putExtra("extra_wsp_wifi_info", wifiInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 开始升级
     */
    public void onStartOTA() {
        // The OTA broadcasts use short action names, and all of them except onProgressOTA carry
        // only the device address.
        Intent intent = new Intent("action_ota_start");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 升级中
     */
    public void onUpgradingOTA() {
        Intent intent = new Intent("action_ota_upgrading");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 升级结束
     */
    public void onEndOTA() {
        Intent intent = new Intent("action_ota_completed");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onProgressOTA(int progress) {
        Intent intent = new Intent("action_ota_progress");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        // progress goes out as given, with no range check.
        intent.putExtra("extra_ota_progress", progress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onFailOTA() {
        Intent intent = new Intent("action_ota_failed");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**WIFI连接状态*/
    public void onGetWIFIConnectStatus(boolean wifiConnectStatus) {
        Intent intent = new Intent("com.dravanex.scale.constant.WIFI_CONNECT_STATUS");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WIFI_CONNECT_STATUS", wifiConnectStatus);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
