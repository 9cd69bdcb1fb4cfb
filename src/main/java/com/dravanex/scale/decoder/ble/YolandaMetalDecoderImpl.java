/*
 * Decodes notifications from a scale that reports weight, resistance and heart values, and writes
 * acknowledgement commands back through the callback. A 0x12 frame starts the exchange: after 300
 * ms it stores the scale type from byte 2 and writes a reply built from it. A 0x10 frame with
 * weight state 0 reports realtime weight and, at 5.0 or more, schedules measureResistanceAction to
 * report that weight as stable after 1500 ms without new frames. A 0x10 frame with weight state 1
 * is acknowledged and delivers the measured result once. A 0x14 frame is acknowledged. scaleType
 * is shared by all of these replies.
 */
package com.dravanex.scale.decoder.ble;

import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.Calendar;
import java.util.UUID;

public class YolandaMetalDecoderImpl extends MeasureDecoder implements QNDecoder {
    /**
     * Set only from byte 2 of a 0x12 frame, inside the delayed runnable; until then it is 0 in
     * every command this class writes.
     */
    private int scaleType;

    /**
     * Makes the move from state 1 to state 5 happen at most once per decoder instance, because
     * nothing here resets it.
     */
    private boolean hasSendStartMeasure;

    /**
     * Written by each 0x10 frame with weight state 0 and read later on the main handler by
     * measureResistanceAction.
     */
    private double lastRealTimeWeight;

    protected QNDecoderCallback decoderCallback;

    /**
     * Every realtime frame removes and reposts this action, so it runs only after 1500 ms without
     * such frames. It reports the stable weight only if the state is still 6, so a locked frame
     * that set state 9 in between suppresses it. Moving to state 7 keeps it from reporting twice
     * for the same pause.
     */
    private Runnable measureResistanceAction = new Runnable() {
        @Override
        public void run() {
            if (lastRealTimeWeight != 0 && decoderCallback != null && YolandaMetalDecoderImpl.this.measureState == 6) {
                setMeasureState(7);
                decoderCallback.getStableWeightData(lastRealTimeWeight, 0);
            }
        }
    };

    public YolandaMetalDecoderImpl(BleScale scale, BleUser user, QNDecoderCallback callback) {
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
        // Byte 0 selects the frame type; other values are ignored.
        switch (bs[0]) {
            case 0x10:
                // Bytes up to index 9 are read below, so shorter frames are dropped.
                if (bs.length < 10)
                    break;
                double weight = ConvertUtils.twoByte2Double(bs[3], bs[4], 0.1);
                int resistance = ConvertUtils.bytes2Int(bs[6], bs[7]);
                int heart = ConvertUtils.bytes2Int(bs[8], bs[9]);
                int dataState = bs[2];
                int weightState = bs[5];
                // Only weight states 0 and 1 are acted on; any other value falls through to the
                // break.
                if (weightState == 0) {
                    setMeasureState(6);
                    // 移除再次重发阻抗指令
                    mainHandler.removeCallbacks(measureResistanceAction);
                    // A weight below 5.0 still cancels any pending stable report without
                    // scheduling a new one. For example, 4.9 arriving after 60.0 means 60.0 is
                    // never reported as stable.
                    if (weight >= 5.0) {
                        mainHandler.postDelayed(measureResistanceAction, 1500);
                    }
                    lastRealTimeWeight = weight;
                    decoderCallback.onGetRealTimeWeight(weight, 0);
                } else if (weightState == 1) {
                    // The acknowledgement is written for every locked frame, including repeats
                    // that are not delivered below.
                    byte[] command = ConvertUtils.cmdWithCntCheckSum(
                            0x1F, scaleType, 0x10);
                    decoderCallback.onWriteScaleData(
                            uuid, command);
                    // The resistance > 0 flag is passed along with the raw resistance and heart
                    // values read above.
                    ScaleMeasuredBean bleBean = createMeasuredBean(createScaleData(
                            weight, Calendar.getInstance().getTime(),
                            resistance, heart, resistance > 0), user);
                    // State 9 lets only the first locked frame reach onGetData.
                    if (measureState != 9) {
                        setMeasureState(9);
                        decoderCallback.onGetData(bleBean, scale);
                    }
                }
                break;
            case 0x12:
                // Byte 2 is read later, so frames without it are dropped.
                if (bs.length < 3)
                    break;
                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        // Only the first 0x12 frame that arrives while in state 1 moves the state
                        // to 5; later 0x12 frames only resend the command.
                        if (!hasSendStartMeasure && measureState == 1) {
                            hasSendStartMeasure = true;
                            setMeasureState(5);
                        }
                        scaleType = bs[2];
                        byte[] command = ConvertUtils.cmdWithCntCheckSum(
                                0x13, scaleType,
                                1);
                        decoderCallback.onWriteScaleData(uuid, command);
                    }
                }, 300);
                break;
            case 0x14:
                // No length check is needed here because only byte 0 of this frame is used.
                decoderCallback.onWriteScaleData(uuid, ConvertUtils.cmdWithCntCheckSum(0x1F, scaleType, 0x14));
                break;
            default:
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
