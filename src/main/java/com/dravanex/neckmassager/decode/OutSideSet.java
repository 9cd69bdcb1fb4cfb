package com.dravanex.neckmassager.decode;

import com.dravanex.neckmassager.constant.GearMode;
import com.dravanex.neckmassager.constant.HeatMode;
import com.dravanex.neckmassager.constant.WorkMode;
import com.dravanex.neckmassager.constant.WorkState;

/**
 * 外部设置属性集
 */
public interface OutSideSet {
    /**
     * 申请恢复出厂
     *
     * @return 申请恢复出厂结果
     */
    boolean reset();


    /**
     * 设置热敷模式
     *
     * @return 设置热敷模式结果
     */
    boolean setHeatMode(HeatMode heatMode, int workingTemperature);

    /**
     * 设置热敷模式
     *
     * @return 设置热敷模式结果
     */
    boolean setHeatMode(HeatMode heatMode);

    /**
     * 设置工作模式
     *
     * @return 设置工作模式结果
     */
    boolean setWorkMode(WorkMode workMode);

    /**
     * 设置工作状态
     *
     * @return 设置工作状态结果
     */
    boolean setWorkState(WorkState workState);

    /**
     * 设置工作档位
     *
     * @param gearMode 设置工作档位模式
     * @param rpm      档位速度
     * @return 设置档位模式结果
     */
    boolean setGearMode(GearMode gearMode, int rpm);

    /**
     * 设置工作时间
     *
     * @return 设置工作时间结果
     */
    boolean setWorkingTime(int workingTime);

}
