package com.dravanex.oversea.qrcode

/**
 *
 * 扫码界面presenter
 *
 */
interface QrPresenter {
    /**
     * 开始扫码
     */
    fun startScan()

    /**
     * 加密二维码
     */
    fun encryptQrCode()
}
