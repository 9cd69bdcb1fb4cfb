package com.dravanex.fascialgun.decode.hilink;

import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus;

/**
 * HiLink 筋膜枪解码回调
 */
public interface HiLinkFascialGunDecoderCallback {
    /**
     * 需要向设备写数据
     * 发送 BLE 指令
     *
     * @param data 数据
     */
    void onWriteBleData(byte[] data);

    /**
     * 档位设置结果
     *
     * @param result true: 设置成功, false: 设置失败
     */
    void onSetWorkGearResult(boolean result);

    /**
     * 工作时长设置结果
     *
     * @param result true: 设置成功, false: 设置失败
     */
    void onSetLaveTimeResult(boolean result);

    /**
     * 筋膜枪模式设置结果
     *
     * @param result true: 设置成功, false: 设置失败
     */
    void onSetGunModeResult(boolean result);

    /**
     * 获取到 HiLink 筋膜枪状态
     *
     * @param hiLinkFascialGunStatus HiLink 筋膜枪状态
     */
    void onGetHiLinkFascialGunStatus(HiLinkFascialGunStatus hiLinkFascialGunStatus);
}
