/*
 * Decodes kitchen-scale notifications and builds the commands that control the scale, written
 * through foodMeasureCallback.writBleData. Status frames (type 16) yield weight, flag bits, unit,
 * supported units and feature bits, and the last unit and feature bits are kept in fields. The
 * setter methods consult those fields: standby, overtime and micro-mode commands are sent only
 * after a status frame reported support, and setUnit compares against the last reported unit.
 * Other frame types are replies. They are logged, and those for micro mode, scale standby time and
 * tare start are also forwarded to the callback.
 */
package com.dravanex.scale.decoder.ble;

import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.decoder.FoodMeasureBleCallback;
import com.dravanex.scale.decoder.FoodietMeaureDecoder;
import com.dravanex.scale.decoder.utils.UnitTransform;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.QNKitchenLogger;

import java.util.ArrayList;
import java.util.UUID;

public class QNFoodDecoderImpl extends FoodietMeaureDecoder {

    protected FoodMeasureBleCallback foodMeasureCallback;
    private int unit;
    /**
     * These four flags are set only from status frames of 13 bytes or more and otherwise keep
     * their last values. All are false until such a frame arrives, so until then the feature
     * setters below send nothing.
     */
    private boolean isSupportStandby; // 是否支持待机时间设置
    private boolean isSupportAppPeel; // 是否支持APP 控制去皮命令
    private boolean isSupportMicroMeasureMode; // 是否支持微量测量模式
    private boolean isSupportSetScaleOvertime; // 是否支持设置秤端待机时间

    /**
     * Unit codes from the last status frame that carried a unit bitmap. The callback receives a
     * new ArrayList copy, so a later clear here does not change the list it was given.
     */
    private final ArrayList<Integer> mSupportUnitList = new ArrayList<>();
    private ScaleInfo mScaleInfo;
    /**
     * Either 1 or 0.1, chosen by bit 4 of the flag byte, and multiplied into the raw weight.
     */
    private double weightRadio;

    public QNFoodDecoderImpl(BleScale bleScale, BleUser user, FoodMeasureBleCallback callback) {
        super(bleScale, user, callback);
        this.foodMeasureCallback = callback;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(bleScale.getScaleCategory());
    }


