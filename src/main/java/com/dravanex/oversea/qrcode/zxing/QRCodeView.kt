package com.dravanex.oversea.qrcode.zxing

/**
 * The QR scanner: a scan, from the camera or from a picture of the album (QrPresenterImpl), hands
 * its text to the screen's [Delegate].
 */
abstract class QRCodeView {
    interface Delegate {
        fun onScanQRCodeSuccess(result: String?)
    }
}
