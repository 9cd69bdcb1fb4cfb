/*
 * Holds one user's profile (height, birthday, gender, ids, body values) and the per-measurement
 * options a scale connection reads, such as the algorithm choice, indicator and heart-rate
 * switches, and the custom config objects. The birthday drives the derived values: calcAge turns
 * it into an age in whole years, and getDataByAge builds a birth date from an age.
 * getAlgorithmlibraryMethod maps the stored algorithm choice onto another code. The object can be
 * copied with clone or sent across processes as a Parcelable, and writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.utils.QNBleLogger;
import com.dravanex.scale.model.vaconfig.SelleLorConfig;

import java.util.Calendar;
import java.util.Date;

/**
 * 连接体脂秤测量数据时使用的用户信息。
 * <p>
 * 通过配置IndicateConfig可以控制在测量的不同阶段，体脂秤的指示灯和蜂鸣器的工作状态。
 * </p>
 */
public class BleUser implements Cloneable, Parcelable {
    /**
     * 用户身高，体脂秤常用单位cm
     */
    private int height;
    /**
     * 用户生日
     */
    private Date birthday;
    /**
     * 用户性别
     */
    private int gender;
    /**
     * 用户标识
     */
    private String userId;
    /**
     * 秤里面的用户ID
     */
    private String scaleUserId;
    /**
     * 用户当前的体脂率，%
     */
    private double fat;
    /**
     * 用户当前的BMI指数
     */
    private double bmi;
    /**
     * 测量时的衣物重量（初始值为0），千克
     */
    private double clothesWeight;
    /**
     * 是否需要同步用户信息数据
     */
    private boolean needSyncUserInfo = true;
    /**
     * 是否是免存用户
     */
    private boolean visitorMode = false;
    /**
     * 用户索引（用户还未分配索引时，此参数为-1）
     */
    private int userIndex = -1;
    /**
     * 用户的秤上key
     */
    private int userKey = -1;
    /**
     * 测量算法（需要外部设置）
     * 0：默认使用设备内置一套算法（健身版）
     * 1：用户选择使用标准版算法参与计算
     * 2：用户选择使用医家版算法参与计算
     * 3、用户选择使用儿童版算法参与计算
     * 4：用户选择使用运动版算法参与计算
     * 11：用户选择使用标准版算法和运动版算法参与计算
     * 12：用户选择使用标准版算法和医家版算法参与计算
     * 13：用户选择使用标准版算法和儿童版算法参与计算
     * 14：用户选择使用标准版算法和运动版版算法参与计算
     */
    private int algorithm;
    /**
     * 用户运动水平
     */
    private int sportLevel;
    /**
     * 运动员模式（需要外部设置）：1为运动员模式，0为普通模式
     */
    private int athleteType;
    /**
     * 测量的过程中是否需要指示灯和蜂鸣器有相应的指示，通过此对象自定义
     */
    private IndicateConfig indicateConfig;
    /**
     * 当前脂肪等级
     */
    private int fatGrade;
    /**
     * 是否关闭测脂肪模块（默认开启）
     */
    private boolean isCloseMeasureBodyFat;
    /**
     * 是否需要在测量界面隐藏指示灯
     */
    private boolean isHideIndicator;
    /**
     * 是否需要在测量界面隐藏体重
     */
    private boolean isHideWeight;
    /**
     * 是否要关闭心率测量功能（默认开启心率测量）
     */
    private boolean isCloseHeartRate;
    /**
     * 是否为中转模式
     */
    private boolean isBleTransfer;
    /**
     * 客户自定义配置文件
     */
    private VaCustomConfig vaCustomConfig;
    /**
     * 自定义秤配置文件
     */
    private SelleLorConfig selleLorConfig;
    /**
     * 是否怀孕
     */
    private boolean isPregnant;
    /**
     * 是否上报秤算的体龄
     */
    private boolean changeScaleBodyAge;
    /**
     * 多男女算法配置
     */
    private WspCustomConfig wspCustomConfig;
    /**
     * 8电极秤是否直接使用四电极算法
     */
    private boolean eightScaleUseQuadMethod;

    /**
     * Builds a user with the field defaults: needSyncUserInfo true, userIndex and userKey -1, and
     * everything else zero, false or null until the setters are called.
     */
    public BleUser() {

    }

