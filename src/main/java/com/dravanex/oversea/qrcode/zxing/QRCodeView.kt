package com.dravanex.oversea.qrcode.zxing

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The QR scanner view: a scan, from the camera ([startSpot]) or from a picture of the album
 * (QrPresenterImpl), hands its text to the screen's [Delegate].
 */
abstract class QRCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface Delegate {
        fun onScanQRCodeSuccess(result: String?)
    }

    /**
     * Null until the screen sets it; ZXingView drops a found code while it is null.
     */
    var delegate: Delegate? = null

    /** Starts looking for a code. */
    abstract fun startSpot()

    /** Stops looking. */
    abstract fun stopSpot()
}
