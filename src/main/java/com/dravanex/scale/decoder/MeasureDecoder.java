package com.dravanex.scale.decoder;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.Date;

/**
 * 描述:称的解码器
 */
public abstract class MeasureDecoder implements Decoder {
    /**
     * May be null; setMeasureState checks it before each dispatch.
     */
    protected MeasureCallback callback;//测量结果回调
    protected BleScale scale;//当前测量的称的信息
    protected BleUser user;//当前要查看的用户
    /**
     * Starts at 1, so a first setMeasureState(1) changes nothing and fires no callback.
     */
    protected int measureState = 1;
    /**
     * Bound to the main looper, so work posted through it runs on the Android UI thread, whichever
     * thread built the decoder.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    protected int extraValue;
    protected int extraState;
    protected int scaleVersion;//秤的软件版本
    protected int bleVersion;//秤的蓝牙版本

    /**
     * Keeps the references as given. scale must be non-null before createScaleData,
     * createOriginScaleData or the byte helpers run, since all of them read it.
     */
    public MeasureDecoder(BleScale scale, BleUser user, MeasureCallback callback) {
        this.scale = scale;
        this.user = user;
        this.callback = callback;
    }

    /**
     * 将原始的秤数据转换为应用可用的数据
     *
     * @param bleScaleData 原始的数据
     * @return 应用可用的数据
     */
    protected ScaleMeasuredBean createMeasuredBean(BleScaleData bleScaleData, BleUser user) {
        // Uses the user argument, not the user field, so the caller decides which user the result
        // belongs to.
        ScaleMeasuredBean scaleMeasuredBean = new ScaleMeasuredBean();
        scaleMeasuredBean.setData(bleScaleData);
        scaleMeasuredBean.setUser(user);
        return scaleMeasuredBean;
    }

    /**
     * 将秤数据转换为秤原始数据
     *
     * @param weight       体重
     * @param date         日期
     * @param resistances  阻抗
     * @param isNomalEnity 是否正常数据
     */
    protected BleScaleData createScaleData(double weight, Date date, int resistances,
                                           int resistances2, boolean isNomalEnity) {
        // Each resistance goes unchanged into both the plain and the true field; mac and method
        // are read from the current scale.
        BleScaleData scaleData = new BleScaleData();
        scaleData.setHasMeasured(isNomalEnity);
        scaleData.setWeight(weight);
        scaleData.setMeasureTime(date);
        scaleData.setResistance50(resistances);
        scaleData.setResistance500(resistances2);
        scaleData.setTrueResistance50(resistances);
        scaleData.setTrueResistance500(resistances2);
        scaleData.setMac(this.scale.getMac());
        scaleData.setMethod(scale.getAlgorithm());
        return scaleData;
    }


