package com.dravanex.foodiet.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import android.graphics.PointF;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The barcode scan view of the UPC screen (activity_upc's zx_view): the camera preview under the
 * scan box (ScanBox); while spotting, each preview frame is decoded with zxing for the food
 * package's UPC/EAN code, which goes to the Delegate.
 */
public class ZXingView extends RelativeLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final SurfaceView mPreview;
    private final ScanBox mScanBox;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final ExecutorService mDecoder = Executors.newSingleThreadExecutor();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private Delegate mDelegate;
    private boolean mSpotting;
    private boolean mSurfaceReady;

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBox = new ScanBox(this);
        addView(mScanBox.getRootView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBox getScanBox() {
        return mScanBox;
    }

    /** Opens the back camera; a camera that can't be opened is reported to the Delegate. */
    public void startCamera() {
        if (mCamera != null) return;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
            return;
        }
        startPreview();
    }

    public void stopCamera() {
        stopSpot();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** Starts decoding preview frames (and the scan line). */
    public void startSpot() {
        mSpotting = true;
        mScanBox.startScan();
        if (mCamera != null) mCamera.setOneShotPreviewCallback(this);
    }

    public void stopSpot() {
        mSpotting = false;
        mScanBox.stopScan();
        if (mCamera != null) mCamera.setOneShotPreviewCallback(null);
    }

    private void startPreview() {
        if (mCamera == null || !mSurfaceReady) return;
        try {
            mCamera.setPreviewDisplay(mPreview.getHolder());
            mCamera.startPreview();
            if (mSpotting) mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) mCamera.stopPreview();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!mSpotting || data == null) return;
        final Camera.Size size = camera.getParameters().getPreviewSize();
        mDecoder.execute(() -> {
            final ScanResult result = processData(data, size.width, size.height);
            mMain.post(() -> {
                if (!mSpotting) return;
                if (result != null && mDelegate != null) {
                    mSpotting = false;
                    mDelegate.onScanQRCodeSuccess(result.text);
                } else if (mCamera != null) {
                    mCamera.setOneShotPreviewCallback(ZXingView.this);
                }
            });
        });
    }

    /** Decodes one NV21 preview frame of width x height; null when it holds no readable code. */
    ScanResult processData(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            ResultPoint[] points = result.getResultPoints();
            PointF[] pointFs = new PointF[points == null ? 0 : points.length];
            for (int i = 0; i < pointFs.length; i++) pointFs[i] = new PointF(points[i].getX(), points[i].getY());
            return new ScanResult(result.getText(), pointFs);
        } catch (Exception e) {
            return null;
        } finally {
            mReader.reset();
        }
    }
}
