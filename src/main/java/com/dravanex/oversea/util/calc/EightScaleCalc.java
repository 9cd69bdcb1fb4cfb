/*
 * Turns the resistances an eight-electrode scale reports into segmental body composition by
 * calling calculation methods on BleScaleData. generateFinalData is the entry point. It routes by
 * scale capability to wspEightScale, vaEightScale or normalEightScale, and these paths all end in
 * calcEightData. calcEightData reads a per-user, per-device Kalman V2 flag and the last valid
 * eight-electrode record from repository singletons, then picks one of two library calls based on
 * whether bodyfat is already positive. After the calculation, generateFinalData may rewrite the
 * user's algorithm number and the data's method, so that step must come last.
 */
package com.dravanex.oversea.util.calc;

import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl;
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl;
import com.dravanex.oversea.user.bean.MeasureDataBean;
import com.dravanex.oversea.util.MethodUtils;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.Arrays;

/**
 * Holds no fields. Every method is static, and shared state lives only in the
 * DeviceInfoRepositoryImpl, MeasureDataRepositoryImpl, MethodUtils and LogInterceptor singletons.
 */
public class EightScaleCalc {
    /**
     * Loads the context that the five-argument overload needs: the Kalman V2 flag for this user
     * and scale MAC, and the previous valid eight-electrode record. It then delegates. The
     * returned boolean is that overload's result, meaning whether the V2 path ran.
     */
    public static boolean calcEightData(BleUser bleUser, BleScaleData scaleData, boolean v2Method, int algorithm8Version) {
        // 是否使用滤波算法
        boolean v2 = DeviceInfoRepositoryImpl.INSTANCE.isUserKalmanV2(bleUser.getUserId(), scaleData.getMac());
        // 查询上一条测量数据
        MeasureDataBean lastMeasureDataBean;
        // Both v2Method and the freshly read Kalman flag go to the repository query. A null result
        // is allowed; the delegate treats it as "no history" and passes zeros or an empty filter
        // state instead.
        lastMeasureDataBean = MeasureDataRepositoryImpl.INSTANCE.getLastEightElectrodesValidMeasureData(bleUser.getUserId(), v2Method, v2);
        // The delegate reads the Kalman flag again itself, so the value read above only shapes the
        // history lookup.
        return calcEightData(bleUser, scaleData, lastMeasureDataBean, v2Method, algorithm8Version);
    }

    /**
     * 计算专业秤数据
     * 基础参数由调用者传递
     *
     * @param height    用户身高
     * @param gender
     * @param age
     * @param scaleData
     */
    public static void calcMajorBodyData(int height, int gender, int age, BleScaleData scaleData) {
        // The log entries before and after the calculation let the BLE log show how
        // calcSpecialtyBodyData changed scaleData.
        LogInterceptor.INSTANCE.logAndWriteBle("专业秤数据计算前"
                + " height = [" + height + "]"
                + ", gender = [" + gender + "]"
                + ", age = [" + age + "]"
                + ", scaleData = [" + scaleData + "]");
        // Passes the weight and the ten resistances that scaleData already holds, five segments at
        // each of the 20 and 100 suffixes, plus a trailing 1. Unlike calcEightData, no fallback to
        // the origin resistances is applied here.
        scaleData.calcSpecialtyBodyData(height, gender, age, scaleData.getWeight(),
                scaleData.getResistanceRH20(), scaleData.getResistanceLH20(), scaleData.getResistanceT20(), scaleData.getResistanceRF20(), scaleData.getResistanceLF20(),
                scaleData.getResistanceRH100(), scaleData.getResistanceLH100(), scaleData.getResistanceT100(), scaleData.getResistanceRF100(), scaleData.getResistanceLF100(),
                1);
        LogInterceptor.INSTANCE.logAndWriteBle("专业秤数据计算后"
                + " height = [" + height + "]"
                + ", gender = [" + gender + "]"
                + ", age = [" + age + "]"
                + ", scaleData = [" + scaleData + "]");
    }

