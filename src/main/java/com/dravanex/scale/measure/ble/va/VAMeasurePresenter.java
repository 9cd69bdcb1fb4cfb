package com.dravanex.scale.measure.ble.va;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.vaconfig.SelleLorConfigResult;
import com.dravanex.scale.model.vaconfig.SelleLorUserInfo;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.utils.QNVaLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Relays the events of a VA scale (ScaleVAManagerService) to in-process listeners as local
 * broadcasts under the DecoderConst names; each carries the scale's address.
 */
public class VAMeasurePresenter extends MeasurePresenter {

    public VAMeasurePresenter(String deviceAddress, Context context) {
        super(deviceAddress, context);
    }

    private void send(Intent intent) {
        // Every broadcast carries the address, so receivers serving several scales can filter.
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void getBleVersion(int bleVersion) {
        send(new Intent(DecoderConst.BROADCAST_GET_VA_SCALE_BLEVERSION).putExtra(DecoderConst.EXTRA_BLE_VERSION, bleVersion));
    }

    public void getHardwareVersion(int hardwareVersion) {
        send(new Intent(DecoderConst.BROADCAST_GET_SCALE_HARDWARE_VERSION).putExtra(DecoderConst.EXTRA_SCALE_HARDWARE_VERSION, hardwareVersion));
    }

    /** No listener asks for this; it is logged. */
    public void getIsSupportUpdateUserInfoWithoutVisit(boolean isSupport) {
        QNVaLogger.innerD("isSupportUpdateUserInfoWithoutVisit " + isSupport);
    }

    /** The receiver stores both versions on the bound device. */
    public void getScaleInfo(int scaleVersion, int bleVersion) {
        send(new Intent(DecoderConst.BROADCAST_GET_VA_SCALE_INFO)
                .putExtra(DecoderConst.EXTRA_OTA_SCALE_VERSION, scaleVersion)
                .putExtra(DecoderConst.EXTRA_OTA_BLE_VERSION, bleVersion));
    }

    /** Listeners ask only for heart-rate support, as from the other BLE scales. */
    public void getSupportFunction(boolean isSupportHeartRate, boolean isSupportBaby, boolean isSupportOverloadProtect) {
        send(new Intent(DecoderConst.BROADCAST_GET_IS_SUPPORT_HEART_DATA).putExtra(DecoderConst.EXTRA_IS_SUPPORT_HEART_DATA, isSupportHeartRate));
    }

    public void onChasingZeroResult(boolean isSuccess, BleScale scale) {
        // The scale bean goes along, so receivers know which scale answered.
        send(new Intent(DecoderConst.BROADCAST_CHASING_ZERO_RESULT).putExtra(DecoderConst.EXTRA_CHASING_ZERO_RESULT, isSuccess)
                .putExtra(DecoderConst.EXTRA_SCALE, scale));
    }

    public void onDeleteUserResult(UserDefinedDeleteResult result) {
        send(new Intent(DecoderConst.BROADCAST_VA_USER_DELETE_DATA).putExtra(DecoderConst.EXTRA_USER_DEFINED_DELETE_DATA, result));
    }

    public void onGetBatteryLevel(int level, boolean isLow, double voltage, boolean isReplace) {
        send(new Intent(DecoderConst.EVENT_SCALE_BATTERY_NEW)
                .putExtra(DecoderConst.EXTRA_BATTERY_LEVEL_NEW, level)
                .putExtra(DecoderConst.EXTRA_BATTERY_IS_LOW_LEVEL_NEW, isLow)
                .putExtra(DecoderConst.EXTRA_VOLTAGE, voltage)
                .putExtra(DecoderConst.EXTRA_IS_REPLACE_BATTERY, isReplace));
    }

    public void onGetIdentifyWeightResult(boolean result) {
        send(new Intent(DecoderConst.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT).putExtra(DecoderConst.EXTRA_UPDATE_IDENTIFY_WEIGHT, result));
    }

    /** Eight-electrode data: only a stable reading is a result, the rest is progress. */
    public void onGetVATNData(ScaleMeasuredBean bean, boolean isStable, BleScale scale) {
        if (isStable) {
            onGetData(bean, scale);
        } else {
            onGetOriginData(bean, scale);
        }
    }

    public void onGetSelleLorUserInfoList(ArrayList<Integer> userIndexList, ArrayList<SelleLorUserInfo> userInfoList) {
        // SelleLorUserInfo must stay Parcelable for putParcelableArrayListExtra.
        send(new Intent(DecoderConst.BROADCAST_VA_READ_SCALE_USERINFO_RESULT)
                .putIntegerArrayListExtra(DecoderConst.EXTRA_VA_READ_SCALE_REGISTER_INDEXES_RESULT, userIndexList)
                .putParcelableArrayListExtra(DecoderConst.EXTRA_VA_READ_SCALE_USERINFO_LIST_RESULT, userInfoList));
    }

    public void onResOverwriteComplete(String completeKey, boolean success) {
        // completeKey tells receivers which overwrite has finished.
        send(new Intent(DecoderConst.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE)
                .putExtra(DecoderConst.EXTRA_EIGHT_RES_OVERWRITE_COMPLETE, completeKey)
                .putExtra(DecoderConst.EXTRA_EIGHT_RES_OVERWRITE_RESULT, success));
    }

    public void onSendRecentDataComplete(boolean result, BleScale scale) {
        send(new Intent(DecoderConst.BROADCAST_SEND_RECENTDATA_COMPLETE).putExtra(DecoderConst.EXTRA_SEND_RECENTDATA_RESULT, result)
                .putExtra(DecoderConst.EXTRA_SCALE, scale));
    }

    public void onSetGravityPrecisionResult(boolean result, BleScale scale) {
        send(new Intent(DecoderConst.BROADCAST_SET_GRAVITY_PRECISION_RESULT).putExtra(DecoderConst.EXTRA_SET_GRAVITY_PRECISION_RESULT, result)
                .putExtra(DecoderConst.EXTRA_SCALE, scale));
    }

    public void onSetScaleConfigResult(boolean result) {
        send(new Intent(DecoderConst.BROADCAST_SET_VA_SCALE_CONFIG_RESULT).putExtra(DecoderConst.EXTRA_SET_VA_SCALE_CONFIG_RESULT, result));
    }

    public void onSetSelleLorConfigResult(SelleLorConfigResult result) {
        send(new Intent(DecoderConst.BROADCAST_SET_USER_SCALE_CONFIG_RESULT).putExtra(DecoderConst.EXTRA_SET_USER_SCALE_CONFIG_RESULT, result));
    }

    public void onUpdateUserInfoWithoutVisit(int userIndex, boolean isSuccess) {
        // The slot index comes along, as several users can be updated in turn.
        send(new Intent(DecoderConst.BROADCAST_VA_UPDATE_USERINFO_WITHOUT_VISIT)
                .putExtra(DecoderConst.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_INDEX, userIndex)
                .putExtra(DecoderConst.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_RESULT, isSuccess));
    }

    public void onUserRegisterResult(UserRegisterResult result) {
        send(new Intent(DecoderConst.BROADCAST_VA_USER_REGISTER_DATA).putExtra(DecoderConst.EXTRA_USER_REGISTER_DATA, result));
    }

    public void onUserVisitResult(UserVisitResult result) {
        send(new Intent(DecoderConst.BROADCAST_VA_USER_VISIT_DATA).putExtra(DecoderConst.EXTRA_USER_VISIT_DATA, result));
    }

    public void syncUserInfoComplete(String userId, int userIndex, boolean success) {
        send(new Intent(DecoderConst.BROADCAST_ON_SYNC_USER_INFO_COMPLETE)
                .putExtra(DecoderConst.EXTRA_ON_SYNC_USER_ID, userId)
                .putExtra(DecoderConst.EXTRA_ON_SYNC_USER_INDEX, userIndex)
                .putExtra(DecoderConst.EXTRA_ON_SYNC_USER_RESULT, success));
    }

    /** A broadcast scale's weight needs no body calculation, so it goes out as decoded. */
    public void onGetData(ScaleMeasuredBean bean, boolean isBroadcastWeightData, BleScale scale) {
        if (isBroadcastWeightData) {
            onGetDataNoCalc(bean, scale);
        } else {
            onGetData(bean, scale);
        }
    }

    public void onGetRealTimeWeight(double weight, double precision, boolean isStable, BleScale scale, int userCount) {
        // The precision also fills the int parameter, truncated: 0.1 gives 0, 1.0 gives 1.
        onGetRealTimeWeight(weight, precision, (int) precision, scale);
    }

    public void onGetStoreData(List<ScaleMeasuredBean> list, boolean isEnd, boolean isFailed, BleScale scale) {
        // Copied into an ArrayList because the base method takes one.
        onGetStoreData(new ArrayList<>(list), scale);
    }
}
