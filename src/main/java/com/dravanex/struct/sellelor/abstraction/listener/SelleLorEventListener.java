package com.dravanex.struct.sellelor.abstraction.listener;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.sellelor.model.VaBatteryInfo;
import com.dravanex.struct.sellelor.model.SelleLorDevice;
import com.dravanex.struct.sellelor.model.SelleLorUser;
import com.dravanex.struct.sellelor.model.SelleLorUserInfo;

import java.util.List;

/**
 * Callbacks for scale events and command results. Every method has an empty default body, so
 * unhandled events are silently dropped.
 */
public interface SelleLorEventListener {

    /**
     * 用于返回当接手机连接体脂秤后，体脂秤向手机发送用户列表，返回体脂秤已存储的用户id和用户数据
     *
     * @param userIds   userId 的集合
     * @param userInfos SelleLorUserInfo 的集合
     * @param device
     */
    default void onGetScaleUserInfoList(List<Integer> userIds, List<SelleLorUserInfo> userInfos, SelleLorDevice device) {
    }

    /**
     * 用于返回待机时，如果秤已开启存储数据功能，手机下指令后，秤开始通知手机存储的的数据同步情况
     *
     * @param device 设备
     */
    default void onStartReceiveStorageData(SelleLorDevice device) {
    }

    /**
     * 用于返回获取到的电池信息
     *
     * @param info   电池信息
     * @param device 设备
     */
    default void onGetBatteryInfo(VaBatteryInfo info, SelleLorDevice device) {
    }

    /**
     * 用于返回手机发送体脂秤全部用户信息列表，秤判断是否要删除、添加、和更新用户信息的结果
     *
     * @param response 响应
     * @param device   设备
     */
    default void onRegisterUserResult(LibResponse response, SelleLorDevice device, SelleLorUser user) {
    }

    /**
     * 用于返回手机发送全部所有用户id，秤存储的全部用户信息中删除未被包含的userId的结果
     *
     * @param response 响应
     * @param device   设备
     */
    default void onDeleteUserResult(LibResponse response, SelleLorDevice device) {
    }

    /**
     * 调整访客用户成功后，向秤发送调整后的访客数据
     *
     * @param response 响应
     * @param device   设备
     */
    default void onSendVaAdjustVisitorDataResult(LibResponse response, SelleLorDevice device) {
    }

    /**
     * 地理精度及称个性化配置应用设置回调
     *
     * @param response 响应
     * @param device   设备
     */
    default void onSetScaleConfigResult(LibResponse response, SelleLorDevice device) {
    }

    /**
     * 设置单位结果回调
     *
     * @param response
     * @param device
     */
    default void onSetUnitResult(LibResponse response, SelleLorDevice device) {
    }

    /**
     * 单位识别结果回调
     *
     * @param response
     * @param device
     */
    default void onIdentifyWeightResult(LibResponse response, SelleLorDevice device) {
    }

    /**
     * 设置重此杆精度以匹配该设备在该测试地点的重力加速度的值的结果回调
     *
     * @param response 响应
     * @param device   设备
     */
    default void onSetGravityPrecisionResult(LibResponse response, SelleLorDevice device) {
    }

    /**
     * 召回体脂成功
     *
     * @param response 响应
     * @param device   设备
     */
    default void onVisitUserResult(LibResponse response, SelleLorDevice device, SelleLorUser scaleUserEntity) {
    }

    /**
     * 无痕模式体脂成功
     *
     * @param response 响应
     * @param device   设备
     */
    default void onUpdateUserInfoWithoutVisitResult(LibResponse response, SelleLorDevice device, SelleLorUser scaleUserEntity) {
    }

    /**
     * 周期性向体脂秤发送热敏曲线及最近多组测量数据结果通知
     *
     * @param response 响应
     * @param device   设备
     */
    default void onSendRecentMeasureDataResult(LibResponse response, SelleLorDevice device) {
    }

    /**
     * 执行追零命令结果通知
     *
     * @param response 响应
     * @param device   设备
     */
    default void onApplyChasingZeroResult(LibResponse response, SelleLorDevice device) {
    }

    /**
     * 体脂秤八电极阻抗数据手动下发
     *
     * @param response
     * @param appVersion
     * @param scaleInfo
     */
    default void onOverwriteEightResistanceResult(LibResponse response, String appVersion, SelleLorDevice scaleInfo) {
    }

    /**
     * 用于返回设置测量脂肪模式（或抱婴模式）的结果
     */
    default void onSetMeasureFatModeResult(LibResponse response, SelleLorDevice device) {
    }
}
