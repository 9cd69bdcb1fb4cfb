package com.dravanex.fascialgun.decode.ai;

import com.dravanex.fascialgun.model.ai.AiCurveSetting;
import com.dravanex.fascialgun.model.ai.AiGunStatus;
import com.dravanex.fascialgun.model.ai.AiRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting;

import java.util.ArrayList;

/**
 * Receives decoded device replies and write requests. The decoder calls onWriteBleData for every
 * outgoing command; the write result arrives later through the matching onGet... method once the
 * device replies.
 */
public interface AiGunDecoderCallback {
    /**
     * 设备返回的状态数据
     *
     * @param aiGunStatus 设备返回的数据
     */
    void onGetAiGunStatus(AiGunStatus aiGunStatus);

    /**
     * 切换档位的结果
     *
     * @param result true-成功  false-失败
     */
    void onGetSwitchGearResult(boolean result);

    /**
     * 设置工作时长的结果
     *
     * @param result true-成功  false-失败
     */
    void onGetSetWorkingTimeResult(boolean result);

    /**
     * 设置工作模式的结果
     *
     * @param result true-成功  false-失败
     */
    void onGetSetWorkStateResult(boolean result);

    /**
     * 设置各固定档位转速结果
     *
     * @param result true-成功  false-失败
     */
    void onGetSetDefaultRmpResult(boolean result);

    /**
     * 设置AI档曲线模式转速结果
     *
     * @param result true-成功  false-失败
     */
    void onGetSetAiRmp(boolean result);

    /**
     * 各固定档位转速读取 (0~65535)
     *
     * @param defaultRmpSetting 各固定档位转速
     */
    void onGetDefaultRmpSetting(DefaultRmpSetting defaultRmpSetting);

    /**
     * AI档曲线模式转速读取 (0~65535)
     *
     * @param aiCurveSettingList AI档曲线模式转速
     */
    void onGetAiCurveSetting(ArrayList<AiCurveSetting> aiCurveSettingList);

    /**
     * 读取各固定档位转速范围
     *
     * @param defaultRmpSection 各固定档位转速范围
     */
    void onGetDefaultRmpSection(DefaultRmpSection defaultRmpSection);

    /**
     * 读取AI档曲线模式转速范围
     *
     * @param aiRmpSection Ai转速范围
     */
    void onGetAiRmpSection(AiRmpSection aiRmpSection);

    /**
     * 写蓝牙数据
     *
     * @param data 数据
     */
    void onWriteBleData(byte[] data);

}
