/*
 * Carries one measurement (scale data plus the user it belongs to, a simpler user record, protocol
 * type, scale version, height mode status and a bar code) and turns it into display-ready values
 * in generate. generate requires a user. It then either computes only BMI for height mode 1, or
 * adjusts resistance, deducts clothes weight and fills body, heart and BMI indexes. The adjustment
 * comes from the registered ResistanceAdjust adapter, one of its eight-electrode variants, or a
 * caller-supplied adjuster. It changes this object's data, may return another instance from an
 * adjuster, and copies the saved bar code onto the result.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.qnble.utils.QNBleLogger;
import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.config.ResistanceAdjustManager;

import java.math.BigDecimal;

/**
 * 生成测量数据时，可能需传入的参数实体类
 */
public class ScaleMeasuredBean implements Parcelable {
    /**
     * Rebuilds beans through the protected Parcel constructor; newArray only allocates an array
     * whose slots are null.
     */
    public static final Creator<ScaleMeasuredBean> CREATOR = new Creator<ScaleMeasuredBean>() {
        @Override
        public ScaleMeasuredBean createFromParcel(Parcel in) {
            return new ScaleMeasuredBean(in);
        }

        @Override
        public ScaleMeasuredBean[] newArray(int size) {
            return new ScaleMeasuredBean[size];
        }
    };
    HeightModeStatus heightModeStatus;
    private BleScaleData data;
    private BleUser user;
    private SimpleScaleUserInfo simpleScaleUserInfo;
    public String barCode;
    /**
     * Together with the data's method, this decides isBleElectrodesMeasure and
     * isDoubleElectrodesMeasure; the default 0 is one of the two values isBleElectrodesMeasure
     * accepts.
     */
    private int scaleProtocolType = 0;
    private int bleScaleVersion = 0;
    public ScaleMeasuredBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: data, user, simple user info,
     * protocol type, version, height mode status, bar code; changing one side alone misaligns
     * every later field.
     */
    protected ScaleMeasuredBean(Parcel in) {
        data = in.readParcelable(BleScaleData.class.getClassLoader());
        user = in.readParcelable(BleUser.class.getClassLoader());

        simpleScaleUserInfo = in.readParcelable(SimpleScaleUserInfo.class.getClassLoader());
        scaleProtocolType = in.readInt();
        bleScaleVersion = in.readInt();
        heightModeStatus = in.readParcelable(HeightModeStatus.class.getClassLoader());
        barCode = in.readString();
    }