    /**
     * 体线数据
     *
     * @param bleScaleData
     * @return void
     */
    public void buildOriginResistances(BleScaleData bleScaleData) {
         /*
         *      左手 20kHz
         *      右手 20kHz
         *      左脚 20kHz
         *      右脚 20kHz
         *      躯干 20kHz
         *      左手 100kHz
         *      右手 100kHz
         *      左脚 100kHz
         *      右脚 100kHz
         *      躯干 100kHz
         * */
        bleScaleData.setOriginResistances(bleScaleData.getResistanceLH20() + "," + bleScaleData.getResistanceRH20() + ","
                + bleScaleData.getResistanceLF20() + "," + bleScaleData.getResistanceRF20() + "," + bleScaleData.getResistanceT20() + ","
                + bleScaleData.getResistanceLH100() + "," + bleScaleData.getResistanceRH100() + "," + bleScaleData.getResistanceLF100() + ","
                + bleScaleData.getResistanceRF100() + "," + bleScaleData.getResistanceT100());
    }
    /**
     * 将秤数据转换为秤原始数据
     *
     * @param weight       体重
     * @param date         日期
     * @param isNomalEnity 是否正常数据
     */
    protected BleScaleData createOriginScaleData(double weight, Date date, boolean isNomalEnity,
                                                 double impedanceLH20, double impedanceLH100,
                                                 double impedanceRH20, double impedanceRH100,
                                                 double impedanceLF20, double impedanceLF100,
                                                 double impedanceRF20, double impedanceRF100,
                                                 double impedanceBody20, double impedanceBody100,
                                                 double impedanceOriginLH20, double impedanceOriginLH100,
                                                 double impedanceOriginRH20, double impedanceOriginRH100,
                                                 double impedanceOriginLF20, double impedanceOriginLF100,
                                                 double impedanceOriginRF20, double impedanceOriginRF100,
                                                 double impedanceOriginBody20, double impedanceOriginBody100) {
        // Method is fixed at 7 here, whereas createScaleData reads it from scale.getAlgorithm().
        BleScaleData scaleData = new BleScaleData();
        scaleData.setHasMeasured(isNomalEnity);
        scaleData.setWeight(weight);
        scaleData.setMeasureTime(date);
        scaleData.setMac(this.scale.getMac());
        scaleData.setMethod(7);

        //低频阻抗：左脚 + 右脚
        int finalImpedanceLF20 = (int) (impedanceLF20 + impedanceRF20);
        //高频阻抗：左脚 + 右脚
        int finalImpedanceLF100 = (int) (impedanceLF100 + impedanceRF100);


        // A non-positive two-foot sum falls back to the origin feet values, and the int cast
        // truncates the double sum. Example: LF20 and RF20 of 0 with origins 250.6 and 260.7 give
        // 511.
        finalImpedanceLF20 = finalImpedanceLF20 <= 0 ? (int) (impedanceOriginLF20 + impedanceOriginRF20) : finalImpedanceLF20;
        finalImpedanceLF100 = finalImpedanceLF100 <= 0 ? (int) (impedanceOriginLF100 + impedanceOriginRF100) : finalImpedanceLF100;
        // Only the combined feet values reach the 50 and 500 fields; the per-limb setters below
        // keep the unsummed inputs, even after the fallback.
        scaleData.setResistance50(finalImpedanceLF20);
        scaleData.setResistance500(finalImpedanceLF100);
        scaleData.setTrueResistance50(finalImpedanceLF20);
        scaleData.setTrueResistance500(finalImpedanceLF100);


        scaleData.setResistanceLH20(impedanceLH20);
        scaleData.setResistanceLH100(impedanceLH100);
        scaleData.setResistanceLF20(impedanceLF20);
        scaleData.setResistanceLF100(impedanceLF100);
        scaleData.setResistanceRH20(impedanceRH20);
        scaleData.setResistanceRH100(impedanceRH100);
        scaleData.setResistanceRF20(impedanceRF20);
        scaleData.setResistanceRF100(impedanceRF100);
        scaleData.setResistanceT20(impedanceBody20);
        scaleData.setResistanceT100(impedanceBody100);


        // Origin values are stored apart from the processed ones, so both sets stay available on
        // the result.
        scaleData.setOriginResistanceLH20(impedanceOriginLH20);
        scaleData.setOriginResistanceRH20(impedanceOriginRH20);
        scaleData.setOriginResistanceLF20(impedanceOriginLF20);
        scaleData.setOriginResistanceRF20(impedanceOriginRF20);
        scaleData.setOriginResistanceT20(impedanceOriginBody20);
        scaleData.setOriginResistanceLH100(impedanceOriginLH100);
        scaleData.setOriginResistanceRH100(impedanceOriginRH100);
        scaleData.setOriginResistanceLF100(impedanceOriginLF100);
        scaleData.setOriginResistanceRF100(impedanceOriginRF100);
        scaleData.setOriginResistanceT100(impedanceOriginBody100);
        // The joined string lists the 20 values first and then the 100 values, each group as left
        // hand, right hand, left foot, right foot, trunk.
        scaleData.setOriginResistances(createOriginResistances(impedanceOriginLH20, impedanceOriginRH20,
                impedanceOriginLF20, impedanceOriginRF20, impedanceOriginBody20,
                impedanceOriginLH100, impedanceOriginRH100, impedanceOriginLF100,
                impedanceOriginRF100, impedanceOriginBody100));

        return scaleData;
    }


