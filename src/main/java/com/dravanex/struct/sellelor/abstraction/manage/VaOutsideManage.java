/*
 * Declares the commands an app can issue to a connected scale. Each method takes the target
 * SelleLorDevice and returns a LibResponse. The commands cover scale settings (buzzer and light,
 * unit, gravity precision, fat-measurement and hold-baby modes), users (register or visit, update
 * without visit, delete, read), data exchange (adjusted visitor data, recent weights with a curve
 * choice) and maintenance (chasing zero, OTA file, eight-resistance overwrite).
 * SelleLorEventListener declares result callbacks whose names match several of these commands,
 * such as onSetUnitResult and onApplyChasingZeroResult.
 */
package com.dravanex.struct.sellelor.abstraction.manage;

import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.EightResistanceData;
import com.dravanex.struct.sellelor.constant.BuzzerConfig;
import com.dravanex.struct.sellelor.constant.CurveWeight;
import com.dravanex.struct.sellelor.constant.StripLight;
import com.dravanex.struct.sellelor.model.SelleLorData;
import com.dravanex.struct.sellelor.model.SelleLorDevice;
import com.dravanex.struct.sellelor.model.SelleLorUser;

import java.util.ArrayList;
import java.util.List;

public interface VaOutsideManage {

    /**
     * 设置秤的蜂鸣器与灯光配置
     */
    LibResponse setScaleFeatureConfig(BuzzerConfig buzzerConfig, StripLight stripLight, SelleLorDevice device);

    /**
     * 单位识别封包，只处理单位的识别
     */
    LibResponse identifyWeight(double weight, int precision, SelleLorDevice device);

    /**
     * 用于设置获取秤的单位
     */
    LibResponse setScaleUnit(WeightUnit weightUnit, SelleLorDevice device);

    /**
     * 用于获取重复杆精度以匹配该设备在该测试地点的重力加速度的值
     *
     * @param gravity
     * @param device
     */
    LibResponse setGravityPrecisionToScale(double gravity, SelleLorDevice device);


    /**
     * 切换测量体重的算法
     *
     * @param needCalculateUserFatData 是否需要秤算出体脂数据
     * @return 返回指令操作结果
     */
    LibResponse setMeasureFatMode(boolean needCalculateUserFatData, boolean isAnonymousMode, SelleLorDevice device);

    /**
     * 设置抱娃模式
     *
     * @param isOpen 是否开启抱娃模式
     * @return 返回指令执行结果
     */
    LibResponse setHoldBabyMode(boolean isOpen, SelleLorDevice device);

    /**
     * 切换访客时，秤的测量模式
     *
     * @param scaleUserEntity scaleUserEntity
     * @return 返回指令操作结果
     */
    LibResponse registerOrVisitUser(SelleLorUser scaleUserEntity, SelleLorDevice device);

    /**
     * 调整访客用户成功后，向秤发送调整后的访客数据，秤端更新内存中对应的id的数据
     */
    LibResponse sendAdjustVisitorData(SelleLorData selleLorData, SelleLorDevice device);

    /**
     * Takes user ids as a List of Integer, the same id type the scale reports through
     * onGetScaleUserInfoList.
     */
    LibResponse deleteUsers(List<Integer> userIdList, SelleLorDevice device);

    /**
     * Only a LibResponse comes back here, so any user data read from the scale must reach the
     * caller some other way.
     */
    LibResponse readScaleUserInfo(List<Integer> userIds, SelleLorDevice device);

    /**
     * Takes the same SelleLorUser type as registerOrVisitUser; onUpdateUserInfoWithoutVisitResult
     * in SelleLorEventListener carries the same type back.
     */
    LibResponse updateUserInfoWithoutVisit(SelleLorUser scaleUserEntity, SelleLorDevice device);

    /**
     * 周期性向秤发送热敏曲线及最近多组测量数据
     *
     * @param curveWeight
     * @param device
     */
    LibResponse sendRecentMeasureData(ArrayList<Double> weightList, CurveWeight curveWeight, boolean canUpdateCurve, int instant, SelleLorDevice device);

    /**
     * 执行追零命令
     *
     * @param device
     */
    LibResponse applyChasingZero(SelleLorDevice device);

    /**
     * 体脂秤升级OTA文件手动下发
     *
     * @param otaFile
     */
    LibResponse applyOta(byte[] otaFile, SelleLorDevice device);

    /**
     * 体脂秤八电极阻抗数据手动下发
     *
     * @param eightResistanceData
     */
    LibResponse overwriteEightResistance(EightResistanceData eightResistanceData, String method, SelleLorDevice device);
}
