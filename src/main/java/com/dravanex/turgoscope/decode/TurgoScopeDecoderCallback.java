/*
 * Defines what a decoder reports outward. onWriteBleData hands over bytes to write to the device,
 * and the other methods report readiness, config results, device details, measurements, wifi data
 * and wifi state or error codes.
 */
package com.dravanex.turgoscope.decode;

import com.dravanex.turgoscope.model.TurgoScopeDevice;
import com.dravanex.turgoscope.model.TurgoScopeMeasureData;
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo;

/**
 * <p>描述：设备解析协议回调
 * <p>
 *
 */

public interface TurgoScopeDecoderCallback {
    void onWriteBleData(byte[] data);

    /**
     * 设备准备就绪
     */
    void onNoticeDeviceReady();

    void onGetSetDeviceConfigResult(boolean isSuccess);

    void onGetFullDeviceInfo(TurgoScopeDevice turgoScopeDevice);

    void onGetTurgoScopeData(TurgoScopeDevice turgoScopeDevice, TurgoScopeMeasureData turgoScopeMeasureData);

    void onGetWifiInfo(TurgoScopeWifiInfo data);

    void changeWifiState(int code);

    void getWifiException(int code);
}
