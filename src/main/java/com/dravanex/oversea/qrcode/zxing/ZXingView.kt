package com.dravanex.oversea.qrcode.zxing

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

/**
 * The camera QR scanner of the scan screen: a CameraX preview whose frames ML Kit reads; the first
 * code found stops the scan and goes to the delegate. Without a camera (or a lifecycle owner) the
 * scan does not start and the album path of the screen still works.
 */
class ZXingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : QRCodeView(context, attrs) {
    private val preview = PreviewView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var provider: ProcessCameraProvider? = null

    @androidx.annotation.OptIn(markerClass = [androidx.camera.core.ExperimentalGetImage::class])
    override fun startSpot() {
        // CameraX binds to a lifecycle, so a context that is not a LifecycleOwner leaves the scan
        // off.
        val owner = context as? LifecycleOwner ?: return
        // A failure to get the provider is logged and leaves the scan off.
        val future = runCatching { ProcessCameraProvider.getInstance(context) }
            .onFailure { Log.e("ZXingView", "camera scan not started", it) }.getOrNull() ?: return
        future.addListener({
            runCatching {
                val cameraProvider = future.get().also { provider = it }
                val previewUseCase = Preview.Builder().build().also { it.setSurfaceProvider(preview.surfaceProvider) }
                // KEEP_ONLY_LATEST drops frames that arrive while one is still being read, so
                // scanning never lags behind the camera.
                val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
                val scanner = BarcodeScanning.getClient()
                // The main executor keeps the delegate call on the UI thread.
                analysis.setAnalyzer(ContextCompat.getMainExecutor(context)) { proxy ->
                    val image = proxy.image
                    if (image == null) {
                        // Every frame has to be closed; CameraX sends the analyser no further
                        // frame until then.
                        proxy.close()
                        return@setAnalyzer
                    }
                    // The frame is closed when ML Kit completes, on failure as well as on success.
                    scanner.process(InputImage.fromMediaImage(image, proxy.imageInfo.rotationDegrees))
                        .addOnSuccessListener { codes ->
                            codes.firstNotNullOfOrNull { it.rawValue }?.let {
                                // Stopping first keeps later frames from reporting the same code
                                // again.
                                stopSpot()
                                delegate?.onScanQRCodeSuccess(it)
                            }
                        }
                        .addOnCompleteListener { proxy.close() }
                }
                // Unbinding first lets startSpot run again (Retry) without binding the use cases
                // twice.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, previewUseCase, analysis)
            }.onFailure { Log.e("ZXingView", "camera scan not started", it) }
        }, ContextCompat.getMainExecutor(context))
    }

    override fun stopSpot() {
        // Does nothing before the provider is ready.
        provider?.unbindAll()
    }
}
