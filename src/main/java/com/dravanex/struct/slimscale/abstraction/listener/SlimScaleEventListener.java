package com.dravanex.struct.slimscale.abstraction.listener;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.dravanex.struct.slimscale.model.SlimScaleUser;
import com.dravanex.struct.slimscale.model.SlimScaleUserInfo;

/**
 * 纤体秤事件响应
 */
public interface SlimScaleEventListener {
    // 设置刷脂秤的一些配置开关的返回
    default void onSetSlimWeightConfig(LibResponse slimResponse, SlimScaleDevice device) {
    }

    /**
     * 注册用户的数据返回
     *
     * @param response   异常信息返回 success 表示成功
     * @param device     对应的设备
     * @param slimScaleUser 注册用户里面的的一些数据
     */
    default void onRegisterUserResult(LibResponse response, SlimScaleDevice device, SlimScaleUser slimScaleUser) {
    }

    /**
     * 使用用户数据的返回
     *
     * @param response   异常信息返回 success 表示成功
     * @param device     对应的设备
     * @param slimScaleUser 注册用户里面的的一些数据
     */
    default void onVisitUserResult(LibResponse response, SlimScaleDevice device, SlimScaleUser slimScaleUser) {
    }

    /**
     * 定义获取的用户数据的回复
     *
     * @param userInfo 获取的用户数据
     * @param device         对应的设备
     */
    default void onGetScaleUserInfo(SlimScaleUserInfo userInfo, SlimScaleDevice device) {
    }

    /**
     * 孕妇用户更新附加的信息返回
     *
     * @param response 更新的信息结果
     * @param device         对应的设备
     */
    default void onSetPregnantUserDetailInfoResult(LibResponse response, SlimScaleDevice device) {
    }

    /**
     * 直接对用户数据 进行修改的返回数据,主要是注册数据进行修改,
     *
     * @param response       更新用户信息的返回
     * @param device               对应的设备
     * @param changedSlimScaleUser 被修改过的用户数据
     */
    default void onUpdateUserInfoWithoutVisitResult(LibResponse response, SlimScaleDevice device, SlimScaleUser changedSlimScaleUser) {
    }

    /**
     * 设置刷脂秤单位切换的返回
     *
     * @param response 异常信息返回 success 表示成功
     * @param device         对应的设备
     */
    default void onSetUnitResult(LibResponse response, SlimScaleDevice device) {
    }

    /**
     * 删除用户切换的返回
     *
     * @param response 异常信息返回 success 表示成功
     * @param device         对应的设备
     */
    default void onDeleteUserResult(LibResponse response, SlimScaleDevice device) {
    }

    /**
     * 校验某个秤重的结果的返回
     *
     * @param response 异常信息返回 success 表示成功
     * @param device         对应的设备
     */
    default void onIdentifyWeightResult(LibResponse response, SlimScaleDevice device) {
    }

    /**
     * 发送最近的体重的返回
     *
     * @param response 异常信息返回 success 表示成功
     * @param device         对应的设备
     */
    default void onSendRecentMeasureDataResult(LibResponse response, SlimScaleDevice device) {
    }

    /**
     * Result of reset(device). The default does nothing, so a caller that does not override it
     * never learns whether the reset succeeded.
     */
    default void onResetResult(LibResponse response, SlimScaleDevice device) {
    }

    /**
     * Result of setScaleFeatureConfig. Unlike the other callbacks, its name has no "on" prefix, so
     * an override must match this exact name.
     */
    default void setScaleFeatureConfigResult(LibResponse response, SlimScaleDevice device) {
    }
}
