/*
 * Decodes 21-byte manufacturer data from an iSense body-scale advertisement into live weights and
 * one finished measurement per stable phase. Byte 11 holds the status, byte 12 the precision code,
 * bytes 13 to 16 the weight and bytes 17 to 20 two resistance values. A measureState of 9 means
 * the current stable phase has already been reported, and any unstable packet resets it to 6.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.QNBroadcastLogger;

import java.util.Calendar;
import java.util.UUID;

public class BroadcastIsenseDecoderImpl extends MeasureDecoder {

    private final Context mCtx;
    private final ScaleInfo mScaleInfo;
    public static final String TAG = BroadcastIsenseDecoderImpl.class.getSimpleName();

    public BroadcastIsenseDecoderImpl(Context ctx, BleScale scale, BleUser user,
                                      MeasureCallback callback) {
        super(scale, user, callback);
        this.mCtx = ctx;
        this.mScaleInfo = new ScaleInfo();
        this.mScaleInfo.setScaleUnit(0);
        this.mScaleInfo.setScaleCategory(scale.getScaleCategory());
    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void decodeData(UUID uuid, byte[] value) {

    }

    @Override
    public void decodeBroadcastData(ScanResult scanResult) {
        byte[] data = scanResult.getFirstManufacturerValue();
        QNBroadcastLogger.innerD(System.identityHashCode(this) + " iSense 收到 " + ConvertUtils.bytes2HexString(data));

        // Anything other than exactly 21 bytes, including a missing manufacturer value, is
        // dropped, because indexes up to 20 are read below.
        if (data == null || data.length != 21) {
            return;
        }

        // 根据广播内容解析稳定或者不稳定
        boolean isStabled = (data[11] == (byte) 0xAA || data[11] == (byte) 0xBB);

        // 解析精度
        double precision = 1;
        // Precision codes 0, 1 and 2 give 1, 0.1 and 0.01; any other code makes the packet
        // invalid.
        if (data[12] == 0) {
            precision = 1;
        } else if (data[12] == 1) {
            precision = 0.1;
        } else if (data[12] == 2) {
            precision = 0.01;
        } else {
            precision = -1;
        }

        if (precision < 0) {
            QNBroadcastLogger.innerD("iSense 非法的精度值");
            return;
        }

        // 解析体重
        int intWeight = (ConvertUtils.byte2Int(data[13]) << 24) +
                (ConvertUtils.byte2Int(data[14]) << 16) +
                (ConvertUtils.byte2Int(data[15]) << 8) +
                ConvertUtils.byte2Int(data[16]);

        double weight = precision * intWeight;

        int resistance = 0;
        int resistance500 = 0;
        // Status 0xB0 or 0xBB leaves both resistances at 0, so the stable bean is built with the
        // resistance > 0 flag false.
        boolean shouldGetResistance = (data[11] != (byte) 0xB0 && data[11] != (byte) 0xBB);
        if (shouldGetResistance) {
            // 解析阻抗
            resistance = ConvertUtils.twoByte2Int(data[17], data[18]);
            // 解析阻值
            resistance500 = ConvertUtils.twoByte2Int(data[19], data[20]);
        }

        //判定稳定数据
        if (isStabled) {
            // Repeated stable packets are ignored until an unstable packet moves the state back to
            // 6.
            if (measureState != 9) {
                setMeasureState(9);
                QNBroadcastLogger.innerD(System.identityHashCode(this) + " iSense 测量完成数据 " + weight + " 阻抗 " + resistance + " 阻值 " + resistance500);
                ScaleMeasuredBean scaleMeasuredBean = createMeasuredBean(createScaleData(weight,
                        Calendar.getInstance().getTime(), resistance, 0, resistance > 0), user);
                callback.getStableWeightData(weight, 0);
                callback.onGetData(scaleMeasuredBean, scale);
            }
        } else {
            setMeasureState(6);
            QNBroadcastLogger.innerD(System.identityHashCode(this) + " iSense 实时数据 " + weight);
            callback.onGetRealTimeWeight(weight, 0f);
        }
    }
}
