package com.dravanex.struct.slimscale.abstraction.manage;

import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.slimscale.constant.CurveWeight;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.dravanex.struct.slimscale.model.SlimScaleFeatureConfig;
import com.dravanex.struct.slimscale.model.SlimScaleUser;
import com.dravanex.struct.slimscale.model.SlimWeightConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests sent to a slim scale. Each call returns a LibResponse at once, and most of them later
 * report a result through the matching SlimScaleEventListener callback.
 */
public interface SlimOutsideManage {
    // 发送一些秤设置开关的请求,
    LibResponse setSlimWeightConfig(SlimWeightConfig config, int weightType, SlimScaleDevice device);

    /**
     * 设置刷脂秤功能的相关开关配置
     *
     * @param config 设置刷脂秤的一些开关
     * @param device 操作的设备
     * @return 结果信息
     */
    LibResponse setScaleFeatureConfig(SlimScaleFeatureConfig config, SlimScaleDevice device);

    // 注册孕妇用户的附属信息
    LibResponse setPregnantUserDetailInfo(int userId, double weight, long ts, SlimScaleDevice device);

    /**
     * 注册或者是使用用户,根据SlimScaleUser 的属性 numInScale算法序号的不同,来判别是使用用户,还是注册使用
     * 如果目标用户序号,则表示注册
     * 如果目标用户序号大于0,则表示使用
     *
     * @param slimScaleUser 注册的用户算法可能用到的一些数据
     * @param device 操作的设备
     * @return 注册用户某些结果返回
     */
    LibResponse registerOrVisitUser(SlimScaleUser slimScaleUser, SlimScaleDevice device);

    /**
     * 修改已经保存的用户数据
     *
     * @param slimScaleUser 修改后的用户信息
     * @param device        操作的设备信息
     * @return 返回的信息
     */
    LibResponse updateUserInfoWithoutVisit(SlimScaleUser slimScaleUser, SlimScaleDevice device);

    /**
     * 更改刷脂秤的单位
     *
     * @param weightUnit 所需要换的单位
     * @param device    操作的设备
     * @return 返回异常信息,success 表示成功
     */
    LibResponse setScaleUnit(WeightUnit weightUnit, SlimScaleDevice device);

    /**
     * 删除某几个用户的信息
     *
     * @param numbers 要删除的用户序号
     * @param device  操作的设备
     * @return 返回异常信息,success 表示成功
     */
    LibResponse deleteUsers(List<Integer> numbers, SlimScaleDevice device);

    /**
     * 根据用户序号读取用户的数据,会被onGetScaleUserInfo方法返回数据
     *
     * @param number 用户序号
     * @param device 操作的设备
     * @return 返回异常信息,success 表示成功
     */
    LibResponse readScaleUserInfo(int number, SlimScaleDevice device);

    /**
     * 发送测量到的体重数据
     * 不用发送临阵数据,内部会自动发送临阵数据,发送了也不会处理
     *
     * @param weights 发送的体重凭条
     * @param finalW  最终的体重
     * @param changed 体重是否改变过
     * @param alwaysGoal 是否始终使用当前绑定的目标计算体脂率
     * @param device  操作的设备
     * @return 返回异常信息,success 表示成功
     */
    LibResponse sendRecentMeasureData(ArrayList<Double> weights, CurveWeight finalW, boolean changed, int alwaysGoal, SlimScaleDevice device);

    /**
     * Checks a weight against the user with this id; the result arrives through
     * onIdentifyWeightResult.
     */
    LibResponse identifyWeight(double identifyWeight, int userId, SlimScaleDevice device);

    /**
     * Resets the scale; the result arrives through onResetResult.
     */
    LibResponse reset(SlimScaleDevice device);
}
