/*
 * Turns measurement events from one scale into in-process broadcasts through
 * LocalBroadcastManager. Each method builds an Intent with a fixed action, attaches its payload
 * and sends it on the stored context. Every broadcast except onEndAutomation also carries
 * deviceAddress, which is set at construction and can be swapped by setDeviceAddress, so later
 * broadcasts carry the new address. Measurement methods drop beans whose weight is exactly zero.
 * The onGetData overloads replace the bean with generate() before sending, while onGetDataNoCalc
 * and onGetOriginData send the bean as received.
 */
package com.dravanex.scale.measure;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNBleLogger;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.List;

public class MeasurePresenter {

    protected Context context;
    /**
     * Address attached to outgoing broadcasts; it is read when each Intent is built, not copied at
     * construction.
     */
    protected String deviceAddress;

    public MeasurePresenter(String deviceAddress, Context context) {
        this.deviceAddress = deviceAddress;
        this.context = context;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void onEndAutomation(int protocol) {
        // Carries only the protocol and no device address, so receivers cannot tell which scale
        // finished.
        Intent intent = new Intent("com.dravanex.scale.constant.broadcast_action_end_automation");
        intent.putExtra("com.dravanex.scale.constant.extra_end_automation", protocol);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onError(String errorMessage, int errorCode) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_ERROR");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE", errorMessage);
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_CODE", errorCode);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetData(ScaleMeasuredBean bean, BleScale scale) {
        // Exact comparison, so only a weight of precisely 0 is dropped; a reading such as 0.01
        // still goes through.
        if (bean.getData().getWeight() == 0) {
            QNBleLogger.innerD("过滤掉为0的那些体重数据");
            return;
        }

        // Both values are read before generate() runs, because generate() may return a different
        // bean that lacks the scale's own bmi and bar code.
        double bmi = bean.getData().getBmi() ;
        String barCode = bean.barCode ;

        // Height scales of category 139 keep the scale's own data without regenerating it
        if(scale.getScaleCategory()==139){
            QNBleLogger.innerD("身高秤 秤端bmi为 "+bmi);
        }else{
            // The reference is replaced by the generated bean; a null result ends the call with no
            // broadcast.
            bean = bean.generate();
            if (bean == null) {
                QNBleLogger.e("生成的Bean为空");
                return ;
            }
            // For categories 138 and 144, the bmi reported by the scale overwrites the computed
            // one; e.g. a scale bmi of 22.5 is kept even if generate() derived 22.3.
            if(scale.getScaleCategory()==138 || scale.getScaleCategory()==144){
                QNBleLogger.innerD("身高秤 秤端bmi为 "+bmi);
                bean.getData().setBmi(bmi);
            }
            QNBleLogger.innerD("生成的Bean为 " + bean);
        }


        // The bar code is copied back only when it is non-empty, so a null or "" value leaves the
        // generated bean's own bar code in place.
        if(!TextUtils.isEmpty(barCode)){
            bean.barCode = barCode ;
        }

        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", bean);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetSn(String sn) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_SN");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_GET_SN", sn);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * stableWeight is a boxed Double, so Java picks the Serializable putExtra overload;
     * weightDecimalCount shares the precision key with onGetRealTimeWeight.
     */
    public void onGetStableWeight(Double stableWeight , int weightDecimalCount) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", stableWeight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", weightDecimalCount);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Unlike the two-argument overload, this one regenerates for every scale category and restores
     * neither bmi nor bar code, but it stamps the protocol type.
     */
    public void onGetData(ScaleMeasuredBean bean, int protocol, BleScale scale) {
        if (bean.getData().getWeight() == 0) {
            QNBleLogger.innerD("过滤掉为0的那些体重数据");
            return;
        }

        bean = bean.generate();
        if (bean == null) {
            QNBleLogger.e("生成的Bean为空");
            return ;
        }

        QNBleLogger.innerD("生成的Bean为 " + bean);
        // Set after generate() so the protocol lands on the bean that is actually broadcast.
        bean.setScaleProtocolType(protocol);
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", bean);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Same action and extras as onGetData, but the bean is sent without generate(), so receivers
     * get the values exactly as passed in.
     */
    public void onGetDataNoCalc(ScaleMeasuredBean bean, BleScale scale) {
        if (bean.getData().getWeight() == 0) {
            QNBleLogger.innerD("过滤掉为0的那些体重数据");
            return;
        }
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", bean);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onMeasureStateChange(int state) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetRealTimeWeight(double weight, double weight_left, int weightUnit, BleScale scale) {

        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");

        // The connection state is always 1 here, whatever the actual connection state is.
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", weight_left);
        // The unit is sent under the precision key, the same key onGetStableWeight uses for its
        // decimal count.
        intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", weightUnit);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetStoreData(List<ScaleMeasuredBean> datas, BleScale scale) {
        // A null or empty list sends nothing, so receivers never see an empty store-data
        // broadcast.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        // datas must actually be an ArrayList, because the cast throws ClassCastException for any
        // other List implementation.
        intent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS", (ArrayList<? extends Parcelable>) datas);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetOriginData(ScaleMeasuredBean originData, BleScale scale) {
        if (originData.getData().getWeight() == 0) {
            QNBleLogger.innerD("过滤掉为0的那些体重数据");
            return;
        }
        // Uses its own action and extra key, separate from onGetData, so receivers can tell the
        // raw bean apart from generated data.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ORIGIN_MEASURED_DATA", originData);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetSupportUnitList(byte[] supportUnitList) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_SCALE_SUPPORT_UNIT_LIST");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_SUPPORT_UNIT_LIST", supportUnitList);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onSetScaleMeasureFatResult(boolean success) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_NORMAL_SCALE_MEASURE_FAT_RESULT", success);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Affects only broadcasts built after this call; Intents already sent keep the old address.
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }
}