    @Override
    public void decodeData(UUID uuid, byte[] value) {
        if (value == null) {
            return;
        }

        switch (value[0]) {
            // Status frame layout: value[4] is the status code, value[5] the result type, value[7]
            // the unit, value[8] the flag bits and value[9..10] the raw weight. Optional trailing
            // bytes are read only when the frame is long enough.
            case 16:
                //秤的信息
                int statusCode = value[4] & 0xFF;
                int scaleType = 5; // 秤的类型
                int resultType = value[5] & 0xFF;
                byte errorStatus = value[6]; // 错误状态

                int mStatus = value[7] & 0xFF; // 单位
                // Stored so setUnit can skip sending a unit the scale already shows.
                unit = mStatus;
                int dataLength = value.length;

                if (dataLength >= 13) {
                    /**
                     * bit0:是否支持待机时间设置，1,支持，0，不支持
                     * bit2: 是否支持APP 控制去皮命令，1，支持，0，不支持
                     * bit3：是否支持设置秤端待机时间，1，支持，0，不支持
                     * bit4：是否支持微量测量模式，1，支持，0，不支持，
                     */

                    byte functionStatus = value[11]; // 其他状态功能汇总
                    isSupportStandby = (((functionStatus >> 0) & 0x01) == 0x01);
                    isSupportAppPeel = (((functionStatus >> 2) & 0x01) == 0x01);
                    isSupportSetScaleOvertime = (((functionStatus >> 3) & 0x01) == 0x01);
                    isSupportMicroMeasureMode = (((functionStatus >> 4) & 0x01) == 0x01);

                }
                if (dataLength >= 14) {
                    //支持的单位
                    int displaySign = value[12] & 0xFF;
                    // The list is rebuilt from bits 0 to 4, which map to codes 1, 2, 4, 8 and 16;
                    // for example, bitmap 0x05 yields [1, 4].
                    mSupportUnitList.clear();
                    if (((displaySign >> 0) & 0x01) == 0x01) {
                        mSupportUnitList.add(1);
                    }
                    if (((displaySign >> 1) & 0x01) == 0x01) {
                        mSupportUnitList.add(2);
                    }
                    if (((displaySign >> 2) & 0x01) == 0x01) {
                        mSupportUnitList.add(4);
                    }
                    if (((displaySign >> 3) & 0x01) == 0x01) {
                        mSupportUnitList.add(8);
                    }
                    if (((displaySign >> 4) & 0x01) == 0x01) {
                        mSupportUnitList.add(16);
                    }
                }

                double theRemainingWeight = 0; // 剩余重量
                // The remaining weight is the 16-bit value in value[13..14] halved, so a raw 300
                // gives 150; it stays 0 in shorter frames.
                if (dataLength >= 16) {
                    theRemainingWeight = ConvertUtils.bytes2Int(value[13], value[14]) / 2;
                }

                // Flag byte bits: 0 unstable, 1 overweight, 2 zero, 3 negative, 4 weight ratio, 5
                // and 6 power level (only logged), 7 range.
                int bleFlag = value[8] & 0xFF;
                boolean unStablePP = ((bleFlag >> 0) & 1) == 1;
                boolean overWeight = ((bleFlag >> 1) & 1) == 1;
                boolean isZeroUnUsed = ((bleFlag >> 2) & 1) == 1;
                boolean isNegateUnUsed = ((bleFlag >> 3) & 1) == 1;
                int mPower = (bleFlag >> 5) & 3;
                int mRange = (bleFlag >> 7) & 1;

                // Scale type starts at 5 and becomes 3 when the range bit is clear. In frames of
                // 17 bytes or more, bit 0 (or else bit 1) of value[15] overrides it with 9 (or
                // 10).
                if (mRange == 0) {
                    scaleType = 3;
                }

                if (dataLength >= 17) {
                    int byte14 = value[15] & 0xFF;

                    if (((byte14 >> 0) & 1) == 1) {
                        scaleType = 9;
                    } else if (((byte14 >> 1) & 1) == 1) {
                        scaleType = 10;
                    }
                }
                weightRadio = (((bleFlag >> 4) & 1) == 0) ? 1 : 0.1f;
                QNKitchenLogger.d("batteryNumber=" + mPower + ",weightRadio=" + weightRadio + ",range=" + mRange);

                // For example, a raw reading of 500 gives 500.0 with bit 4 clear and about 50.0
                // with it set.
                double weight = ConvertUtils.bytes2Int(value[9], value[10]) * weightRadio;
                RealScaleInfoListener iSwitchUnitListener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
                // The listener hears only about unit changes, so repeated frames in the same unit
                // do not notify it again.
                if (iSwitchUnitListener != null && mScaleInfo != null) {
                    //单位有变化时更新并通知
                    int realUnit = UnitTransform.foodietBleToFoodietProtocol(mStatus);
                    boolean isNeedSwitchUnit = mScaleInfo.getScaleUnit() != realUnit;
                    if (isNeedSwitchUnit) {
                        mScaleInfo.setScaleUnit(realUnit);
                        iSwitchUnitListener.onScaleInfo(mScaleInfo);
                    }
                }
                //构造实时数据回调
                foodMeasureCallback.getFoodScaleData(unStablePP, overWeight, isZeroUnUsed, weight,
                        statusCode, isNegateUnUsed, null, weightRadio,
                        isSupportStandby, true, isSupportAppPeel, new ArrayList<>(mSupportUnitList), theRemainingWeight,
                        getCurUnitRatio(value), isSupportSetScaleOvertime, isSupportMicroMeasureMode, resultType, scaleType);
                break;
            // Setting reply, logged according to value[2]; nothing is forwarded.
            case 20:
                switch (value[2]) {
                    case 0:
                        QNKitchenLogger.d("设置失败");
                        break;
                    case 1:
                        QNKitchenLogger.d("设置单位成功");
                        break;
                    case 2:
                        QNKitchenLogger.d("设置去皮成功");
                        break;
                }
                break;
            case 24:
                QNKitchenLogger.d("待机时间设置回复：" + (value[2] == 1));
                break;
            // Replies to the micro-mode command forward value[2] == 1 as success.
            case 34: //微称重
                QNKitchenLogger.d("设置微测量模式回复：" + (value[2] == 1));
                foodMeasureCallback.onSwitchMicroMeasureModeResult(value[2] == 1);

                break;
            // Replies to the scale standby-time command forward value[2] == 1 as success.
            case 32: // 设置秤端待机时间回复
                QNKitchenLogger.d("设置秤端待机时间回复：" + (value[2] == 1));
                foodMeasureCallback.onSetScaleOvertimeResult(value[2] == 1);

                break;
            case 21:
                CmdBuilder.buildCmd(22, value[2]);
                // The scale reports that it started a tare; a value[2] of 1 is forwarded as true.
                boolean isStartPeel = value[2] == 0x01;
                QNKitchenLogger.d("秤端通知APP秤端启动去皮操作：" + isStartPeel);
                foodMeasureCallback.onFetchIsStartPeel(isStartPeel);
                break;
            default:
                break;
        }
    }