    /**
     * Joins the ten values with commas in parameter order, with no trailing comma. StringBuilder
     * prints doubles in Java form, so 500 appears as 500.0.
     */
    public String createOriginResistances(double impedanceOriginLH20,double impedanceOriginRH20,
                                          double impedanceOriginLF20,double impedanceOriginRF20,
                                          double impedanceOriginBody20,
                                        double impedanceOriginLH100,double impedanceOriginRH100,
                                        double impedanceOriginLF100,double impedanceOriginRF100,
                                          double impedanceOriginBody100){
        StringBuilder sb = new StringBuilder();
        sb.append(impedanceOriginLH20).append(",");
        sb.append(impedanceOriginRH20).append(",");
        sb.append(impedanceOriginLF20).append(",");
        sb.append(impedanceOriginRF20).append(",");

        sb.append(impedanceOriginBody20).append(",");
        sb.append(impedanceOriginLH100).append(",");
        sb.append(impedanceOriginRH100).append(",");
        sb.append(impedanceOriginLF100).append(",");


        sb.append(impedanceOriginRF100).append(",");
        sb.append(impedanceOriginBody100);
        return sb.toString();
    }

    /**
     * Returns early when the state is unchanged, so onMeasureStateChange fires only on transitions
     * and never twice in a row with the same value.
     */
    protected void setMeasureState(int state) {
        if (measureState == state) {
            return;
        }
        measureState = state;
        if (callback != null) {
            callback.onMeasureStateChange(state);
        }
    }


    /**
     * 数据统一除以10
     *
     * @param value 原始数据
     * @param val   除数
     * @return 修正后的数据
     */
    protected double scaleDownByDivision(int value, double val) {
        // Divides, then keeps dividing by 10 until the result is 300 or less. Example: 4567 with
        // val 1 goes 4567, 456.7, 45.67, and exactly 300 is kept. val must not be zero, because a
        // positive value over 0.0 is infinity and never drops to 300.
        double rawFat = value / val;
        while (rawFat > 300) {
            rawFat = rawFat / 10;
        }
        return rawFat;
    }

    /**
     * 数据统一除以10
     *
     * @param value 原始数据
     * @param val   乘数
     * @return 修正后的数据
     */
    protected double scaleDownByMultiplication(int value, double val) {
        // Applies the same reduction after multiplying. Example: 5000 with val 0.1 gives 500, then
        // 50, while 1234 with 0.1 stops at 123.4.
        double rawFat = value * val;
        while (rawFat > 300) {
            rawFat = rawFat / 10;
        }
        return rawFat;
    }

    /**
     * byte高低转换转对应的值
     *
     * @param highByte 高位
     * @param lowByte  低位
     * @param val      乘数
     * @return 对应的double
     */
    protected double twoBytesToDouble(byte highByte, byte lowByte, double val) {
        // Both bytes pass through decryptResistanceBits and are cast back to byte before
        // ConvertUtils combines them with val.
        return ConvertUtils.twoByte2Double((byte) decryptResistanceBits(highByte), (byte) decryptResistanceBits(lowByte), val);
    }

    /**
     * byte高低转换转对应的值
     *
     * @param highByte 高位
     * @param lowByte  低位
     * @return 对应的Int
     */
    protected int twoBytesToInt(byte highByte, byte lowByte) {
        // Uses the same per-byte decoding step as twoBytesToDouble, then combines the bytes into
        // an int.
        return ConvertUtils.twoByte2Int((byte) decryptResistanceBits(highByte), (byte) decryptResistanceBits(lowByte));
    }

    /**
     * Only scales whose isUseResistanceEncrypt() is true are altered, with the two
     * ConvertUtils.swapBit calls run in this order: positions 3 and 5 first, then 0 and 4. Byte
     * arguments arrive sign-extended, and callers cast the result back to byte, keeping only the
     * low 8 bits.
     */
    protected int decryptResistanceBits(int value) {
        if (scale.isUseResistanceEncrypt()) {
            value = ConvertUtils.swapBit(3, 5, value);//3交换5;
            value = ConvertUtils.swapBit(0, 4, value);//0交换4
        }

        return value;
    }

    /**
     * Later calls read the new scale, including the encrypt flag, mac and algorithm used when
     * building data.
     */
    public void setScale(BleScale scale) {
        this.scale = scale;
    }

    /**
     * Replaces the user field; createMeasuredBean takes its user as an argument instead of reading
     * this field.
     */
    public void setUser(BleUser user) {
        this.user = user;
    }
}
