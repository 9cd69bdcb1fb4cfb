package com.dravanex.heightscale.config;

import com.dravanex.common.decoder.QNBaseDecoder;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;

/**
 * Decoder contract for Wi-Fi provisioning; both methods report only whether the send was accepted,
 * not the device result.
 */
public interface HeightScaleWifiDecoder extends QNBaseDecoder {


    /**
     * 发送Wi-Fi信息
     *
     * @param info Wi-Fi信息
     * @return 是否发送成功
     */
    boolean sendWIFIInfo(HeightScaleWiFIInfo info);

    /**
     * 发送二维码URL
     * @param mode 用户模式
     * @param url 二维码URL
     * @return 是否发送成功
     */
    boolean sendQrCodeUrl(UserMode mode,String url);

}