    /**
     * 计算 bmi
     *
     * @param height cm为单位
     * @param weight 单位kg
     * @return 保留1位小数的bmi
     */
    private double calcBmi(double height, double weight) {
        // 身高 cm为单位， bmi 保留1位小数
        double h = height / 100.0;
        // String.valueOf makes BigDecimal round the printed decimal rather than the binary double;
        // e.g. 170 cm and 65 kg give 65 / 2.89 = 22.49, rounded half up to 22.5. Height must be
        // positive, since 0 yields Infinity, which BigDecimal cannot parse.
        double bmi = new BigDecimal(String.valueOf(weight / Math.pow(h, 2))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return bmi;
    }

    /**
     * 单蓝牙个性化
     */
    private ScaleMeasuredBean fixBleEightElectrodesData(ScaleMeasuredBean s) {
        QNBleLogger.innerD("单蓝牙八电极调整之前:" + s);
        ResistanceAdjust inst = ResistanceAdjustManager.getInstance().getAdjustAdapter();
        // The adjuster runs only when one is registered and isBleElectrodesMeasure holds; it gets
        // true as its flag and this instance's user, otherwise s is returned unchanged.
        if (null != inst && s.isBleElectrodesMeasure()) {
            s = inst.eightElectrodesAdjustResistance(s, true, this.user);
        }
        QNBleLogger.innerD("单蓝牙八电极调整之后:" + s);
        return s;
    }


    /**
     * 普通个性化
     */
    private ScaleMeasuredBean fixData(ScaleMeasuredBean s) {
        QNBleLogger.innerD("调整之前:" + s);
        ResistanceAdjust inst = ResistanceAdjustManager.getInstance().getAdjustAdapter();
        // Without a registered adapter the bean passes through untouched; the adapter may return a
        // different instance, which becomes the result.
        if (null != inst) {
            QNBleLogger.innerD("真正进行了调整");
            s = inst.adjustResistance(s);
        }
        QNBleLogger.innerD("调整之后:" + s);
        return s;
    }

    /**
     * 双蓝牙个性化
     */
    private ScaleMeasuredBean fixWspEightElectrodesData(ScaleMeasuredBean s) {
        QNBleLogger.innerD("双模八电极调整之前:" + s);
        ResistanceAdjust inst = ResistanceAdjustManager.getInstance().getAdjustAdapter();
        // Checks eight-electrode data on s.data rather than the protocol type, and passes false
        // where the single-Bluetooth path passes true.
        if (null != inst && s.data.isEightData()) {
            s = inst.eightElectrodesAdjustResistance(s, false, this.user);
        }
        QNBleLogger.innerD("双模八电极调整之后:" + s);
        return s;
    }


    /**
     * 生成测量数据，不做双模八电极调整
     */
    public ScaleMeasuredBean generate() {
        // Same as generate(false, null): no double-mode eight-electrode adjustment, and the
        // default resistance adjustment.
        return generate(false);
    }

    /**
     * 生成测量数据时，根据需要传入是否双蓝牙
     *
     * @param isTwoElectrodes 是否是双蓝牙数据
     */
    public ScaleMeasuredBean generate(Boolean isTwoElectrodes) {
        return generate(isTwoElectrodes, null);
    }

    /**
     * @param isTwoElectrodes 是否是双蓝牙数据
     * @param adjust          自定义此次普通电阻调整的处理方式，为空时使用默认方式
     */
    public ScaleMeasuredBean generate(Boolean isTwoElectrodes, ResistanceAdjust adjust) {
        // Works on this instance in place, but adjustment steps may swap bean for another
        // instance, so callers must use the return value.
        ScaleMeasuredBean bean = this;
        // Without a user nothing is computed and null is returned; the user is needed for clothes
        // weight, indexes and the eight-electrode adjusters.
        if (bean.user == null) {
            QNBleLogger.e("生成测量数据时，没有设置用户信息");
            return null;
        }
        // 在generate里，富含user信息
        QNBleLogger.innerD("生成测量数据时对应的用户 生日" + bean.user.getBirthday());
        QNBleLogger.innerD("生成测量数据时对应的用户 身高" + bean.user.getHeight());
        QNBleLogger.innerD("生成测量数据时对应的用户 性别" + bean.user.getGender());


        bean.data = getData();
        //记录之前有没有barCode
        String barCode = bean.barCode;
        // Height is read once, before adjustment, and this captured value drives both height
        // checks below even if an adjuster changes the data.
        double height = bean.data.getHeight();
        // Height mode 1 with a positive height takes a short path: BMI from the raw weight only,
        // with no resistance adjustment, clothes deduction or index calculation.
        if (height > 0 && bean.data.getHeightMode() == 1) {
            QNBleLogger.innerD("身高一体机模式");
            //计算BMI
            bean.data.setBmi(calcBmi(height, bean.data.getWeight()));
            //有50khz电阻时切换身高模式
            if (bean.data.getResistance50() > 0) {
                bean.data.setHeightMode(2);
            }
        } else {
            int method = bean.data.getMethod();
            String algorithmType = "算法: " + method;
            QNBleLogger.d(algorithmType);
            //1. adjust & fix resistance values
            if (bean.data.isEightData()) {

                if (bean.isBleElectrodesMeasure()) {
                    // 说明是单蓝牙八电极秤，需要调用另外一个个性化
                    ScaleMeasuredBean bleEightData = fixBleEightElectrodesData(bean);
                    // 注意将 bleEightData 赋值给当前的 bean
                    bean = bleEightData;
                    QNBleLogger.innerD("单蓝牙八电极阻抗调整");
                } else {
                    // 不是单蓝牙秤，看看是否是双模秤，需要调用八电极专用个性化。
                    if (isTwoElectrodes) {
                        // 说明是双蓝牙秤
                        ScaleMeasuredBean doubleBleEigthData = fixWspEightElectrodesData(bean);
                        // 注意将 doubleBleEigthData 赋值给当前的 bean
                        bean = doubleBleEigthData;
                        QNBleLogger.innerD("双模八电极阻抗调整");
                    }
                }
            } else {
                QNBleLogger.innerD("普通阻抗调整");
                // A caller-supplied adjuster replaces the registered default only for data that is
                // not eight-electrode.
                if (null != adjust) {
                    QNBleLogger.innerD("用户自定义此次电阻调整的处理方式");
                    bean = adjust.adjustResistance(bean);
                } else {
                    // 调用默认的处理方式
                    bean = fixData(bean);
                }
            }
            //2. init other what you need to display
            BleScaleData scaleData = bean.getData();
            BleUser user = bean.getUser();
            final double scaleDataWeight = scaleData.getWeight();
            // Clothes weight is capped at half the scale weight: 60 kg with 1 kg clothes gives 59,
            // while 60 kg with 40 kg clothes gives 30.
            double weight = scaleDataWeight - user.getClothesWeight();
            if (user.getClothesWeight() > scaleDataWeight / (double) 2) {
                weight = scaleDataWeight / (double) 2;
                QNBleLogger.innerD("generate--生成测量数据时的衣物重量大于体重的一半");
            }
            scaleData.setWeight(weight);
            // Body indexes use the height-scale initializer when a height was measured and the
            // protocol-type-aware init otherwise; both are skipped when isBleElectrodesMeasure is
            // true.
            if (!isBleElectrodesMeasure()) {
                // 单蓝牙八电极测量不在这里计算指标
                if (height > 0) {
                    QNBleLogger.innerD("身高>0 计算指标");
                    scaleData.initHeightScale(method, user, height);
                } else {
                    QNBleLogger.innerD("身高=0 计算指标");
                    scaleData.init(method, user, bean.getScaleProtocolType());
                }
            }

            //3. index values 根据生成的测量数据计算出其他需要显示的指标
            if (scaleData.getHeartRate() > 0) {
                QNBleLogger.innerD("心率>0 计算指标");
                int heartIndex = scaleData.calcHeartIndex(user.getHeight(), user.calcAge(), user.getGender(), scaleData.getWeight(), scaleData.getHeartRate());
                scaleData.setHeartIndex(heartIndex);
            }

            // BMI is recomputed from the net weight (e.g. 170 cm and 59 kg give 20.4), and mode 2
            // is set when 50 kHz resistance exists, as on the short path.
            if (height > 0) {
                QNBleLogger.innerD("身高>0 计算bmi (这里是公用的逻辑，不做修改，SDK或APP在调用此方法计算身高秤存储数据指标时，按【身高秤BMI计算公式统一方案】的结论自行重设旧bmi)");
                // 有身高时计算体重指数
                scaleData.setBmi((calcBmi(height, scaleData.getWeight())));
                if (scaleData.getResistance50() > 0) {
                    scaleData.setHeightMode(2);
                }
            }
        }

        //4. barCode
        if (!TextUtils.isEmpty(barCode)) {
            bean.barCode = barCode;
        }
        QNBleLogger.innerD("generate 最终得到 " + bean);
        return bean;
    }

    public BleScaleData getData() {
        return data;
    }

    public void setData(BleScaleData data) {
        this.data = data;
    }

    public BleUser getUser() {
        return user;
    }

    public void setUser(BleUser user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay identical to the reads in the Parcel constructor.
        dest.writeParcelable(data, flags);
        dest.writeParcelable(user, flags);

        dest.writeParcelable(simpleScaleUserInfo, flags);
        dest.writeInt(scaleProtocolType);
        dest.writeInt(bleScaleVersion);

        dest.writeParcelable(heightModeStatus, flags);
        dest.writeString(barCode);
    }

    @Override
    public String toString() {
        return "{\"ScaleMeasuredBean\": {" +
                "\"data\":" + data +
                ", \"user\":" + user +
                ", \"barCode\":" + barCode +
                ", \"simpleScaleUserInfo\":" + simpleScaleUserInfo +
                ", \"scaleProtocolType\":" + scaleProtocolType +
                ", \"bleScaleVersion\":" + bleScaleVersion +
                ", \"heightModeStatus\":" + heightModeStatus +
                "}}";
    }

    public SimpleScaleUserInfo getSimpleScaleUserInfo() {
        return simpleScaleUserInfo;
    }

    public void setSimpleScaleUserInfo(SimpleScaleUserInfo simpleScaleUserInfo) {
        this.simpleScaleUserInfo = simpleScaleUserInfo;
    }

    public int getScaleProtocolType() {
        return scaleProtocolType;
    }

    public void setScaleProtocolType(int scaleProtocolType) {
        this.scaleProtocolType = scaleProtocolType;
    }

    /**
     * 是否单蓝牙测量
     */
    public boolean isBleElectrodesMeasure() {
        // Requires data to be set; true only for protocol type 0 or 2 with method 7, e.g. type 2
        // with method 7 gives true, type 1 with method 7 gives false.
        return (scaleProtocolType == 0 || scaleProtocolType == 2) && data.getMethod() == 7;
    }

    /**
     * 是否双蓝牙测量
     */
    public boolean isDoubleElectrodesMeasure() {
        // Counterpart of the check above for protocol type 1; a type outside 0, 1 and 2 makes both
        // checks false.
        return scaleProtocolType == 1 && data.getMethod() == 7;
    }


    public int getBleScaleVersion() {
        return bleScaleVersion;
    }

    public void setBleScaleVersion(int bleScaleVersion) {
        this.bleScaleVersion = bleScaleVersion;
    }

    public void setHeightModeStatus(HeightModeStatus heightModeStatus) {
        this.heightModeStatus = heightModeStatus;
    }

    public HeightModeStatus getHeightModeStatus() {
        return heightModeStatus;
    }
}
