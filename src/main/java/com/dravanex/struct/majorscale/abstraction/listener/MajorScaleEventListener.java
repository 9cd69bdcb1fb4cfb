/*
 * Defines the callbacks for results of commands sent through MajorScaleManager and for status
 * changes reported by a scale. These cover network pairing, user registration, visits, updates and
 * deletion, screen and page state, wifi status, time sync and feature configuration. All methods
 * have empty defaults, so implementers override only what they use. Most result callbacks pass a
 * LibResponse for the outcome together with the device it concerns.
 */
package com.dravanex.struct.majorscale.abstraction.listener;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.majorscale.constant.MajorPageStatus;
import com.dravanex.struct.majorscale.constant.MajorUserAccessStatus;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;
import com.dravanex.struct.majorscale.model.MajorScaleFeatureConfig;
import com.dravanex.struct.majorscale.model.MajorScaleFeatureConfigState;
import com.dravanex.struct.majorscale.model.MajorScaleUser;
import com.dravanex.struct.majorscale.model.MajorScaleUserInfo;

public interface MajorScaleEventListener {
    default void onStartPairNet(MajorScaleDevice device) {
    }

    default void onPairNetSuccess(MajorScaleDevice device) {
    }

    /**
     * Of the pairing callbacks, only the failure one carries a LibResponse with the details.
     */
    default void onPairNetFail(LibResponse response, MajorScaleDevice deviceInfo) {
    }

    default void onStartMeasureResult(LibResponse response, MajorScaleDevice device) {
    }

    default void onScaleUserInfoInput(MajorScaleUser majorScaleUser, MajorScaleDevice device) {
    }

    default void onWifiConfigSent(MajorScaleDevice majorScaleDevice) {
    }

    /**
     * Reports a plain boolean instead of a LibResponse.
     */
    default void onCtrlBleDisconnect(boolean success, MajorScaleDevice device) {
    }

    default void onIdentifyWeightResult(LibResponse response, MajorScaleDevice device) {
    }

    /**
     * The screen start and stop callbacks carry only the device, with no response.
     */
    default void onScreenStart(MajorScaleDevice deviceInfo) {
    }

    default void onScreenStop(MajorScaleDevice deviceInfo) {
    }

    default void onSetScreenSyncUserShow(LibResponse response, MajorScaleDevice deviceInfo) {
    }

    default void onGetScaleUserInfo(MajorScaleUserInfo majorScaleUserInfo, MajorScaleDevice deviceInfo, int index) {
    }

    default void onSendScaleUserInfoResult(LibResponse response, MajorScaleDevice deviceInfo, MajorScaleUser majorScaleUser) {
    }

    /**
     * The register, visit and update-without-visit results share one shape: the response, the
     * device, the user sent and an index.
     */
    default void onRegisterUserResult(LibResponse response, MajorScaleDevice deviceInfo, MajorScaleUser majorScaleUser, int index) {
    }

    default void onVisitUserResult(LibResponse response, MajorScaleDevice deviceInfo, MajorScaleUser majorScaleUser, int index) {
    }

    default void onUpdateUserInfoWithoutVisitResult(LibResponse response, MajorScaleDevice deviceInfo, MajorScaleUser majorScaleUser, int index) {
    }

    /**
     * Deletion reports a MajorUserAccessStatus rather than the list of indices removed.
     */
    default void onDeleteUserResult(LibResponse response, MajorScaleDevice deviceInfo, MajorUserAccessStatus majorUserAccessStatus) {
    }

    default void onMajorPageStatusChange(MajorScaleDevice deviceInfo, MajorPageStatus majorPageStatus) {
    }

    default void onSyncTimeFail(LibResponse response, MajorScaleDevice device) {

    }

    default void onCheckWifiStatus(LibResponse response, MajorScaleDevice deviceInfo) {
    }

    default void onGetCurMajorScaleFeatureConfig(LibResponse response, MajorScaleFeatureConfig majorScaleFeatureConfig, MajorScaleDevice deviceInfo) {
    }

    /**
     * Unlike its siblings, this name lacks the on prefix, so search for it by this exact name when
     * tracing config-write results.
     */
    default void setScaleFeatureConfigResult(LibResponse response, MajorScaleDevice deviceInfo, MajorScaleFeatureConfigState majorScaleFeatureConfigState) {
    }
}
