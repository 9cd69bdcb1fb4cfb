/*
 * Declares the callbacks a WSP scale decoder calls to report what it parses: real-time weight,
 * stable and stored measurements, WiFi setup and scan steps, user register, delete and visit
 * results, SN and location replies, OTA and device function info. It extends MeasureCallback, so
 * an implementer handles the general measure callbacks as well as these.
 */
package com.dravanex.scale.wsp.decoder;

import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.model.WspSupportFuction;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

/**
 * WSP专用的回调接口
 */
public interface WSPDecoderCallBack extends MeasureCallback {
    /**
     * WSP出现实时测量结果
     *
     * @param weight 体重数据
     */
    void onGetRealTimeWeight(double weight, boolean isPregnantWoman, boolean isHoldBaby, int lb_precision, double weightLeft);

    /**
     * 清除结果
     *
     * @param isSuccess 是否成功
     */
    void onGetResetResult(boolean isSuccess);

    /**
     * 写入单位
     *
     * @param weightUnit 单位
     */
    void writeWeightUnit(int weightUnit);

    /**
     * 写入wifi的回复
     *
     * @param status 状态
     */
    void writeWifiReply(byte status);

    /**
     * Takes a raw byte array, unlike onFetchWifiInfo, which receives an already-built WSPWiFIInfo.
     */
    void onWriteWIFIData(byte[] wifiNames);


    /**
     * 读取完WIFI设置的内容
     *
     * @param wifiInfo
     */
    public void onFetchWifiInfo(WSPWiFIInfo wifiInfo);

    /**
     * 尝试覆写电阻
     */
    public void tryOverwriteResistance(int resistance);


    /**
     * WIFI扫描结束
     */
    void writeWifiScanOver();


    /**
     * 用于判断是否scale Location
     *
     * @param scaleLocation
     */
    public void getScaleLocationResult(boolean scaleLocation);

    /**
     * WiFi设置成功
     */
    public void setWIFISuccess();

    /** 获取WSP的SN */
    void getSNString(String sn);

    void visitUser();

    /**
     * WspMeasurePresenter has a method with the same name and parameter type that broadcasts this
     * boolean under the scale-config result action.
     */
    void onGetMeasureFatControlResult(boolean b);
    /** 注册用户的结果 */
    void getUserRegisterResult(UserRegisterResult registerResult);
    /** 用户删除结果 */
    void getUserDeleteResult(UserDeleteResult deleteResult);

    /** 用户识别结果 */
    void getUserVisitResult(UserVisitResult visitResult);

    /** 自定义删除结果 */
    void getUserDefinedDeleteResult(UserDefinedDeleteResult definedDeleteResult);

    /**
     * 发送WSP访客校正数据
     */
    void sendWspAdjustVisitorData(ScaleMeasuredBean scaleMeasuredBean);

    /**
     * 体重单次识别结果通知
     *
     * @param identify
     */
    public void onGetIdentifyWeightResult(boolean identify);

    void readBodyData();

    void readWeightData();

    /**
     * Differs from WspMeasurePresenter.onGetData, which also takes a unit flag and a BleScale and
     * uses isStable to decide whether to recompute the body data.
     */
    void onGetData(ScaleMeasuredBean broadScaleMeasuredBean, boolean isStable);



    /** OTA */
    public void onStartBleOTA(boolean status);

    public void onSwitchHeartRate();

    public void onSetBleTransfer();

    /** 读取WSP设备的功能 */
    public void onReadWspDeviceInfo(WspSupportFuction wspSupportFuction);

    public void getWIFIConnectStatus(boolean wifiConnectStatus);
    /** WIFI网络异常回调 */
    public void getWifiException(int status);
}
