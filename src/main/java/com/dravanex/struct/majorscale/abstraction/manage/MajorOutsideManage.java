/*
 * Declares the requests a caller can make to a scale device: deleting users, sending or reading
 * user info, registering or visiting users and guest mode, reading stored data, scanning for and
 * checking Wi-Fi, reading and sending the feature config, choosing the page shown on the screen,
 * and closing the Bluetooth link. Every method takes the target MajorScaleDevice as its last
 * argument and returns a LibResponse, the interface that MajorScaleResponse implements with
 * numeric codes.
 */
package com.dravanex.struct.majorscale.abstraction.manage;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.majorscale.constant.MajorPageShow;
import com.dravanex.struct.majorscale.constant.MajorRouterMode;
import com.dravanex.struct.majorscale.constant.MajorWifiType;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;
import com.dravanex.struct.majorscale.model.MajorScaleFeatureConfig;
import com.dravanex.struct.majorscale.model.MajorScaleUser;
import com.dravanex.struct.majorscale.model.MajorScaleWifiInfo;

import java.util.List;

public interface MajorOutsideManage {

    LibResponse deleteUsers(List<Integer> userIndexes, MajorScaleDevice device);

    LibResponse sendWifiInfo(MajorScaleWifiInfo wifiInfo, MajorScaleDevice device);

    /**
     * Takes a weight as a double and an int index. Nothing in this interface ties the index to the
     * user indexes used by the other methods.
     */
    LibResponse identifyWeight(double weight, int index, MajorScaleDevice device);

    LibResponse scanWifi(MajorRouterMode routerMode, MajorScaleDevice device);

    LibResponse checkWifiStatus(MajorWifiType wifiType, MajorScaleDevice device);

    LibResponse sendScaleUserInfo(MajorScaleUser user, MajorScaleDevice device);

    /**
     * Takes a list of user indexes like deleteUsers, plus a boolean whose meaning is set by the
     * implementation.
     */
    LibResponse readStorageData(List<Integer> userIndexes, boolean flag, MajorScaleDevice device);

    LibResponse readScaleUserInfo(int userIndex, MajorScaleDevice device);

    LibResponse registerOrVisitUser(MajorScaleUser user, MajorScaleDevice device);

    LibResponse readUserIndexAndNum(MajorScaleDevice device);

    LibResponse ctrlBleDisconnect(MajorScaleDevice device);

    LibResponse visitGuestMode(MajorScaleUser user, MajorScaleDevice device);

    LibResponse readCurMajorScaleFeatureConfig(MajorScaleDevice device);

    LibResponse sendMajorScaleFeatureConfig(MajorScaleFeatureConfig config, MajorScaleDevice device);

    LibResponse setScreenSyncUserShow(boolean show, MajorScaleDevice device);

    /**
     * Takes a MajorPageShow, whose int code gives the page the screen should show.
     */
    LibResponse setDevicePageShow(MajorPageShow pageShow, MajorScaleDevice device);
}
