package com.dravanex.fascialgun.decode.ai;

import com.dravanex.fascialgun.constant.ai.Gear;
import com.dravanex.fascialgun.constant.ai.WorkState;
import com.dravanex.fascialgun.model.ai.AiCurveSetting;
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting;

import java.util.ArrayList;

/**
 * AI按摩枪解码器
 */
public interface AiGunDecoder {
    /**
     * 切换档位
     *
     * @param gear     档位
     * @param baseMode 基础模式
     * @param subMode  子模式
     */
    void switchGear(Gear gear, int baseMode, int subMode);

    /**
     * 设置工作时长
     *
     * @param min 工作时长
     */
    void setWorkingTime(int min);

    /**
     * 设置工作模式
     *
     * @param model 工作模式
     */
    void setWorkState(WorkState model);

    /**
     * 设置各固定档位转速
     *
     * @param defaultRmpSetting 转速值
     */
    void setDefaultRmp(DefaultRmpSetting defaultRmpSetting);

    /**
     * 设置AI档曲线模式的转速
     *
     * @param aiCurveSettingList 曲线设置列表
     */
    void setAiRmp(ArrayList<AiCurveSetting> aiCurveSettingList);

    /**
     * 读取各固定档位转速
     */
    void readDefaultRmp();

    /**
     * AI档曲线模式转速读取
     */
    void readAiCurveSetting();

    /**
     * 读取协议各固定档位转速范围
     */
    void readDefaultRmpSection();

    /**
     * 读取协议AI档曲线模式转速范围
     */
    void readAiRmpSection();
}
