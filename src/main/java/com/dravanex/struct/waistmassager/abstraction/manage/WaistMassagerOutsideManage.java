/*
 * Mirrors WaistMassagerOutsideControl operation for operation, but every method takes the target
 * WaistMassagerDevice as its last argument, so the device is chosen per call rather than fixed.
 * Each method returns a LibResponse, and the outcomes of all but applyOta also have a callback in
 * WaistMassagerEventListener that receives the same device.
 */
package com.dravanex.struct.waistmassager.abstraction.manage;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.waistmassager.constant.HotGear;
import com.dravanex.struct.waistmassager.constant.MotoDir;
import com.dravanex.struct.waistmassager.constant.MotoGear;
import com.dravanex.struct.waistmassager.constant.VoiceStatus;
import com.dravanex.struct.waistmassager.constant.VoiceVolume;
import com.dravanex.struct.waistmassager.constant.WorkMode;
import com.dravanex.struct.waistmassager.model.CustomMode;
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice;

public interface WaistMassagerOutsideManage {
    LibResponse setPowerOff(WaistMassagerDevice device);

    LibResponse setPowerOffMemory(boolean on, WaistMassagerDevice device);

    LibResponse setMotoGear(MotoGear motoGear, WaistMassagerDevice device);

    LibResponse setHotGear(HotGear hotGear, boolean on, WaistMassagerDevice device);

    LibResponse setMotoDir(MotoDir motoDir, WaistMassagerDevice device);

    /**
     * time counts 30-second units as in the control interface, so 4 means 120 seconds.
     */
    LibResponse setTotalThirtySecondsTime(int time, WaistMassagerDevice device);

    LibResponse setWorkMode(WorkMode workMode, WaistMassagerDevice device);

    LibResponse setDefaultBootWorkMode(WorkMode workMode, WaistMassagerDevice device);

    LibResponse setCustomMode(CustomMode customMode, WaistMassagerDevice device);

    LibResponse reset(WaistMassagerDevice device);

    /**
     * VoiceStatus and VoiceVolume each have a NO_CHANGE constant with code 0xff, so a caller can
     * set one and pass NO_CHANGE for the other.
     */
    LibResponse setVoiceStatus(VoiceStatus voiceStatus, VoiceVolume voiceVolume, WaistMassagerDevice device);

    LibResponse setTestVoice(VoiceVolume voiceVolume, boolean isOpen, WaistMassagerDevice device);

    /**
     * Takes the upgrade data as one byte array; WaistMassagerEventListener has no result callback
     * for this operation.
     */
    LibResponse applyOta(byte[] bytes, WaistMassagerDevice device);
}
