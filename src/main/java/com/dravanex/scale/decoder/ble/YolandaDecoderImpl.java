/*
 * Decodes body-scale frames and answers them to run one weighing. A device-info frame (0x12)
 * records the scale type and sends the user's height, age, gender and unit. Weight frames (0x10)
 * then move from live weight, to stable weight (where the resistance is captured and user info
 * sent), to completion (where a measured result is built and reported once). Stable, completion
 * and 0x14 frames are acknowledged with buildOverCmd using the stored scaleType.
 * sendFatAndBmiLevel writes computed fat and BMI values and levels back to the scale.
 */
package com.dravanex.scale.decoder.ble;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.Calendar;
import java.util.UUID;

/**
 * Yolanda设备实现类
 */
public class YolandaDecoderImpl extends MeasureDecoder implements QNDecoder {
    private static final String TAG = "YolandaDecoderImpl";

    protected QNDecoderCallback decoderCallback;
    private int scaleType;//秤类型
    /**
     * Divisor passed to scaleDownByDivision for raw weight; never changed here.
     */
    private double weightRatio = 10;
    /**
     * Set from the stable-weight frame and read when the completion frame builds the result.
     */
    private boolean hasMeasuredResistance = false;//阻抗是否获取到
    private boolean hasSendStartMeasure;
    private int resistance50;
    private int resistance500;
    private ScaleInfo mScaleInfo;

    public YolandaDecoderImpl(BleScale bleScale, BleUser user, QNDecoderCallback callback) {
        super(bleScale, user, callback);
        decoderCallback = callback;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(bleScale.getScaleCategory());
        mScaleInfo.setScaleUnit(ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit());
    }

    @Override
    public void sendFatAndBmiLevel(UUID uuid, double fat, int fatLevel, double bmi, int bmiLevel) {
        // Fat and BMI go out scaled by 10 as high and low bytes; for example, fat 25.5 gives 255
        // (high 0, low 255), and BMI 22.5 gives 225.
        int fatData = (int) (fat * 10);
        int fatHigh = fatData >> 8;
        int fatLow = fatData & 0xff;

        int bmiData = (int) (bmi * 10);
        int bmiHigh = bmiData >> 8;
        int bmiLow = bmiData & 0xff;

        byte[] bytes = CmdBuilder.buildCmd(0x1f, scaleType, 16, fatHigh, fatLow, fatLevel, bmiHigh, bmiLow, bmiLevel);
        decoderCallback.onWriteScaleData(uuid, bytes);
    }

    private void setScaleConfig(UUID uuid, int unit) {
        // Unit codes 2 and 8 map to 2; any other maps to 1.
        int uint = 1; //default 0x01
        switch (unit) {
            case 2:
                uint = 2;
                break;
            case 8:
                uint = 2;
                break;
            default:
                break;
        }
        // Gender 1 is sent as 0 and any other as 1. scaleType comes from the last device-info
        // frame and is 0 before one arrives.
        byte[] bytes = CmdBuilder.buildCmd(0x13, scaleType, user.getHeight(), user.calcAge(), (user.getGender() == 1) ? 0 : 1, uint);
        decoderCallback.onWriteScaleData(uuid, bytes);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void decode(UUID uuid, byte[] value) {
        if (value == null) {
            return;
        }
        decodeData(uuid, value);
    }

    @Override
    public void decodeData(UUID uuid, byte[] value) {
        if (value == null) {
            return;
        }
        switch (value[0]) {
            case 0x10: //实时重量数据
                double weight = scaleDownByDivision(ConvertUtils.bytes2Int(value[3], value[4]), weightRatio);
                // value[5] selects the phase: 0 is live weight, 1 stable weight and 2 measurement
                // complete.
                if (value[5] == 0) {
                    setMeasureState(6);
                    decoderCallback.onGetRealTimeWeight(weight, 0);
                } else if (value[5] == 1) { //测量中获取稳定体重
                    byte[] bytes = CmdBuilder.buildOverCmd(scaleType, 0x10); //应答稳定体重
                    decoderCallback.onWriteScaleData(uuid, bytes);

                    //获取阻抗
                    resistance50 = ConvertUtils.bytes2Int(value[6], value[7]);
                    // Both resistances get the same value; a reading of 0 leaves
                    // hasMeasuredResistance as it was.
                    resistance500 = resistance50;
                    if (resistance50 > 0) {
                        hasMeasuredResistance = true;
                    }
                    // User info 0x11 is sent after the stable weight is acknowledged and before
                    // the stable weight is reported.
                    byte[] cmd1 = CmdBuilder.buildUserInfoCmd(0x11, scaleType, user);
                    decoderCallback.onWriteScaleData(uuid, cmd1);
                    decoderCallback.getStableWeightData(weight, 0);
                } else if (value[5] == 2) { //测量完成&获取测量数据
                    byte[] bytes = CmdBuilder.buildOverCmd(scaleType, 0x10); //应答测量完成
                    decoderCallback.onWriteScaleData(uuid, bytes);

                    ScaleMeasuredBean data = createMeasuredBean(createScaleData(weight, Calendar.getInstance().getTime(), resistance50, resistance500, hasMeasuredResistance), user);

                    // Checking for state 9 keeps a repeated completion frame from reporting the
                    // result twice.
                    if (this.measureState != 9) {
                        setMeasureState(9);
                        decoderCallback.onGetData(data, scale);
                    }
                }
                break;
            case 0x12: //设备信息
                // scaleType is stored before the length check, so a short info frame still updates
                // it but sends no config.
                scaleType = ConvertUtils.byte2Int(value[2]);
                if (value.length < 10) {
                    return;
                }
                // The move to state 5 happens once, and only from state 1.
                if (!hasSendStartMeasure && measureState == 1) {
                    hasSendStartMeasure = true;
                    setMeasureState(5);
                }
                BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
                // Unit 1 is used when no scale config is set.
                int scaleUnit = 1;
                if (scaleConfig != null) {
                    scaleUnit = scaleConfig.getScaleUnit();
                }
                setScaleConfig(uuid, scaleUnit);
                break;
            case 0x14:
                // Frame 0x14 is only acknowledged.
                byte[] bytes = CmdBuilder.buildOverCmd(scaleType, 0x14); //应答
                decoderCallback.onWriteScaleData(uuid, bytes);
                break;
            default:
                break;
        }
    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void endAutomation() {

    }
}
