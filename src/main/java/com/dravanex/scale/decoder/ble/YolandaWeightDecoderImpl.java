/*
 * Decodes weight-only scale frames and reports them through the callback without writing any
 * commands. A 0x10 frame with byte 1 equal to 0x00 is a realtime weight. One with byte 1 equal to
 * 0x01 is a locked weight, delivered once as a measured bean with zero resistance and heart rate.
 * For devices not named CS30C, a 0x11 frame of at least 5 bytes is also treated as a locked
 * weight. State 9 marks the result as delivered and blocks further deliveries.
 */
package com.dravanex.scale.decoder.ble;

import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.Calendar;
import java.util.UUID;

public class YolandaWeightDecoderImpl extends MeasureDecoder implements QNDecoder {
    /**
     * Ensures the move from state 1 to state 5 happens at most once per instance.
     */
    private boolean hasSendStartMeasure;

    protected QNDecoderCallback decoderCallback;

    public YolandaWeightDecoderImpl(BleScale scale, BleUser user, QNDecoderCallback callback) {
        super(scale, user, callback);
        this.decoderCallback = callback;
    }

    @Override
    public void decode(final UUID uuid, final byte[] bs) {
        if (bs == null)
            return;
        decodeData(uuid, bs);
    }

    @Override
    public void decodeData(UUID uuid, byte[] bs) {
        if (bs == null || bs.length == 0)
            return;
        // The device name is read on every frame; a CS30C scale gets only 0x10 handling.
        boolean isCS30C = "CS30C".equals(scale.getDeviceName());
        ScaleMeasuredBean bean;
        switch (bs[0]) {
            case 0x10:
                // Bytes 3 and 4 hold the weight, so frames shorter than 5 bytes are dropped.
                if (bs.length < 5)
                    break;
                // 连包格式 包头 + 协议值(0x00 ,0x01) + 内容长度 + 体重
                if (bs[1] == 0x00) {// 实时连包
                    // Byte 2, the content length, is not checked; the weight always comes from
                    // bytes 3 and 4 with a factor of 0.1.
                    double weight = ConvertUtils.twoByte2Double(bs[3], bs[4],
                            0.1);
                    // Only the first realtime frame seen while in state 1 changes the state; each
                    // frame is still reported as realtime weight.
                    if (!hasSendStartMeasure && measureState == 1) {
                        hasSendStartMeasure = true;
                        setMeasureState(5);
                    }
                    decoderCallback.onGetRealTimeWeight(weight, 0);
                } else if (bs[1] == 0x01) {// 锁定的体重
                    double weight = ConvertUtils.twoByte2Double(bs[3], bs[4],
                            0.1);
                    // Resistance and heart are passed as 0 with the flag false, because this frame
                    // carries weight only.
                    bean = createMeasuredBean(createScaleData(weight, Calendar.getInstance().getTime(), 0, 0, false), user);
                    // Only the first locked frame is delivered; this class never moves the state
                    // away from 9.
                    if (measureState != 9) {
                        setMeasureState(9);
                        decoderCallback.onGetData(bean, scale);
                    }
                }
                break;
            default:
                // On a CS30C scale, every frame whose byte 0 is not 0x10 is ignored.
                if (!isCS30C) {
                    // The outer state check avoids building a bean once the result has been
                    // delivered; the inner check repeats the same guard.
                    if (bs.length > 4 && bs[0] == 0x11 && measureState != 9) {
                        double weight = ConvertUtils.twoByte2Double(bs[3], bs[4],
                                0.1);
                        bean = createMeasuredBean(createScaleData(weight, Calendar.getInstance().getTime(), 0, 0, false), user);
                        if (measureState != 9) {
                            setMeasureState(9);
                            decoderCallback.onGetData(bean, scale);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void sendFatAndBmiLevel(UUID uuid, double weight, int bmi, double fat, int age) {

    }

    @Override
    public void endAutomation() {

    }

}
