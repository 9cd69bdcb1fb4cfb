/*
 * Declares the thirteen commands a caller sends to one waist massager. Each method takes only the
 * setting to apply, with no device argument, and returns a LibResponse. WaistMassagerOutsideManage
 * declares the same operations with a trailing WaistMassagerDevice. Every operation except
 * applyOta has a matching onSet...Result or onResetResult callback in WaistMassagerEventListener.
 * setTotalThirtySecondsTime counts in 30-second units, so a time of 10 means 300 seconds.
 */
package com.dravanex.struct.waistmassager.abstraction.flow;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.waistmassager.constant.HotGear;
import com.dravanex.struct.waistmassager.constant.MotoDir;
import com.dravanex.struct.waistmassager.constant.MotoGear;
import com.dravanex.struct.waistmassager.constant.VoiceStatus;
import com.dravanex.struct.waistmassager.constant.VoiceVolume;
import com.dravanex.struct.waistmassager.constant.WorkMode;
import com.dravanex.struct.waistmassager.model.CustomMode;

/**
 * 腰托流程对外控制
 */
public interface WaistMassagerOutsideControl {
    /**
     * 关机
     */
    LibResponse setPowerOff();

    /**
     * 开启断电保存功能
     *
     * @param on 是否开启
     */
    LibResponse setPowerOffMemory(boolean on);

    /**
     * 设置震动电机档位
     */
    LibResponse setMotoGear(MotoGear motoGear);

    /**
     * 设置制热档位
     */
    LibResponse setHotGear(HotGear hotGear, boolean on);

    /**
     * 设置震动的推拉方向
     *
     * @param motoDir 震动方向
     */
    LibResponse setMotoDir(MotoDir motoDir);

    /**
     * 设置总时长
     *
     * @param time 时长，以30秒为单位
     */
    LibResponse setTotalThirtySecondsTime(int time);

    /**
     * 切换工作模式
     */
    LibResponse setWorkMode(WorkMode workMode);

    /**
     * 设置腰托开机启动的工作模式
     */
    LibResponse setDefaultBootWorkMode(WorkMode workMode);

    /**
     * 设置自定义模式
     */
    LibResponse setCustomMode(CustomMode customMode);

    /**
     * 重置腰托
     */
    LibResponse reset();

    /**
     * 设置语音状态和音量
     */
    LibResponse setVoiceStatus(VoiceStatus voiceStatus, VoiceVolume voiceVolume);

    /**
     * Pairs a VoiceVolume with an on/off flag, where setVoiceStatus pairs it with a VoiceStatus.
     * Its listener callback is onSetTestVoiceResult, and WaistMassagerResponse has
     * SET_TEST_VOICE_FAIL (17012) for it.
     */
    LibResponse setTestVoice(VoiceVolume voiceVolume, boolean isOpen);

    /**
     * 腰托升级
     */
    LibResponse applyOta(byte[] bytes);
}
