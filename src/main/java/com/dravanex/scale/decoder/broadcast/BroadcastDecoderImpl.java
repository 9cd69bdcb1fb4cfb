/*
 * Decodes advertisement packets from a broadcast body scale into live weights and finished
 * measurements. BaseBroadcastData parses each packet, and the result is mirrored into a ScaleInfo
 * whose unit changes are pushed to the global RealScaleInfoListener. Each packet is also answered
 * by advertising again with the configured unit. A stable packet becomes one ScaleMeasuredBean per
 * measure code, an unstable one is forwarded as a real-time weight, and the measure state moves
 * between 6, 7 and 9 to match.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.decoder.utils.UnitTransform;
import com.dravanex.scale.measure.broadcast.QNAdvertiseManager;
import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.Calendar;
import java.util.UUID;

public class BroadcastDecoderImpl extends MeasureDecoder implements AdvertiseStatusCallback {

    private static final String TAG = BroadcastDecoderImpl.class.getSimpleName();
    private Context mCtx;
    /**
     * Holds the measure code of the last stable packet delivered. Later stable packets carrying
     * the same code are dropped, so each measurement reaches the callback once.
     */
    private int countNum;
    private ScaleInfo mScaleInfo;


    public BroadcastDecoderImpl(Context ctx, BleScale scale, BleUser user, MeasureCallback
            callback) {
        super(scale, user, callback);
        mCtx = ctx;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
    }

    @Override
    public void onStartSuccess() {

    }

    @Override
    public void onStartFailure() {

    }

    @Override
    public void doOnDestroy() {
    }

    public boolean stopAdvertise() {
        return QNAdvertiseManager.getInstance(this).stop(mCtx);
    }

    /**
     * 开始解析广播数据
     *
     * @param uuid  解析数据的uuid
     * @param value 数据
     */
    @Override
    public void decodeData(UUID uuid, byte[] value) {
        // buildData returns null when it rejects the bytes for the 0x79 variant; such packets are
        // ignored without touching any state.
        BaseBroadcastData broadcastData = BaseBroadcastData.buildData(value, 0x79);
        if (broadcastData == null) {
            return;
        }
        //解析测量稳定状态数据
        boolean isStabilized = broadcastData.isSteady();
        int broadUnit = broadcastData.getUnitType();

        //通知上层scaleInfo更新
        mScaleInfo.setMac(scale.getMac());
        // The inherited bleVersion and scaleVersion fields are refreshed from every packet, not
        // just the ScaleInfo copy.
        bleVersion = broadcastData.getBleVersion();
        mScaleInfo.setBleVersion(bleVersion);
        scaleVersion = broadcastData.getScaleVersion();
        mScaleInfo.setScaleVersion(scaleVersion);

        // 通知单位更新
        RealScaleInfoListener listener = RealScaleInfoManager.getInstance()
                .getRealScaleInfoListener();
        if (listener != null && mScaleInfo != null) {
            // Units are compared after broadcastToBle conversion, so the listener fires only on an
            // actual unit change, not on every packet.
            if (mScaleInfo.getScaleUnit() != UnitTransform.broadcastToBle(broadUnit)) {
                mScaleInfo.setScaleUnit(UnitTransform.broadcastToBle(broadUnit));
                listener.onScaleInfo(mScaleInfo);
            }
        }

        //开启体脂广播
        BleScaleConfig config = ScaleConfigManager.getInstance().getScaleConfig();
        // Advertising is issued again on every decoded packet. It carries the unit from the shared
        // ScaleConfigManager, converted to broadcast form.
        QNAdvertiseManager.getInstance(this).advertise(mCtx, scale.getMac(), scale.getModelId(),
                UnitTransform.bleToBroadcast
                        (config.getScaleUnit()));

        //解析测量中实时数据
        double weight = broadcastData.getWeight();

        //判断数据状态
        if (isStabilized) {
            //如果数据稳定,更新稳定状态,返回数据
            int measureCode = broadcastData.getMeasureCode();
            // Example: stable codes 5, 5, 6 deliver two measurements, because the second 5 returns
            // here before any callback runs.
            if (countNum == measureCode) {
                return;
            }
            countNum = measureCode;
            int resistance = broadcastData.getResistanceValue();
            // A positive resistance moves the state to 7 before the bean is built. Either way, the
            // state ends at 9 after delivery.
            if (resistance > 0) {
                setMeasureState(7);
            }
            ScaleMeasuredBean measuredBean = createMeasuredBean(createScaleData(weight,
                    Calendar.getInstance().getTime(), resistance, 0, false), user);

            callback.getStableWeightData(weight, 0);
            callback.onGetData(measuredBean, scale);
            setMeasureState(9);
        } else {
            //如果数据不稳定,更新测量中状态,返回测量中数据
            callback.onGetRealTimeWeight(weight, 0);
            setMeasureState(6);
        }
    }
}
