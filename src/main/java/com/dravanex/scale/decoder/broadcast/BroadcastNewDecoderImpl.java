/*
 * Turns each advertisement packet from a broadcast scale into a live weight or a stable
 * measurement for the MeasureCallback. The status byte at index 10 gives stability (bit 0), the
 * unit code (bits 1-2) and the device type (bit 3). A change of unit is pushed to the
 * RealScaleInfoListener through the mScaleInfo this instance keeps. Stable readings are
 * deduplicated per scale MAC through the static maps in ScaleBroadcastServiceManager, so every
 * decoder that uses those maps sees the same last serial and time.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.decoder.utils.UnitTransform;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastServiceManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.QNBroadcastLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * 新版广播数据解析
 */
public class BroadcastNewDecoderImpl extends MeasureDecoder {

    public static final String TAG = "BroadcastNewDecoderImpl";
    private Context mCtx;
    private ScaleInfo mScaleInfo;

    public BroadcastNewDecoderImpl(Context context, BleScale scale, BleUser user, MeasureCallback callback) {
        super(scale, user, callback);
        this.mCtx = context;
        mScaleInfo = new ScaleInfo();
        // The unit starts at 0, so the first packet whose mapped unit is not 0 notifies the
        // listener.
        mScaleInfo.setScaleUnit(0);
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
    }

    @Override
    public void decodeData(UUID serviceUUID, byte[] data) {
        if (data == null) return;
        // Packets shorter than 17 bytes are dropped whole, before any state or callback changes.
        if (data.length < 17) return;
        // Byte 7 is read unsigned and multiplied by 10, so impedance runs from 0 to 2550; for
        // example 0x32 (50) gives 500.
        int resistanceValue = (data[7] & 0xff) * 10;
        boolean isSteady;
        double weight;
        byte deviceStatus = data[10];
        int scaleType = (deviceStatus & 0x08) >> 3; //3号位：设备类型
        mScaleInfo.setBroadCastDeviceType(scaleType);
        // The byte is signed, but masking with 0x03 after the shift keeps only bits 1-2; for
        // example status 0x05 gives (0x05 >> 1) & 3 = 2, with the steady bit also set.
        int unitType = ((data[10] >> 1) & 0x03); //1~2位：单位，00 按 1 处理
        if (unitType == 0) {
            unitType = 1;
        }
        RealScaleInfoListener realScaleInfoListener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (realScaleInfoListener != null) {
            if (mScaleInfo != null) {
                boolean unitSame = mScaleInfo.getScaleUnit() == UnitTransform.broadcastToBle(unitType);
                if (!unitSame) {
                    mScaleInfo.setScaleUnit(UnitTransform.broadcastToBle(unitType));
                    realScaleInfoListener.onScaleInfo(mScaleInfo);
                }
            }
        }
        isSteady = (deviceStatus & 0x01) == 0x01; // 0号位：是否为稳定体重
        weight = scaleDownByDivision(ConvertUtils.bytes2Int(data[5], data[6]), 100.0);
        // State 7 is set first, whenever impedance is non-zero; the branch below then sets 9 for a
        // new stable reading or 6 for a live one.
        if (resistanceValue > 0) {
            setMeasureState(7);
        }
        if (isSteady) {
            int serialNumber = ConvertUtils.byte2Int(data[4]);
            Integer mCount = ScaleBroadcastServiceManager.measureCountMap.get(scale.getMac());
            if (mCount == null) {
                mCount = -1;
            }
            Long mLastMeasureUtc = ScaleBroadcastServiceManager.lastMeasureTimeMap.get(scale.getMac());
            if (mLastMeasureUtc == null) {
                mLastMeasureUtc = -1L;
            }
            Date curTime = Calendar.getInstance().getTime();
            // A stable reading is emitted when its serial differs from the last one stored for
            // this MAC, or when more than 10 s have passed since the last emit. The -1 time
            // default makes the first packet always pass. Serial 5 seen again after 4 s is
            // skipped, but after 11 s it is emitted again.
            if (mCount != serialNumber || (curTime.getTime() / 1000 - mLastMeasureUtc > 10)) {
                // Both maps are updated before the callbacks run, so repeats of the same packet
                // are already suppressed.
                ScaleBroadcastServiceManager.measureCountMap.put(scale.getMac(), serialNumber);
                ScaleBroadcastServiceManager.lastMeasureTimeMap.put(scale.getMac(), curTime.getTime() / 1000);
                ScaleMeasuredBean entity = createMeasuredBean(createScaleData(weight, curTime, resistanceValue, 0, false), user);
                QNBroadcastLogger.innerD("isSteady: " + isSteady + " weight: " + weight + " resistanceValue: " + resistanceValue + " unitType: " + unitType + " serialNumber: " + serialNumber);
                callback.getStableWeightData(weight, 0);
                callback.onGetData(entity, scale);
                setMeasureState(9);
            }
        } else {
            // Live weights are not deduplicated; each unstable packet reaches the callback.
            callback.onGetRealTimeWeight(weight, 0.0);
            setMeasureState(6);
            QNBroadcastLogger.innerD("isSteady: " + isSteady + " weight: " + weight + " unitType: " + unitType);
        }
    }

    @Override
    public void doOnDestroy() {

    }
}