    // 计算当前 重量单位是哪个，
    private int getCurUnitRatio(byte[] value) {
        // The result is 0, 1 or 2, built in three layers where later ones override earlier ones.
        // In the first layer, bit 4 of value[8] gives 0 or 1, plus 1 for unit codes 8 or 16; for
        // example, unit 8 with bit 4 set gives 2.
        int status = value[7] & 0xFF; // 单位
        int upOrDown = (value[8] & 0xFF) >> 4;
        int type = 0;
        if (((upOrDown >> 0) & 0x01) == 0x01) {
            type = 1;
        } else {
            type = 0;
        }

        if (status == 8 || status == 16) {
            type += 1;
        }

        if (value.length >= 13) {
            byte byte13 = value[11]; //需要兼容

            // When bit 5 of value[11] is set, bit 6 replaces the base value, and units 8 or 16
            // raise it by one.
            if (((byte13 >> 5) & 1) == 1) {
                if (((byte13 >> 6) & 1) == 1) {
                    type = 1;
                } else {
                    type = 0;
                }
                if (status == 8 || status == 16) {
                    type = type == 0 ? 1 : 2;
                }
            }
        }

        // In frames of 18 bytes or more, a value[16] of 0, 1 or 2 is used directly; any other
        // value keeps the earlier result.
        if (value.length >= 18) {
            byte byte16 = value[16]; //需要兼容

            if (byte16 == 0) {
                type = 0;
            } else if (byte16 == 1) {
                type = 1;
            } else if (byte16 == 2) {
                type = 2;
            }
        }
        return type;
    }

    @Override
    public void doOnDestroy() {

    }

    /**
     * 设置是否去皮
     *
     * @param isPeel
     */
    public void setPeel(boolean isPeel) {
        QNKitchenLogger.d("设置是否去皮:" + isPeel);
        if (isPeel) {
            //设置去皮
            byte[] sendGetCmd = CmdBuilder.buildCmd(19, 32);
            foodMeasureCallback.writBleData(sendGetCmd);
        }
    }

    /**
     * 设置秤端待机时间
     *
     * @param standbyTime 待机时间 单位s
     */
    public boolean setScaleOvertime(double standbyTime) {

        // Prefers the exact-time command when the scale supports it and otherwise falls back to
        // the three standby levels. Returns false when the last status frame reported neither
        // feature.
        if (isSupportSetScaleOvertime) {

            QNKitchenLogger.d("设置秤端待机时间 " + standbyTime);

            // The time is sent in half-seconds as two bytes, high byte first; for example, 120 s
            // becomes 240, sent as 0x00 and 0xF0.
            byte[] sendCmd = CmdBuilder.buildCmd(25,
                    (Double.valueOf(standbyTime * 2).intValue() >> 8) & 0xFF,
                    Double.valueOf(standbyTime * 2).intValue() & 0xFF);
            foodMeasureCallback.writBleData(sendCmd);
            return true;
        } else if (isSupportStandby) {
            // Maps seconds to levels: up to 120 gives 1, up to 210 gives 2 and anything more gives
            // 3; for example, 180 s gives 2.
            setStandby(standbyTime <= (2 * 60) ? 1 : (standbyTime <= (3.5 * 60) ? 2 : 3));
            return true;
        }

        return false;
    }

    /**
     * 设置待机时间
     *
     * @param time : 1 表示2分钟 2 表示3.5分钟 3：表示5分钟
     */
    public void setStandby(int time) {
        QNKitchenLogger.d("是否支持setStandby:" + isSupportStandby);

        if (isSupportStandby) {

            byte[] sendGetCmd = CmdBuilder.buildCmd(23, time);
            foodMeasureCallback.writBleData(sendGetCmd);

        }
    }

    /**
     * 设置单位
     */
    public void setUnit() {
        BleScaleConfig bleScaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
        if (bleScaleConfig != null) {
            int typeFoodie = UnitTransform.foodietToBleProtocol(bleScaleConfig.getScaleUnit());
            // unit is 0 until a status frame arrives, so the command is sent unless the configured
            // code equals the last reported unit.
            if (unit != typeFoodie) {
                // 设置当前历史单位
                byte[] sendGetCmd = CmdBuilder.buildCmd(19, typeFoodie);
                foodMeasureCallback.writBleData(sendGetCmd);
            }
        }
    }

    /**
     * 微称重模式切换
     */
    public boolean switchMicroMeasureMode(boolean isOpen) {
        // Returns false without writing when no status frame has reported micro mode; the scale's
        // reply arrives as type 34.
        if (isSupportMicroMeasureMode) {
            QNKitchenLogger.d("设置微称量模式 isOpen: " + isOpen);
            byte[] sendGetCmd = CmdBuilder.buildCmd(33, isOpen ? 0x1 : 0x0);
            foodMeasureCallback.writBleData(sendGetCmd);

            return true;
        }
        return false;
    }

    /**
     * 设置关机
     */
    public void turnOff() {
        QNKitchenLogger.d("设置关机");
        byte[] sendOffCmd = CmdBuilder.buildCmd(19, 64);
        foodMeasureCallback.writBleData(sendOffCmd);
    }

}
