/*
 * Static helpers for the scale protocol code: turn a raw integer weight into a value, test whether
 * a string has a coordinate shape, copy a BleUser into a UserInfo with the algorithm chosen from
 * scale support, and map a precision index to a kilogram or pound step. They share no state.
 */
package com.dravanex.scale.wsp.utils;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.wsp.model.send.UserInfo;
import com.dravanex.utils.QNWspLogger;

import java.util.regex.Pattern;

public class WspUtils {

    /**
     * Optional sign, up to three digits, an optional decimal point, then at least one digit,
     * anchored at both ends: "-122.45" and "39" match, "1234.5" and "12." do not.
     */
    private static final String LATLONG = "^[-+]?\\d{0,3}\\.?\\d+$";

    /**
     * Multiplies the raw value by the delta, then divides by 10 until the result is at most 300;
     * for example 6250 with delta 0.1 gives about 625, then about 62.5. Zero or negative products
     * come back unchanged.
     */
    public static double decodeWeight(int value, double delta) {
        double calWeight = value * delta;
        while (calWeight > 300) {
            calWeight /= 10;
        }
        return calWeight;
    }

    /**
     * 判断字符串是否是经纬度
     *
     * @param value 判断值
     */
    public static boolean isLatOrLong(String value) {
        return Pattern.compile(LATLONG).matcher(value).matches();
    }

    /**
     * Any value other than 0 or 1 is logged and yields 0, the same result as input 1.
     */
    private static int transBleUserGenderToUserInfoGender(int gender) {
        // BleUser 的 0/1 对应 UserInfo 的 1/0
        switch (gender) {
            case 0:
                return 1;
            case 1:
                return 0;
            default:
                QNWspLogger.e("BleUser 传入的性别错误，设置默认为男");
                return 0;
        }
    }

    public static UserInfo transBleUserToUserInfo(BleUser user, BleScale bleScale) {
        UserInfo userInfo = new UserInfo();
        userInfo.setHeight(user.getHeight());
        userInfo.setUserIndex(user.getUserIndex());
        userInfo.setGender(transBleUserGenderToUserInfoGender(user.getGender()));
        userInfo.setAge(user.calcAge());
        userInfo.setKey(user.getUserKey());
        int useAlgorithm = user.getAlgorithm();
        // 8电极秤要查询是否支持四电极算法
        if (bleScale.isSupportWSPEight()
                && !(user.isEightScaleUseQuadMethod() && bleScale.isEightScaleSupportQuadMethod())) {
            // Reached on an eight-electrode scale unless the user asks for the four-electrode
            // method and the scale supports it; a user asking for it on a scale without it still
            // gets 7.
            useAlgorithm = 7;
        }
        userInfo.setAlgorithm(useAlgorithm);
        userInfo.setDate(user.getBirthday());
        userInfo.setSportLevel(user.getSportLevel());

        userInfo.setCloseMeasureBodyFat(user.isCloseMeasureBodyFat());
        userInfo.setHideIndicator(user.isHideIndicator());
        userInfo.setHideWeight(user.isHideWeight());


        userInfo.setCloseHeartRate(user.isCloseHeartRate());
        userInfo.setBleTransfer(user.isBleTransfer());
        return userInfo;
    }

    /**
     * Index 3 gives 0.1; index 0 and any index outside 0 to 7 give 0.
     */
    public static double transWeightKGRatio(int precision) {
        double ratio = 0;
        switch (precision) {
            case 0:
                ratio = 0;
                break;
            case 1:
                ratio = 0.5;
                break;
            case 2:
                ratio = 0.2;
                break;
            case 3:
                ratio = 0.1;
                break;
            case 4:
                ratio = 0.05;
                break;
            case 5:
                ratio = 0.02;
                break;
            case 6:
                ratio = 0.01;
                break;
            case 7:
                ratio = 0.005;
                break;
        }
        return ratio;
    }

    /**
     * Each pound step equals the kilogram step one index lower, e.g. index 2 gives 0.5 here and
     * index 1 gives 0.5 there; out-of-range indices give 0.
     */
    public static double transWeightLBRatio(int precision) {
        double ratio = 0;
        switch (precision) {
            case 0:
                ratio = 0;
                break;
            case 1:
                ratio = 1;
                break;
            case 2:
                ratio = 0.5;
                break;
            case 3:
                ratio = 0.2;
                break;
            case 4:
                ratio = 0.1;
                break;
            case 5:
                ratio = 0.05;
                break;
            case 6:
                ratio = 0.02;
                break;
            case 7:
                ratio = 0.01;
                break;
        }
        return ratio;
    }

}
