package com.dravanex.fascialgun.decode.tsz;

import com.dravanex.fascialgun.model.tsz.FascialGunSetConfig;

/**
 * 筋膜枪解码器
 */
public interface FascialGunDecoder {
    /**
     * 设置工作参数
     *
     * @param setConfig 设置工作参数
     */
    void setConfig(FascialGunSetConfig setConfig);

    /**
     * 停止工作
     */
    void stopWork();

    /**
     * 暂停/继续工作
     *
     * @param pause 是否暂停
     */
    void pauseOrContinueWork(boolean pause);
}
