package com.dravanex.scale.wsp.decoder;

import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

/**
 * What the new Wi-Fi scale decoder reports: weights, users, Wi-Fi steps and supported functions.
 */
public interface NewWspDecoderCallback extends MeasureCallback, WSPDecoderCallBack {

    void onGetRealTimeWeight(double weight, boolean isPregnantWoman, boolean isHoldBaby, int lbPrecision, double weightLeft);

    void onGetData(ScaleMeasuredBean bean, boolean wspEight);

    void getUserRegisterResult(UserRegisterResult registerResult);

    void getUserDeleteResult(UserDeleteResult deleteResult);

    void getUserVisitResult(UserVisitResult visitResult);

    void getWIFIConnectStatus(boolean wifiConnectStatus);

    void getWifiException(int status);

    void onFetchWifiInfo(WSPWiFIInfo wifiInfo);

    void onNeedSyncUserInfo(BleUser user);

    void onStartBleOTA(boolean status);

    void onSupportFunction(NewWspSupportFunction function);

    void onWriteWIFIData(byte[] data);

    void setWIFISuccess();

    void writeWeightUnit(int weightUnit);

    void writeWifiReply(byte status);

    void writeWifiScanOver();
}
