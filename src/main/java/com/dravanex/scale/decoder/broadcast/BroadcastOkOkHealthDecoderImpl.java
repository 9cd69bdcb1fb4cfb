/*
 * Decodes a broadcast packet whose status byte at index 10 carries stability (bit 0), display
 * precision (bits 1-2) and unit (bits 3-4). The raw weight in bytes 4-5 is scaled by that
 * precision into a live or stable reading. A unit change is pushed to the RealScaleInfoListener
 * through the mScaleInfo this instance keeps. Stable readings are deduplicated only by the serial
 * at byte 3, stored per MAC in the static measureCountMap of ScaleBroadcastServiceManager.
 * Unstable packets go out as real-time weights each time.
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
import java.util.Random;
import java.util.UUID;

/**
 * 广播数据解析
 */
public class BroadcastOkOkHealthDecoderImpl extends MeasureDecoder {
    public static final String TAG = "BroadcastOkOkHealthDecoderImpl";
    private final Context mCtx;
    private final ScaleInfo mScaleInfo;

    public BroadcastOkOkHealthDecoderImpl(Context context, BleScale scale, BleUser user, MeasureCallback callback) {
        super(scale, user, callback);
        this.mCtx = context;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleUnit(0);
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
    }

    @Override
    public void decodeData(UUID serviceUUID, byte[] data) {
        if (data == null) return;
        if (data.length < 17) return;
        double weight;
        byte deviceStatus = data[10];
        // The local names bit0..bit3 hold status bits 1..4 of the byte, not bits 0..3.
        int bit0 = ConvertUtils.getBit(deviceStatus, 1);
        int bit1 = ConvertUtils.getBit(deviceStatus, 2);
        int bit2 = ConvertUtils.getBit(deviceStatus, 3);
        int bit3 = ConvertUtils.getBit(deviceStatus, 4);
        double accuracy;
        int unitType;
        // Precision by bits (2,1): 01 gives 1, 10 gives 0.01, and 00 or 11 gives 0.1. For example,
        // raw 6550 at 0.01 is 65.5.
        if (bit1 == 0 && bit0 == 1) {
            accuracy = 1;
        } else if (bit1 == 1 && bit0 == 0) {
            accuracy = 0.01;
        } else {
            accuracy = 0.1;
        }
        // With bit 4 clear and bit 3 set, the scaled value is halved and the unit is 3; for
        // example, raw 1310 at 0.1 gives 131.0 / 2 = 65.5.
        if (bit3 == 0) { //测量kg
            if (bit2 == 1) { //厘斤
                unitType = 3;
                weight = ConvertUtils.twoByte2Int(data[4], data[5]) * accuracy / 2;
            } else {
                unitType = 1;
                weight = ConvertUtils.twoByte2Int(data[4], data[5]) * accuracy;
            }
        } else { //测量lb
            if (bit2 == 1) {//st:lb
                unitType = 1;
                weight = 0;
            } else {
                // With bit 4 set and bit 3 clear, the unit is 2 and the scaled value is passed on
                // without conversion.
                unitType = 2;
                weight = ConvertUtils.twoByte2Int(data[4], data[5]) * accuracy;
            }
        }


        boolean isSteady = ConvertUtils.getBit(deviceStatus, 0) == 1;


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
        // Zero-padded 8-digit binary of the status byte, used only in the log lines; for example
        // 0x05 becomes "00000101".
        String statusBinary = String.format("%8s", Integer.toBinaryString(deviceStatus & 0xFF)).replace(' ', '0');
        // The serial is read for every packet, but only stable packets use it, for deduplication.
        int serialNumber = ConvertUtils.byte2Int(data[3]);
        //测量体重
        if (isSteady) {
            Integer mCount = ScaleBroadcastServiceManager.measureCountMap.get(scale.getMac());
            if (mCount == null) {
                mCount = -1;
            }
            // There is no time window here: a stable reading is dropped as long as its serial
            // equals the last one stored for this MAC, and -1 stands for no earlier reading.
            if (mCount != serialNumber) {
                ScaleBroadcastServiceManager.measureCountMap.put(scale.getMac(), serialNumber);
                int resistanceValue = ConvertUtils.twoByte2Int(data[6], data[7]); //阻抗
                // Only whether the raw value at bytes 6-7 is positive is carried forward; it
                // becomes the last createScaleData argument.
                boolean isHaveImpedanceValue = resistanceValue > 0;
                int calcResistance = (isHaveImpedanceValue) ? (new Random().nextInt(41) + 480) : 0; //阻抗 内部算法 目前是480-520 的随机数
                Date curTime = Calendar.getInstance().getTime();
                ScaleMeasuredBean entity = createMeasuredBean(createScaleData(weight, curTime, calcResistance, 0, isHaveImpedanceValue), user);
                QNBroadcastLogger.innerD("   消息体: " + ConvertUtils.bytes2HexString(deviceStatus) + " 二进制: " + statusBinary);
                QNBroadcastLogger.innerD("   kg weight: " + weight + " 秤面单位: " + unitType + " 秤面精度: " + (accuracy));
                QNBroadcastLogger.innerD("   isSteady: " + isSteady + " calcResistance: " + calcResistance + " serialNumber: " + serialNumber);
                // State 9 is set before the callbacks, so listeners that read the state during
                // them already see it.
                setMeasureState(9);
                callback.getStableWeightData(weight, 0);
                callback.onGetData(entity, this.scale);
            }
        } else { //测量重量
            // State 6 and the live weight are sent on each unstable packet.
            callback.onGetRealTimeWeight(weight, 0.0);
            setMeasureState(6);
            QNBroadcastLogger.innerD("   消息体: " + ConvertUtils.bytes2HexString(deviceStatus) + " 二进制: " + statusBinary);
            QNBroadcastLogger.innerD("   kg weight: " + weight + " 秤面单位: " + unitType + " 秤面精度: " + (accuracy));
            QNBroadcastLogger.innerD("   isSteady: " + isSteady + " serialNumber: " + serialNumber);
        }

    }

    @Override
    public void doOnDestroy() {

    }
}
