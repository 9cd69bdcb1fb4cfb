package com.dravanex.fascialgun.decode.tsz;

import com.dravanex.fascialgun.constant.tsz.GunOperation;
import com.dravanex.fascialgun.model.tsz.FascialGunStatus;

/**
 * 筋膜枪解码回调
 */
public interface FascialGunDecoderCallback {
    /**
     * 需要向设备写数据
     * 发送 BLE 指令
     *
     * @param data 数据
     */
    void onWriteBleData(byte[] data);

    /**
     * 筋膜枪设置参数回调
     *
     * @param result true: 设置成功, false: 设置失败
     */
    void onGetSetConfigResult(boolean result);

    /**
     * 停止转动回调
     *
     * @param result true: 设置成功, false: 设置失败
     */
    void onGetStopWorkResult(boolean result);

    /**
     * 暂停/继续工作回调
     *
     * @param result true: 操作成功, false: 操作失败
     */
    void onGetPauseOrContinueWorkResult(boolean result);

    /**
     * 收到筋膜枪状态信息
     *
     * @param fascialGunStatus 筋膜枪状态
     */
    void onGetFascialGunStatus(FascialGunStatus fascialGunStatus);

    /**
     * 收到筋膜枪操作回调
     *
     * @param gunOperation 筋膜枪操作
     */
    void onGetGunOperation(GunOperation gunOperation);
}
