/*
 * Receives what concerns a massager: its status through onGetWaistMassagerStatus, plus one result
 * callback for each command in WaistMassagerOutsideControl except applyOta. Each result callback
 * carries a LibResponse and the WaistMassagerDevice it concerns. Every method is a default no-op,
 * so an implementation overrides only the events it needs. WaistMassagerFlowCallback hands this
 * listener out through invokeEventListener.
 */
package com.dravanex.struct.waistmassager.abstraction.listener;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice;
import com.dravanex.struct.waistmassager.model.WaistMassagerStatus;

/**
 * 腰托事件监听器
 */
public interface WaistMassagerEventListener {

    /**
     * 腰托上报的状态
     *
     * @param waistMassagerStatus 腰托状态对象
     */
    default void onGetWaistMassagerStatus(WaistMassagerStatus waistMassagerStatus, WaistMassagerDevice device) {
    }

    /**
     * Answers setPowerOff; WaistMassagerResponse supplies SET_POWER_OFF_FAIL (17001) as a
     * LibResponse for this operation.
     */
    default void onSetPowerOffResult(LibResponse response, WaistMassagerDevice device) {

    }

    default void onSetPowerOffMemoryResult(LibResponse response, WaistMassagerDevice device) {

    }

    default void onSetMotoGearResult(LibResponse response, WaistMassagerDevice device) {

    }

    /**
     * The only result callback with an extra flag, isStop, next to the response; it answers
     * setHotGear, whose request also carries an on flag.
     */
    default void onSetHotGearResult(LibResponse response, boolean isStop, WaistMassagerDevice device) {

    }

    default void onSetMotoDirResult(LibResponse response, WaistMassagerDevice device) {

    }

    default void onSetTotalThirtySecondsTimeResult(LibResponse response, WaistMassagerDevice device) {

    }

    default void onSetWorkModeResult(LibResponse response, WaistMassagerDevice device) {

    }

    default void onSetCustomModeResult(LibResponse response, WaistMassagerDevice device) {

    }

    default void onResetResult(LibResponse response, WaistMassagerDevice device) {

    }

    default void onSetDefaultBootWorkModeResult(LibResponse response, WaistMassagerDevice device) {
    }

    default void onSetVoiceStatusResult(LibResponse response, WaistMassagerDevice device) {
    }

    /**
     * Answers setTestVoice; no callback in this interface answers applyOta.
     */
    default void onSetTestVoiceResult(LibResponse response, WaistMassagerDevice device) {
    }
}