    /**
     * Yields the user's athlete type only when isEightScaleUseQuadMethod is set, and 0 otherwise.
     * It is evaluated inside each library call's argument list, so every calculation logs the
     * value it used.
     */
    public static int eightAthlete(BleUser bleUser) {
        int athlete = 0;
        if (bleUser.isEightScaleUseQuadMethod()) {
            athlete = bleUser.getAthleteType();
        }
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "athlete: " + athlete);
        return athlete;
    }

    /**
     * Only the V1 library call uses the category. A positive bodyfat always gives
     * CATEGORY_SINGLE_BLE_QUAD, whatever v2Method is. Otherwise v2Method chooses between
     * SINGLE_BLE_EIGHT and DOUBLE_EIGHT. For example, bodyfat 0 on a category-127 scale makes
     * v2Method true and gives SINGLE_BLE_EIGHT.
     */
    private static int eightCategory(boolean v2Method, BleScaleData scaleData) {
        int category = 0;
        if (scaleData.getBodyfat() > 0) {
            category = BleScaleData.CATEGORY_SINGLE_BLE_QUAD;
        } else {
            if (v2Method) {
                category = BleScaleData.CATEGORY_SINGLE_BLE_EIGHT;
            } else {
                category = BleScaleData.CATEGORY_DOUBLE_EIGHT;
            }
        }
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "category: " + category);
        return category;
    }

    /**
     * Follows the same gate as eightAthlete: 0 unless the quad-method flag is set, and otherwise
     * the library method number that getAlgorithmLibraryMethod maps from the user's current
     * algorithm.
     */
    public static int eightVersion(BleUser bleUser) {
        int version = 0;
        if (bleUser.isEightScaleUseQuadMethod()) {
            version = getAlgorithmLibraryMethod(bleUser);

        }
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "version: " + version);
        return version;
    }

    /**
     * 生成最终的数据对象
     *
     * @param scaleMeasuredBean 数据对象
     * @param scale             体脂秤
     */
    public static void generateFinalData(ScaleMeasuredBean scaleMeasuredBean, BleScale scale, int algorithm8Version) {
        // The user and data objects are taken from the bean and changed in place. Nothing is
        // returned, so callers read the results back from scaleMeasuredBean.
        BleUser bleUser = scaleMeasuredBean.getUser();
        BleScaleData scaleData = scaleMeasuredBean.getData();
        LogInterceptor.INSTANCE.logAndWriteBle("bleUser method: " + bleUser.getAlgorithm());
        LogInterceptor.INSTANCE.logAndWriteBle("bleScale method: " + scale.getAlgorithm());
        // WSP eight support is tested first, so a WSP scale with category 134 or 152 takes the WSP
        // path and never reaches vaEightScale.
        if (scale.isSupportWSPEight()) {
            wspEightScale(bleUser, scale, scaleData, algorithm8Version);
        } else {
            // Categories 134 and 152 without WSP support go through vaEightScale, which can skip
            // the calculation for one user index. Every other category, 127 included, goes to
            // normalEightScale.
            if (scale.getScaleCategory() == 134 || scale.getScaleCategory() == 152) {
                vaEightScale(bleUser, scale, scaleData, algorithm8Version);
            } else {
                normalEightScale(bleUser, scale, scaleData, algorithm8Version);
            }
        }
        // This must run after the calculation branch, because eightVersion reads
        // bleUser.getAlgorithm() during the calculation and this block overwrites it. It also
        // replaces any method 14 that the branches set, whenever the quad-method flag is on.
        if (bleUser.isEightScaleUseQuadMethod()) {
            int algorithm = restoreAlgorithm(bleUser, scale);
            bleUser.setAlgorithm(algorithm);
            // The method is written through the bean rather than the local scaleData. Both come
            // from the same getter, so in practice they refer to the same data.
            scaleMeasuredBean.getData().setMethod(algorithm);
        }
    }

    /**
     * Maps the user's algorithm number to the number the library expects: 3 or 13 gives 2, 1 or 11
     * gives 3, 4 or 14 gives 5, and every other value, including 2, 12 and 0, gives 4. For
     * example, algorithm 11 fails the first test, matches the second and returns 3.
     */
    private static int getAlgorithmLibraryMethod(BleUser bleUser) {
        // 将用户算法映射为算法库使用的方法编号
        int algorithm = bleUser.getAlgorithm();
        if (algorithm == 3 || bleUser.getAlgorithm() == 13) {
            return 2;
        } else if (bleUser.getAlgorithm() == 1 || bleUser.getAlgorithm() == 11) {
            return 3;
        } else if (bleUser.getAlgorithm() != 2 && bleUser.getAlgorithm() != 12
                && (bleUser.getAlgorithm() == 4 || bleUser.getAlgorithm() == 14)) {
            return 5;
        }
        return 4;
    }

    /**
     * Categories 134, 152 and 127 make v2Method true. That affects eightCategory and the history
     * query in the three-argument calcEightData.
     */
    private static boolean isBleEightScale(int category) {
        return category == 134 ||
                category == 152 ||
                category == 127;
    }

    /**
     * Runs the calculation for one measurement. When the scale already supplied bodyfat, it
     * protects the device's whole-body values by computing on a clone and copying back only
     * selected fields.
     */
    public static void normalEightScale(BleUser bleUser, BleScale scale, BleScaleData scaleData, int algorithm8Version) {
        // 是否是八电极版
        boolean v2Method = isBleEightScale(scale.getScaleCategory());
        // A positive bodyfat means the scale supplied its own body fat. Zero or a negative value
        // takes the else branch, where the calculation writes straight into scaleData.
        if (scaleData.getBodyfat() > 0.0) {
            // The cast relies on BleScaleData.clone returning a BleScaleData. Working on the copy
            // keeps the original bodyfat and the other whole-body fields in scaleData unchanged.
            BleScaleData scaleDataTmp = (BleScaleData) scaleData.clone();
            // A false return means the V1 path ran, so score, BMR and LBM come from the copy. A
            // true return means V2 ran. In that case those three fields keep their device values,
            // and the method is set to 14 instead.
            if (!calcEightData(bleUser, scaleDataTmp, v2Method, algorithm8Version)) {
                scaleData.setScore(scaleDataTmp.getScore());
                scaleData.setBmr(scaleDataTmp.getBmr());
                scaleData.setLbm(scaleDataTmp.getLbm());
            } else {
                scaleData.setMethod(14);
            }
            // The segmental fat and muscle values, the girth measurements and whr are copied back
            // whichever path ran.
            scaleData.setFatRH(scaleDataTmp.getFatRH());
            scaleData.setFatLH(scaleDataTmp.getFatLH());
            scaleData.setFatT(scaleDataTmp.getFatT());
            scaleData.setFatRF(scaleDataTmp.getFatRF());
            scaleData.setFatLF(scaleDataTmp.getFatLF());
            scaleData.setMuscleRH(scaleDataTmp.getMuscleRH());
            scaleData.setMuscleLH(scaleDataTmp.getMuscleLH());
            scaleData.setMuscleT(scaleDataTmp.getMuscleT());
            scaleData.setMuscleRF(scaleDataTmp.getMuscleRF());
            scaleData.setMuscleLF(scaleDataTmp.getMuscleLF());
            scaleData.setBust(scaleDataTmp.getBust());
            scaleData.setWaistline(scaleDataTmp.getWaistline());
            scaleData.setNeck(scaleDataTmp.getNeck());
            scaleData.setRightUpperArm(scaleDataTmp.getRightUpperArm());
            scaleData.setLeftUpperArm(scaleDataTmp.getLeftUpperArm());
            scaleData.setRightThigh(scaleDataTmp.getRightThigh());
            scaleData.setLeftThigh(scaleDataTmp.getLeftThigh());
            scaleData.setPaunch(scaleDataTmp.getPaunch());
            scaleData.setHip(scaleDataTmp.getHip());
            scaleData.setWhr(scaleDataTmp.getWhr());
        } else {
            // With no positive device bodyfat, there are no device values to protect, so the
            // calculation works directly on scaleData.
            calcEightData(bleUser, scaleData, v2Method, algorithm8Version);
        }
    }

    /**
     * For quad-method users on WSP or category 134/152 scales, maps the algorithm number back
     * through MethodUtils. In every other case it returns the user's current algorithm unchanged,
     * so the setter in generateFinalData then writes back the same value.
     */
    public static int restoreAlgorithm(BleUser bleUser, BleScale scale) {
        if (bleUser.isEightScaleUseQuadMethod()) {
            int algorithm = bleUser.getAlgorithm();
            if (scale.isSupportWSPEight() || scale.getScaleCategory() == 134
                    || scale.getScaleCategory() == 152) {
                int tempAlgorithm = algorithm;
                // The athlete restore must run first, because its output is the input to
                // restoreWspUserAlgorithm. Reversing the order would map a different number.
                // Athlete types other than 1 skip that step.
                if (bleUser.getAthleteType() == 1) {
                    // 使用了专业版的算法 恢复为专业版的用户算法
                    tempAlgorithm = MethodUtils.INSTANCE.restoreWspUserAthleteAlgorithm(algorithm);
                }
                return MethodUtils.INSTANCE.restoreWspUserAlgorithm(tempAlgorithm);
            }
        }
        return bleUser.getAlgorithm();
    }

    /**
     * Any user index other than 254 gets the normal calculation. For index 254, no body
     * composition is computed here at all.
     */
    private static void vaEightScale(BleUser bleUser, BleScale scale, BleScaleData scaleData, int algorithm8Version) {
        if (bleUser.getUserIndex() != 254) {
            normalEightScale(bleUser, scale, scaleData, algorithm8Version);
        } else {
            // The log text describes this case as a visitor on the Kalman algorithm. Only the
            // method field is set to 14, and scaleData is otherwise left exactly as received.
            if (DeviceInfoRepositoryImpl.INSTANCE.isUserKalmanV2(bleUser.getUserId(), scaleData.getMac())) {
                LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "游客使用了卡曼算法，手动赋值算法字段");
                scaleData.setMethod(14);
            }
        }
    }

    /**
     * Runs the normal calculation and then rescales three whole-body fields into percentages of
     * weight, but only when the scale itself reported a body fat.
     */
    private static void wspEightScale(BleUser bleUser, BleScale scale, BleScaleData scaleData, int algorithm8Version) {
        // When the scale supports visitor resistance adjustment and the user is in visitor mode,
        // the method returns before any calculation. The scale data keeps its received values,
        // apart from what generateFinalData does afterwards.
        if (scale.isSupportVisitorResistanceAdjust() && bleUser.isVisitorMode()) {
            return;
        }
        // Captured before normalEightScale runs, because with zero bodyfat that call writes
        // directly into scaleData. The test below must reflect what the scale sent, not what was
        // computed.
        boolean bodyFatOneChannel = scaleData.getBodyfat() == 0;
        normalEightScale(bleUser, scale, scaleData, algorithm8Version);
        // The test is "not equal to 0", while normalEightScale tests "greater than 0". A negative
        // bodyfat therefore gets the direct calculation and is also rescaled here.
        if (!bodyFatOneChannel) {
            // Divides each value by weight and multiplies by 100. For example, water 36.0 with
            // weight 60.0 becomes 60.0. A weight of 0 yields Infinity or NaN under double
            // arithmetic.
            scaleData.setWater(scaleData.getWater() / scaleData.getWeight() * 100.0);
            scaleData.setMuscle(scaleData.getMuscle() / scaleData.getWeight() * 100.0);
            scaleData.setProtein(scaleData.getProtein() / scaleData.getWeight() * 100.0);
        }
    }

    /**
     * 计算八电极数据
     * 八电极算法的最终计算交给算法库处理
     *
     * @param scaleData           测量结果
     * @param lastMeasureDataBean 上一条有效的八电极测量数据
     */
    public static boolean calcEightData(BleUser bleUser, BleScaleData scaleData, MeasureDataBean lastMeasureDataBean, boolean v2Method, int algorithm8Version) {
        // Builds the inputs for one of two library calls. The choice depends on whether bodyfat is
        // positive and whether the user/device Kalman V2 flag is on. It returns that flag, which
        // callers use to mark the method.
        LogInterceptor.INSTANCE.logAndWriteBle("当前算法库: " + scaleData.getVersion());
        // Height is widened to double for the library calls. Age is computed from the user each
        // time this method runs.
        final double height = bleUser.getHeight();
        final int gender = bleUser.getGender();
        final int age = bleUser.calcAge();
        // 是否使用滤波算法
        boolean useKalmanV2 = DeviceInfoRepositoryImpl.INSTANCE.isUserKalmanV2(bleUser.getUserId(), scaleData.getMac());
        // Only an algorithm8Version of exactly 1 gives segVersion 1. For example, 0 or 2 both give
        // 0. Only the V2 calls receive segVersion.
        int segVersion = algorithm8Version == 1 ? 1 : 0;
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "-------------------八电极数据计算前-------------------");
        LogInterceptor.INSTANCE.logAndWriteBle("BleScaleData: " + scaleData.toString());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "-------------------calcSpecialtyQuadElectrodeBodyDataFit-------------------");
        // The category is derived before the branch so it can be logged. Only the V1 calls pass it
        // on.
        int category = eightCategory(v2Method, scaleData);
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "category: " + category);
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "height: " + height);
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "gender: " + gender);
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "age: " + age);
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "weight: " + scaleData.getWeight());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "algorithm8Version: " + algorithm8Version);
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "isUseKalmanV2: " + useKalmanV2);
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "segVersion: " + segVersion);
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceRH20: " + scaleData.getResistanceRH20());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceLH20: " + scaleData.getResistanceLH20());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceT20: " + scaleData.getResistanceT20());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceRF20: " + scaleData.getResistanceRF20());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceLF20: " + scaleData.getResistanceLF20());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceRH100: " + scaleData.getResistanceRH100());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceLH100: " + scaleData.getResistanceLH100());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceT100: " + scaleData.getResistanceT100());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceRF100: " + scaleData.getResistanceRF100());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceLF100: " + scaleData.getResistanceLF100());
        // Each resistance falls back to its origin value when the processed one is zero or
        // negative. For example, RH20 0.0 with origin 412.5 gives 412.5. Only the multi-frequency
        // V1 calls use these ten locals; the single-frequency calls pass the getters directly.
        double rh20 = scaleData.getResistanceRH20() <= 0.0 ? scaleData.getOriginResistanceRH20() : scaleData.getResistanceRH20();
        double lh20 = scaleData.getResistanceLH20() <= 0.0 ? scaleData.getOriginResistanceLH20() : scaleData.getResistanceLH20();
        double t20 = scaleData.getResistanceT20() <= 0.0 ? scaleData.getOriginResistanceT20() : scaleData.getResistanceT20();
        double rf20 = scaleData.getResistanceRF20() <= 0.0 ? scaleData.getOriginResistanceRF20() : scaleData.getResistanceRF20();
        double lf20 = scaleData.getResistanceLF20() <= 0.0 ? scaleData.getOriginResistanceLF20() : scaleData.getResistanceLF20();
        double rh100 = scaleData.getResistanceRH100() <= 0.0 ? scaleData.getOriginResistanceRH100() : scaleData.getResistanceRH100();
        double lh100 = scaleData.getResistanceLH100() <= 0.0 ? scaleData.getOriginResistanceLH100() : scaleData.getResistanceLH100();
        double t100 = scaleData.getResistanceT100() <= 0.0 ? scaleData.getOriginResistanceT100() : scaleData.getResistanceT100();
        double rf100 = scaleData.getResistanceRF100() <= 0.0 ? scaleData.getOriginResistanceRF100() : scaleData.getResistanceRF100();
        double lf100 = scaleData.getResistanceLF100() <= 0.0 ? scaleData.getOriginResistanceLF100() : scaleData.getResistanceLF100();
        // A positive bodyfat selects the single-frequency branch. Zero or a negative value takes
        // the multi-frequency branch below.
        if (scaleData.getBodyfat() > 0.0) {
            // 单频体脂的八电极算法
            if (useKalmanV2) {
                // V2算法
                LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "八电极数据计算V2版本");
                // The kalman string is saved before the call and written back after it. This way,
                // whatever the V2 call stores in that field is replaced by the value scaleData
                // held before. The call itself receives filter flag 0 and an empty state.
                String kalman = scaleData.getKalman();
                scaleData.calcKalmanSpecialtyV2BodyData(eightVersion(bleUser), eightAthlete(bleUser),
                        segVersion,
                        height, gender,
                        age, scaleData.getWeight(),
                        scaleData.getResistanceRH20(),
                        scaleData.getResistanceLH20(),
                        scaleData.getResistanceT20(),
                        scaleData.getResistanceRF20(),
                        scaleData.getResistanceLF20(),
                        scaleData.getResistanceRH100(),
                        scaleData.getResistanceLH100(),
                        scaleData.getResistanceT100(),
                        scaleData.getResistanceRF100(),
                        scaleData.getResistanceLF100(),
                        0,
                        "");
                scaleData.setKalman(kalman);
            } else {
                // V1算法
                if (lastMeasureDataBean == null) {
                    // With no previous record, every history argument is 0.0, including the
                    // previous resistances, weight, both timestamps and the girths.
                    scaleData.calcSpecialtyQuadElectrodeBodyDataFit(algorithm8Version,
                            category,
                            eightVersion(bleUser),
                            eightAthlete(bleUser),
                            height, gender, age, scaleData.getWeight(),
                            scaleData.getResistanceRH20(),
                            scaleData.getResistanceLH20(),
                            scaleData.getResistanceT20(),
                            scaleData.getResistanceRF20(),
                            scaleData.getResistanceLF20(),
                            scaleData.getResistanceRH100(),
                            scaleData.getResistanceLH100(),
                            scaleData.getResistanceT100(),
                            scaleData.getResistanceRF100(),
                            scaleData.getResistanceLF100(),
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0
                    );
                } else {

                    // When history exists, the single-frequency call takes only the nine girth
                    // values from the last record. The previous resistances, weight and timestamps
                    // are still passed as 0.0.
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastTimestamp: " + lastMeasureDataBean.getTimeStamp());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastChest: " + lastMeasureDataBean.getSeaChest());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastWaist: " + lastMeasureDataBean.getSeaWaist());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastNeck: " + lastMeasureDataBean.getSeaNeck());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastHip: " + lastMeasureDataBean.getSeaHip());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastRightArm: " + lastMeasureDataBean.getSeaRightArm());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastLeftArm: " + lastMeasureDataBean.getSeaLeftArm());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastRightThigh: " + lastMeasureDataBean.getSeaRightThigh());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastLeftThigh: " + lastMeasureDataBean.getSeaLeftThigh());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastAbdomen: " + lastMeasureDataBean.getSeaAbdomen());

                    scaleData.calcSpecialtyQuadElectrodeBodyDataFit(algorithm8Version,
                            category,
                            eightVersion(bleUser),
                            eightAthlete(bleUser),
                            height, gender, age, scaleData.getWeight(),
                            scaleData.getResistanceRH20(),
                            scaleData.getResistanceLH20(),
                            scaleData.getResistanceT20(),
                            scaleData.getResistanceRF20(),
                            scaleData.getResistanceLF20(),
                            scaleData.getResistanceRH100(),
                            scaleData.getResistanceLH100(),
                            scaleData.getResistanceT100(),
                            scaleData.getResistanceRF100(),
                            scaleData.getResistanceLF100(),
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            lastMeasureDataBean.getSeaChest(),
                            lastMeasureDataBean.getSeaWaist(),
                            lastMeasureDataBean.getSeaNeck(),
                            lastMeasureDataBean.getSeaHip(),
                            lastMeasureDataBean.getSeaRightArm(),
                            lastMeasureDataBean.getSeaLeftArm(),
                            lastMeasureDataBean.getSeaRightThigh(),
                            lastMeasureDataBean.getSeaLeftThigh(),
                            lastMeasureDataBean.getSeaAbdomen()
                    );
                }
            }
        } else {
            // 多频体脂的八电极算法
            if (useKalmanV2) {
                // This branch feeds the filter with the raw origin resistances and with the filter
                // state stored on the last record.
                LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "原始阻抗: " + scaleData.getOriginResistances());
                // Without a previous record, the filter state stays empty while isUseKalman
                // remains 1.
                String kalman = "";
                if (lastMeasureDataBean != null) {
                    kalman = lastMeasureDataBean.getKalman();
                }
                LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "kalman: " + kalman);
                int isUseKalman = 1;  // 是否使用卡曼滤波
                // Starts from the raw origin resistances, not the processed ones or the fallback
                // locals computed above.
                double originResistanceRH20 = scaleData.getOriginResistanceRH20();
                double originResistanceLH20 = scaleData.getOriginResistanceLH20();
                double originResistanceT20 = scaleData.getOriginResistanceT20();
                double originResistanceRF20 = scaleData.getOriginResistanceRF20();
                double originResistanceLF20 = scaleData.getOriginResistanceLF20();
                double originResistanceRH100 = scaleData.getOriginResistanceRH100();
                double originResistanceLH100 = scaleData.getOriginResistanceLH100();
                double originResistanceT100 = scaleData.getOriginResistanceT100();
                double originResistanceRF100 = scaleData.getOriginResistanceRF100();
                double originResistanceLF100 = scaleData.getOriginResistanceLF100();
                boolean zeroResistance = false;
                // Checks the comma-separated raw readings for any entry of zero or less. For
                // example, "410.2, 0, 395.1" trims "0", parses it as 0f and sets the flag. Entries
                // that do not parse are skipped, and a null string leaves the flag false.
                String originResistances = scaleData.getOriginResistances();
                if (originResistances != null) {
                    zeroResistance = Arrays.stream(originResistances.split(",")).anyMatch(resistance -> {
                        try {
                            float f = Float.parseFloat(resistance.trim());
                            return f <= 0f;
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    });
                }
                // The comment here says a raw reading of zero means the resistances were
                // simulated. The call then switches to the processed resistances, turns the filter
                // off and drops the previous filter state, so that simulated data does not feed
                // the filter.
                if (zeroResistance) {
                    // 此次计算的阻抗为默认阻抗，不能直接用，此次算法也不能用
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "存在为0的原始阻抗，此次数据阻抗为模拟而来，isUseKalman赋值为0，kalman赋值为空");
                    originResistanceRH20 = scaleData.getResistanceRH20();
                    originResistanceLH20 = scaleData.getResistanceLH20();
                    originResistanceT20 = scaleData.getResistanceT20();
                    originResistanceRF20 = scaleData.getResistanceRF20();
                    originResistanceLF20 = scaleData.getResistanceLF20();
                    originResistanceRH100 = scaleData.getResistanceRH100();
                    originResistanceLH100 = scaleData.getResistanceLH100();
                    originResistanceT100 = scaleData.getResistanceT100();
                    originResistanceRF100 = scaleData.getResistanceRF100();
                    originResistanceLF100 = scaleData.getResistanceLF100();
                    isUseKalman = 0;
                    kalman = "";
                    // 不能使用卡曼滤波
                }
                // Whichever resistance set survived the check is passed, together with isUseKalman
                // and kalman. The library call receives the filter state, unlike the
                // single-frequency V2 call, which gets 0 and an empty string.
                scaleData.calcKalmanSpecialtyV2BodyData(eightVersion(bleUser), eightAthlete(bleUser),
                        segVersion,
                        height, gender,
                        age, scaleData.getWeight(),
                        originResistanceRH20,
                        originResistanceLH20,
                        originResistanceT20,
                        originResistanceRF20,
                        originResistanceLF20,
                        originResistanceRH100,
                        originResistanceLH100,
                        originResistanceT100,
                        originResistanceRF100,
                        originResistanceLF100,
                        isUseKalman,
                        kalman
                );
                LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "使用解析后的数据执行V2版本计算");
            } else {
                // V1算法
                if (lastMeasureDataBean == null) {
                    // The multi-frequency V1 call without history uses the fallback resistances
                    // and passes 0.0 for every history argument.
                    scaleData.calcSpecialtyQuadElectrodeBodyDataFit(algorithm8Version,
                            category,
                            eightVersion(bleUser),
                            eightAthlete(bleUser),
                            height, gender, age, scaleData.getWeight(),
                            rh20,
                            lh20,
                            t20,
                            rf20,
                            lf20,
                            rh100,
                            lh100,
                            t100,
                            rf100,
                            lf100,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                            0.0
                    );
                } else {
                    // The previous record's resistances and weight are logged, as well as its
                    // girths, because this variant also passes them to the library.
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastWeight: " + lastMeasureDataBean.getWeight());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastTimestamp: " + lastMeasureDataBean.getTimeStamp());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastResistanceRH20: " + lastMeasureDataBean.getResistance20RightArm());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastResistanceLH20: " + lastMeasureDataBean.getResistance20LeftArm());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastResistanceT20: " + lastMeasureDataBean.getResistance20Trunk());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastResistanceRF20: " + lastMeasureDataBean.getResistance20RightLeg());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastResistanceLF20: " + lastMeasureDataBean.getResistance20LeftLeg());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastResistanceRH100: " + lastMeasureDataBean.getResistance100RightArm());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastResistanceLH100: " + lastMeasureDataBean.getResistance100LeftArm());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastResistanceT100: " + lastMeasureDataBean.getResistance100Trunk());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastResistanceRF100: " + lastMeasureDataBean.getResistance100RightLeg());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastResistanceLF100: " + lastMeasureDataBean.getResistance100LeftLeg());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastChest: " + lastMeasureDataBean.getSeaChest());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastWaist: " + lastMeasureDataBean.getSeaWaist());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastNeck: " + lastMeasureDataBean.getSeaNeck());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastHip: " + lastMeasureDataBean.getSeaHip());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastRightArm: " + lastMeasureDataBean.getSeaRightArm());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastLeftArm: " + lastMeasureDataBean.getSeaLeftArm());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastRightThigh: " + lastMeasureDataBean.getSeaRightThigh());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastLeftThigh: " + lastMeasureDataBean.getSeaLeftThigh());
                    LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "lastAbdomen: " + lastMeasureDataBean.getSeaAbdomen());

                    // Passes the previous resistances, previous weight, the current measure time
                    // converted from milliseconds to seconds, the stored previous timestamp, and
                    // the nine previous girths. For example, a measure time of 90,000 ms is passed
                    // as 90.0.
                    scaleData.calcSpecialtyQuadElectrodeBodyDataFit(algorithm8Version,
                            category,
                            eightVersion(bleUser),
                            eightAthlete(bleUser),
                            height, gender, age, scaleData.getWeight(),
                            rh20,
                            lh20,
                            t20,
                            rf20,
                            lf20,
                            rh100,
                            lh100,
                            t100,
                            rf100,
                            lf100,
                            lastMeasureDataBean.getResistance20RightArm(),
                            lastMeasureDataBean.getResistance20LeftArm(),
                            lastMeasureDataBean.getResistance20Trunk(),
                            lastMeasureDataBean.getResistance20RightLeg(),
                            lastMeasureDataBean.getResistance20LeftLeg(),
                            lastMeasureDataBean.getResistance100RightArm(),
                            lastMeasureDataBean.getResistance100LeftArm(),
                            lastMeasureDataBean.getResistance100Trunk(),
                            lastMeasureDataBean.getResistance100RightLeg(),
                            lastMeasureDataBean.getResistance100LeftLeg(),
                            lastMeasureDataBean.getWeight(),
                            scaleData.getMeasureTime().getTime() / 1000.0,
                            lastMeasureDataBean.getTimeStamp(),
                            lastMeasureDataBean.getSeaChest(),
                            lastMeasureDataBean.getSeaWaist(),
                            lastMeasureDataBean.getSeaNeck(),
                            lastMeasureDataBean.getSeaHip(),
                            lastMeasureDataBean.getSeaRightArm(),
                            lastMeasureDataBean.getSeaLeftArm(),
                            lastMeasureDataBean.getSeaRightThigh(),
                            lastMeasureDataBean.getSeaLeftThigh(),
                            lastMeasureDataBean.getSeaAbdomen()
                    );
                }
            }
        }
        // The after-calculation log repeats the resistances so they can be compared with the
        // values logged before the call.
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "-------------------八电极数据计算后-------------------");
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "BleScaleData: " + scaleData.toString());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceRH20: " + scaleData.getResistanceRH20());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceLH20: " + scaleData.getResistanceLH20());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceT20: " + scaleData.getResistanceT20());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceRF20: " + scaleData.getResistanceRF20());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceLF20: " + scaleData.getResistanceLF20());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceRH100: " + scaleData.getResistanceRH100());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceLH100: " + scaleData.getResistanceLH100());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceT100: " + scaleData.getResistanceT100());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceRF100: " + scaleData.getResistanceRF100());
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "resistanceLF100: " + scaleData.getResistanceLF100());
        // This returns the flag, not whether filtering actually ran. The zero-resistance case
        // still returns true, so normalEightScale marks it as method 14.
        return useKalmanV2;
    }
}
