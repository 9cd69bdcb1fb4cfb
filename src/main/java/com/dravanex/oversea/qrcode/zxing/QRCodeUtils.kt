/*
 * Reads QR code values from an image with ML Kit, retrying the image rotated 0, 90, 180 and 270
 * degrees until one angle yields values. Both public entry points lead into tryNextRotation, which
 * walks a shared iterator of angles. Each scan is asynchronous, and it either delivers its values
 * or moves on to the next angle. The callback gets an empty list when the file cannot be decoded
 * or no angle produces a value.
 */
package com.dravanex.oversea.qrcode.zxing

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

/**
 * 二维码工具类
 * 使用 ML Kit Barcode Scanning 进行多角度识别
 */
object QRCodeUtils {

    /**
     * An angle of 0 returns the same bitmap. Any other angle builds a new bitmap, and a 90 or 270
     * degree turn swaps its width and height.
     */
    private fun rotateBitmap(source: Bitmap, angle: Int): Bitmap {
        if (angle == 0) {
            return source
        }

        val matrix = Matrix().apply {
            postRotate(angle.toFloat())
        }

        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            true
        )
    }

    /**
     * Every recursive call advances the same iterator from inside the scanner callbacks. The
     * original bitmap is passed each time, so each angle is measured from the source image and
     * turns do not add up.
     */
    private fun tryNextRotation(bitmap: Bitmap, rotations: Iterator<Int>, onResult: (List<String>) -> Unit) {
        if (!rotations.hasNext()) {
            onResult(emptyList())
            return
        }

        val currentDegrees = rotations.next()
        val rotatedBitmap = rotateBitmap(bitmap, currentDegrees)
        // The rotation given here is 0 because the pixels have already been turned.
        val image = InputImage.fromBitmap(rotatedBitmap, 0)

        val scanner = BarcodeScanning.getClient()

        scanner.process(image)
            .addOnSuccessListener { barcodes ->
                val results = barcodes.mapNotNull { it.rawValue } // 所有识别结果
                // Barcodes without a raw value are dropped, so an angle counts as a hit only if at
                // least one value remains.
                if (results.isNotEmpty()) {
                    onResult(results)
                } else {
                    tryNextRotation(bitmap, rotations, onResult)
                }
            }
            .addOnFailureListener { e ->
                Log.e("QRCodeUtils", "二维码识别失败", e)
                // A failed scan is logged and treated like an empty result, so the next angle is
                // still tried.
                tryNextRotation(bitmap, rotations, onResult)
            }
    }

    fun recognizeQRCode(filePath: String, onResult: (List<String>) -> Unit) {
        try {
            // A null from decodeFile and a thrown exception both end in an empty result.
            val bitmap = BitmapFactory.decodeFile(filePath)
            if (bitmap != null) {
                recognizeQRCode(bitmap, onResult)
            } else {
                onResult(emptyList())
            }
        } catch (e: Exception) {
            Log.e("QRCodeUtils", "加载图片失败", e)
            onResult(emptyList())
        }
    }

    fun recognizeQRCode(bitmap: Bitmap, onResult: (List<String>) -> Unit) {
        // The first angle with results wins. For example, an image readable at both 90 and 270
        // degrees reports only the values found at 90.
        val rotations = listOf(0, 90, 180, 270)
        tryNextRotation(bitmap, rotations.iterator(), onResult)
    }
}
