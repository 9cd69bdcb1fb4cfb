package com.dravanex.oversea.camera

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.yolanda.jsbridgelib.permission.PermissionCenter
import java.io.File
import kotlin.math.max

/**
 * The back camera of the photo screen (CameraX): asks for the camera permission, shows the
 * preview on a PreviewView bound to the activity's lifecycle and saves a photo to the cache dir.
 * Without a camera the preview stays empty and a photo request answers nothing taken.
 */
class CameraManager(private val activity: FragmentActivity) {

    private var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null

    @SuppressLint("CheckResult")
    fun checkPermission(callback: (Boolean) -> Unit) {
        // When the permission is already granted, the callback answers at once and no request is
        // shown.
        if (PermissionCenter.hasCameraPermission(activity)) {
            callback(true)
            return
        }
        // A failed request counts as a refusal, so the callback always gets an answer.
        PermissionCenter.requestCameraPermission(activity).subscribe({ callback(it) }, { callback(false) })
    }

    fun startCamera(previewView: PreviewView) {
        val future = ProcessCameraProvider.getInstance(activity)
        // The provider becomes ready asynchronously. The listener runs on the main executor, where
        // the binding below is done.
        future.addListener({
            runCatching {
                val provider = future.get()
                cameraProvider = provider
                val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
                val capture = ImageCapture.Builder().build()
                imageCapture = capture
                // Earlier use cases are unbound first, so a second startCamera does not bind
                // another set.
                provider.unbindAll()
                // Without a back camera this throws and the error is only logged. imageCapture is
                // already set, so a later photo then fails in onError and answers two nulls.
                provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
            }.onFailure { Log.e("CameraManager", "camera not started", it) }
        }, ContextCompat.getMainExecutor(activity))
    }

    fun stopCamera() {
        cameraProvider?.unbindAll()
        imageCapture = null
    }

    /** Saves one photo; the callback gets its uri and path, or two nulls when no photo was taken. */
    fun takePhoto(callback: (Uri?, String?) -> Unit) {
        // With no camera bound (never started, or stopped), the callback gets two nulls at once.
        val capture = imageCapture ?: return callback(null, null)
        // The millisecond time keeps file names apart. Two photos taken in the same millisecond
        // would share one file.
        val file = File(activity.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        capture.takePicture(options, ContextCompat.getMainExecutor(activity), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                // savedUri can be null for a file output, so the file's own uri stands in.
                callback(output.savedUri ?: Uri.fromFile(file), file.absolutePath)
            }

            override fun onError(exception: ImageCaptureException) {
                callback(null, null)
            }
        })
    }

    fun release() {
        stopCamera()
        cameraProvider = null
    }
}

/** The longest side a processed photo keeps. */
const val MAX_IMAGE_SIDE = 1280

/** A copy scaled down so that neither side exceeds MAX_IMAGE_SIDE, keeping the ratio. */
fun Bitmap.resizeToConstraint(): Bitmap {
    val longest = max(width, height)
    // Even a small image comes back as a copy, never the receiver itself. A missing config becomes
    // ARGB_8888.
    if (longest <= MAX_IMAGE_SIDE) return copy(config ?: Bitmap.Config.ARGB_8888, false)
    // Example: 4000x3000 gives a scale of 0.32 and a 1280x960 result.
    val scale = MAX_IMAGE_SIDE.toFloat() / longest
    // coerceAtLeast(1) keeps a thin image from getting a zero side. Example: 5000x2 gives 0.512,
    // which becomes 1.
    return Bitmap.createScaledBitmap(this, (width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1), true)
}
