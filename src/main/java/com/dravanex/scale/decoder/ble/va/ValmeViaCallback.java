/*
 * Declares the notifications that a decoder of this family raises toward its host, on top of
 * MeasureCallback. They include requests to write bytes, read the battery or disconnect, and
 * reports of protocol, hardware and BLE versions and of supported functions. They also carry live
 * and stable measurements, stored-data batches and the results of user registration, visit,
 * deletion and listing, along with the outcome of configuration, resistance, zero-tracking and
 * scale-model writes.
 */
package com.dravanex.scale.decoder.ble.va;

import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.vaconfig.SelleLorConfigResult;
import com.dravanex.scale.model.vaconfig.SelleLorUserInfo;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public interface ValmeViaCallback extends MeasureCallback {

    /**
     * Receives the target characteristic UUID together with the raw bytes, so the implementer
     * performs the actual write.
     */
    void onWriteBleData(UUID characterUUID, byte[] bytes);

    void onSetScaleConfigResult(boolean onSuccess);

    void onSetSelleLorConfigResult(SelleLorConfigResult selleLorConfigResult);

    void onStartInteracting();

    void callDisconnect();

    void onDeleteUserResult(UserDefinedDeleteResult result);

    void getScaleInfo(int protocolType, int protocolVersion);

    void getHardwareVersion(int currentVersion);

    void getBleVersion(int version);

    void getSupportFunction(boolean supportHeartRate, boolean supportBabyFunction, boolean supportOverloadProtect);

    void onGetBatteryInfo(int batterLevel);

    void readBattery(UUID characterUUID);

    /**
     * Both this method and onGetVATNData take a measured bean plus a stabilized flag, so the
     * implementer can tell an in-progress reading from a settled one.
     */
    void onGetData(ScaleMeasuredBean measuredBean, boolean isStabilized);

    void onGetVATNData(ScaleMeasuredBean measuredBean, boolean isStabilized);

    void onUserRegisterResult(UserRegisterResult registerResult);

    void onUserVisitResult(UserVisitResult registerResult);

    void onSetGravityPrecisionResult(boolean onSuccess);

    void getIsSupportUpdateUserInfoWithoutVisit(boolean isSupport);

    void tryOverwriteResistance(int protocolVersion);

    /**
     * Visitor ids and user info entries arrive as two separate lists in one call.
     */
    void onGetSelleLorUserInfoList(ArrayList<Integer> visitorIdList, ArrayList<SelleLorUserInfo> userInfoList);

    /**
     * Stored records arrive in batches. clearData and hasMoreData come with each batch, so the
     * implementer can tell whether to clear and whether another call will follow.
     */
    void onGetStoreData(List<ScaleMeasuredBean> measuredBeans, boolean clearData, boolean hasMoreData);

    void onSendRecentDataComplete(boolean success);

    void onKalmanResWrite(boolean success);
    void onUpdateUserInfoWithoutVisit(int protocolVersion, boolean resultData);
    void onGetRealTimeWeight(double weight, double weightRaw, boolean isHolding, int unit);
    void onGetIdentifyWeightResult(boolean isLocked);
    void onChasingZeroResult(boolean isSuccess);
    void writeScaleModelSuccess();
    void writeScaleModelFail();
}
