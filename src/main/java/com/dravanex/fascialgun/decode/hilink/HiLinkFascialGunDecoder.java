package com.dravanex.fascialgun.decode.hilink;

/**
 * HiLink 筋膜枪解码器
 */
public interface HiLinkFascialGunDecoder {
    /**
     * 设置工作档位
     *
     * @param gear 档位
     */
    void setWorkGear(int gear);

    /**
     * 设置工作时长
     *
     * @param time 工作时长
     */
    void setWorkTime(int time);

    /**
     * 设置工作模式
     *
     * @param mode 模式
     */
    void setGunMode(int mode);

    /**
     * 请求筋膜枪状态数据的上送
     *
     * @param enable 是否开启
     */
    void askDeviceStatusDataReceived(boolean enable);
}