    /**
     * Year-only age: it counts calendar years and ignores month and day, so someone whose birthday
     * is later this year is still counted one year older.
     */
    private int calcAgeByYear(Date birth) {
        // 获取年
        Date data = new Date();
        // Date.getYear returns the year minus 1900 for both values, so the offset cancels in the
        // subtraction; birth is never null here because calcAge checks it first.
        int nowYear = data.getYear();
        return nowYear - birth.getYear();
    }


    /**
     * 通过生日计算当前年龄
     */
    private int getAgeToDay(Date birth) {
        // Exact age in completed years, counting a birthday that falls on today as already
        // reached.
        int age = 0;
        if (birth == null) {
            return age; // Zero when date of birth is null.
        }
        // One Calendar is reused: it reads today's fields first, then is reset to the birth date,
        // so the two reads must stay in this order.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) +1; // 注意此处，Calendar 的 month是从0开始
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birth);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) +1; // 同样，Calendar 的 month是从0开始
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // Starts one year low and adds the year back only if this year's birthday has passed. For
        // example, thirty years apart with today at month 5 day 9 and the birthday at month 5 day
        // 10: 30 - 1 = 29, the months are equal, 9 < 10, so 29 is kept.
        age = yearNow - yearBirth - 1; // 首先计算，今年-出生年 差多少年
        /*
        * 然后，当前月大于生日的月，代表今年生日过了，+1
        * 如果月份相同，当前日>=生日的 ，则 +1，代表生日过了
        * 在这里，如果生日的月日，和当前一样，那么这天也算满了
        * */
        if (monthNow > monthBirth) {
            age++;
        } else if (monthNow == monthBirth) {
            if (dayOfMonthNow >= dayOfMonthBirth) {
                age++;
            }
        }
        // The current time and the birth date are logged as epoch milliseconds.
        QNBleLogger.d("BleUser", "计算的年龄为:" + age + ";当前时间为:" + System.currentTimeMillis() + ";生日为:" + birth.getTime());
        return age;

    }

    /**
     * 输入生日，计算当前用户年龄
     */
    public int calcAge() {
        int age = 0;
        if (birthday == null) {
            return age;
        }
        // 通过出生日期算的天数计，再精确到年
        int ageD = this.getAgeToDay(birthday);
        age = ageD;
        // When BleScanManager.NOW_APP_ID equals this fixed app id, the year-only age replaces the
        // day-exact one.
        if ("EXAMPLE_APP_ID".equals(BleScanManager.NOW_APP_ID)) {
            // 该应用需要精确到年
            QNBleLogger.d("精确到年计算");
            age = calcAgeByYear(birthday);
        }
        QNBleLogger.d("计算得到年龄 " + age);
        if (age < 3) {
            age = 3;
        }
        return age;
    }

    /**
     * 根据年龄，计算生日
     */
    public Date getDataByAge(int age) {
        Date nowTime = new Date();
        Calendar cal = Calendar.getInstance();
        // getYear() + 1900 gives the full calendar year, so an age of 30 sets the year thirty
        // years before the current one.
        cal.set(Calendar.YEAR, nowTime.getYear() + 1900 - age);
        if (birthday != null) {
            cal.set(Calendar.MONTH, birthday.getMonth());
            cal.set(Calendar.DATE, birthday.getDate());
        }
        return cal.getTime();
    }

    @Override
    public BleUser clone() {
        BleUser user = null;
        try {
            user = (BleUser) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return user;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    /**
     * Converts the algorithm choice into another code: 1 and 11 give 3, 2 and 12 give 4, 3 and 13
     * give 2, and 4 and 14 give 5. Any other value, including the default 0, falls to 4, so
     * choosing 13 returns 2 and choosing 0 returns 4.
     */
    public int getAlgorithmlibraryMethod() {
        int temType;
        switch (algorithm) {
            case 1:     // 标准
            case 11:    // 标准
                temType = 3;
                break;
            // These two cases give the same code as the default branch.
            case 2:
            case 12:
                temType = 4;
                break;
            case 3:     // 儿童
            case 13:    // 儿童
                temType = 2;
                break;
            case 4:     // 运动，在秤层面就是算法4
            case 14:    // 运动
                temType = 5;
                break;
            default:
                temType = 4;
                break;
        }
        return temType;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public Date getBirthday() {
        return birthday;
    }

    public double getBmi() {
        return bmi;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public double getFat() {
        return fat;
    }

    public int getFatGrade() {
        return fatGrade;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public IndicateConfig getIndicateConfig() {
        return indicateConfig;
    }

    public String getScaleUserId() {
        return scaleUserId;
    }

    public int getSportLevel() {
        return sportLevel;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public int getUserKey() {
        return userKey;
    }

    public VaCustomConfig getVaCustomConfig() {
        return vaCustomConfig;
    }

    public SelleLorConfig getSelleLorConfig() {
        return selleLorConfig;
    }

    public WspCustomConfig getWspCustomConfig() {
        return wspCustomConfig;
    }

    public boolean isBleTransfer() {
        return isBleTransfer;
    }

    public boolean isChangeScaleBodyAge() {
        return changeScaleBodyAge;
    }

    public boolean isCloseHeartRate() {
        return isCloseHeartRate;
    }

    public boolean isCloseMeasureBodyFat() {
        return isCloseMeasureBodyFat;
    }

    public boolean isEightScaleUseQuadMethod() {
        return eightScaleUseQuadMethod;
    }

    public boolean isHideIndicator() {
        return isHideIndicator;
    }

    public boolean isHideWeight() {
        return isHideWeight;
    }

    public boolean isNeedSyncUserInfo() {
        return needSyncUserInfo;
    }

    public boolean isPregnant() {
        return isPregnant;
    }

    public boolean isVisitorMode() {
        return visitorMode;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setBleTransfer(boolean bleTransfer) {
        isBleTransfer = bleTransfer;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setChangeScaleBodyAge(boolean changeScaleBodyAge) {
        this.changeScaleBodyAge = changeScaleBodyAge;
    }

    public void setCloseHeartRate(boolean closeHeartRate) {
        isCloseHeartRate = closeHeartRate;
    }

    public void setCloseMeasureBodyFat(boolean closeMeasureBodyFat) {
        isCloseMeasureBodyFat = closeMeasureBodyFat;
    }

    public void setClothesWeight(double clothesWeight) {
        this.clothesWeight = clothesWeight;
    }

    public void setEightScaleUseQuadMethod(boolean eightScaleUseQuadMethod) {
        this.eightScaleUseQuadMethod = eightScaleUseQuadMethod;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public void setFatGrade(int fatGrade) {
        this.fatGrade = fatGrade;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHideIndicator(boolean hideIndicator) {
        isHideIndicator = hideIndicator;
    }

    public void setHideWeight(boolean hideWeight) {
        isHideWeight = hideWeight;
    }

    public void setIndicateConfig(IndicateConfig indicateConfig) {
        this.indicateConfig = indicateConfig;
    }

    public void setNeedSyncUserInfo(boolean needSyncUserInfo) {
        this.needSyncUserInfo = needSyncUserInfo;
    }

    public void setPregnant(boolean pregnant) {
        isPregnant = pregnant;
    }

    public void setScaleUserId(String scaleUserId) {
        this.scaleUserId = scaleUserId;
    }

    public void setSportLevel(int sportLevel) {
        this.sportLevel = sportLevel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setUserKey(int userKey) {
        this.userKey = userKey;
    }

    public void setVaCustomConfig(VaCustomConfig vaCustomConfig) {
        this.vaCustomConfig = vaCustomConfig;
    }

    public void setSelleLorConfig(SelleLorConfig selleLorConfig) {
        this.selleLorConfig = selleLorConfig;
    }

    public void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
    }

    public void setWspCustomConfig(WspCustomConfig wspCustomConfig) {
        this.wspCustomConfig = wspCustomConfig;
    }

    /**
     * Lists every field, including userId and scaleUserId, and prints the config objects through
     * their own toString.
     */
    @Override
    public String toString() {
        return "BleUser{" +
                "height=" + height +
                ", birthday=" + birthday +
                ", gender=" + gender +
                ", userId='" + userId + '\'' +
                ", scaleUserId='" + scaleUserId + '\'' +
                ", fat=" + fat +
                ", bmi=" + bmi +
                ", clothesWeight=" + clothesWeight +

                ", needSyncUserInfo=" + needSyncUserInfo +
                ", visitorMode=" + visitorMode +
                ", userIndex=" + userIndex +
                ", userKey=" + userKey +

                ", algorithm=" + algorithm +
                ", sportLevel=" + sportLevel +
                ", athleteType=" + athleteType +
                ", indicateConfig=" + indicateConfig +

                ", fatGrade=" + fatGrade +
                ", isCloseMeasureBodyFat=" + isCloseMeasureBodyFat +
                ", isHideIndicator=" + isHideIndicator +
                ", isHideWeight=" + isHideWeight +
                ", isCloseHeartRate=" + isCloseHeartRate +
                ", isBleTransfer=" + isBleTransfer +
                ", vaCustomConfig=" + vaCustomConfig +
                ", selleLorConfig=" + selleLorConfig +
                ", isPregnant=" + isPregnant +
                ", changeScaleBodyAge=" + changeScaleBodyAge +
                ", wspCustomConfig=" + wspCustomConfig +
                ", eightScaleUseQuadMethod=" + eightScaleUseQuadMethod +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.height);
        // A null birthday is written as -1 and read back as null.
        dest.writeLong(this.birthday != null ? this.birthday.getTime() : -1);
        dest.writeInt(this.gender);
        dest.writeString(this.userId);
        dest.writeString(this.scaleUserId);
        dest.writeDouble(this.fat);
        dest.writeDouble(this.bmi);
        dest.writeDouble(this.clothesWeight);
        // Booleans travel as single bytes, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.needSyncUserInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.visitorMode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.userIndex);
        dest.writeInt(this.userKey);
        dest.writeInt(this.algorithm);
        dest.writeInt(this.sportLevel);
        dest.writeInt(this.athleteType);
        dest.writeInt(this.fatGrade);
        // writeParcelable also handles a null config, so unset configs come back as null.
        dest.writeParcelable(this.indicateConfig, flags);
        dest.writeByte(this.isCloseMeasureBodyFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHideIndicator ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHideWeight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCloseHeartRate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBleTransfer ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.vaCustomConfig, flags);
        dest.writeParcelable(this.selleLorConfig, flags);
        dest.writeByte(this.isPregnant ? (byte) 1 : (byte) 0);
        dest.writeByte(this.changeScaleBodyAge ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.wspCustomConfig, flags);
        dest.writeByte(this.eightScaleUseQuadMethod ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. It is used only through
     * CREATOR.
     */
    protected BleUser(Parcel in) {
        this.height = in.readInt();
        long tmpBirthday = in.readLong();
        this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
        this.gender = in.readInt();
        this.userId = in.readString();
        this.scaleUserId = in.readString();
        this.fat = in.readDouble();
        this.bmi = in.readDouble();
        this.clothesWeight = in.readDouble();
        this.needSyncUserInfo = in.readByte() != 0;
        this.visitorMode = in.readByte() != 0;
        this.userIndex = in.readInt();
        this.userKey = in.readInt();
        this.algorithm = in.readInt();
        this.sportLevel = in.readInt();
        this.athleteType = in.readInt();
        this.fatGrade = in.readInt();
        // Each config is read with its own class's loader so that the Parcelable class can be
        // found when the parcel is unpacked.
        this.indicateConfig = in.readParcelable(IndicateConfig.class.getClassLoader());
        this.isCloseMeasureBodyFat = in.readByte() != 0;
        this.isHideIndicator = in.readByte() != 0;
        this.isHideWeight = in.readByte() != 0;
        this.isCloseHeartRate = in.readByte() != 0;
        this.isBleTransfer = in.readByte() != 0;
        this.vaCustomConfig = in.readParcelable(VaCustomConfig.class.getClassLoader());
        this.selleLorConfig = in.readParcelable(SelleLorConfig.class.getClassLoader());
        this.isPregnant = in.readByte() != 0;
        this.changeScaleBodyAge = in.readByte() != 0;
        this.wspCustomConfig = in.readParcelable(WspCustomConfig.class.getClassLoader());
        this.eightScaleUseQuadMethod = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild BleUser objects and arrays from a
     * Parcel.
     */
    public static final Creator<BleUser> CREATOR = new Creator<BleUser>() {
        @Override
        public BleUser createFromParcel(Parcel source) {
            return new BleUser(source);
        }

        @Override
        public BleUser[] newArray(int size) {
            return new BleUser[size];
        }
    };
}
