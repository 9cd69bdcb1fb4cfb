/*
 * Builds a scanning overlay from a layout, animates a scan line sliding down the scan area, shows
 * mask views around that area, and reports the area's rectangle relative to the overlay root. The
 * constructor inflates the layout, then initView looks up views and creates the animators.
 * showMasks starts the looping line and reveals the masks. startScan restarts the loop only once
 * the masks are visible, and stopScan cancels it and parks the line at the centre.
 */
package com.dravanex.oversea.qrcode.zxing;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravanex.foodiet.zxing.BGAQRCodeUtil;
import com.dravanex.oversea.R;
import com.dravanex.oversea.util.TranslationUtil;

public class ScanBox {
    private final View mRootView;
    private FrameLayout scanAreaFl;
    private ImageView scanLineIv;
    private ValueAnimator scanAnim;
    private ValueAnimator searchAnim;
    private ImageView searchLabelIv;
    private FrameLayout searchFl;
    private ImageView searchIv;
    private Button btnAlbum;
    private RelativeLayout inputRl;
    private EditText upcEt;
    private ImageView clearIv;
    private ScanBoxListener listener;
    private Toast errorToast;

    public ScanBox(RelativeLayout contentView) {
        // The view is inflated with no parent, so contentView only supplies the context and the
        // caller must attach getRootView() itself.
        mRootView = LayoutInflater.from(contentView.getContext()).inflate(R.layout.app_layout_scan_box, null);
        // initView creates the animators through initAnim, so the scan methods depend on this
        // constructor call having run first.
        initView();
    }

    private void initAnim() {
        scanAnim = ValueAnimator.ofFloat(0, 1);
        scanAnim.setDuration(1000);
        scanAnim.setRepeatMode(ValueAnimator.RESTART);
        // With RESTART and INFINITE, the line jumps back to the top after each one-second pass
        // instead of sweeping back up.
        scanAnim.setRepeatCount(ValueAnimator.INFINITE);
        scanAnim.setInterpolator(new LinearInterpolator());
        scanAnim.addUpdateListener(animation -> {
            float animValue = (Float) animation.getAnimatedValue();
            // 根据animValue值变化,动态修改扫描线的位置.
            float topMargin = animValue * 228.48f + 3.84f;
            FrameLayout.LayoutParams scanLineLp = (FrameLayout.LayoutParams) scanLineIv.getLayoutParams();
            // Gravity is reset to TOP on every frame because stopScan switches it to CENTER, and
            // topMargin is only measured from the top under TOP gravity.
            scanLineLp.gravity = Gravity.TOP;
            scanLineLp.topMargin = BGAQRCodeUtil.dp2px(mRootView.getContext(), topMargin);
            scanLineIv.setLayoutParams(scanLineLp);
        });

        searchAnim = ValueAnimator.ofFloat(0, 1);
        searchAnim.setDuration(300);
        searchAnim.setRepeatCount(0);
        searchAnim.setRepeatMode(ValueAnimator.RESTART);
        searchAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        searchAnim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            searchFl.setAlpha(value);
        });
    }

    private void initView() {
        scanLineIv = (ImageView) mRootView.findViewById(R.id.scanLineIv);
        scanAreaFl = (FrameLayout) mRootView.findViewById(R.id.scanAreaFl);
        btnAlbum = (Button) mRootView.findViewById(R.id.btnAlbum);
        TextView tipTv = (TextView) mRootView.findViewById(R.id.tipTv);
        tipTv.setText(TranslationUtil.INSTANCE.getValue("scan_qr_code_tips"));
        initAnim();
    }

    protected void showMasks() {
        // The guard keeps repeated calls from calling start on an animator that is already
        // running.
        if (!scanAnim.isRunning()) {
            scanAnim.start();
        }
        mRootView.findViewById(R.id.topMaskFl).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.bottomMaskFl).setVisibility(View.VISIBLE);

        mRootView.findViewById(R.id.leftMaskView).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.rightMaskView).setVisibility(View.VISIBLE);

        mRootView.findViewById(R.id.leftMaskLineView).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.rightMaskLineView).setVisibility(View.VISIBLE);

        mRootView.findViewById(R.id.topMaskLineView).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.bottomMaskFl).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.scanBoxLl).setBackgroundColor(Color.TRANSPARENT);

    }

    public Button getBtnAlbum() {
        return btnAlbum;
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * Both views' window positions are taken so the scan area can be expressed relative to the
     * root. For example, an area at (100, 300) in a root at (0, 80), sized 500×500, gives
     * Rect(100, 220, 600, 720). Sizes are 0 before layout.
     */
    public Rect getScanBoxAreaRect() {
        int[] location = new int[2];
        scanAreaFl.getLocationInWindow(location);

        int[] mything = new int[2];
        mRootView.getLocationInWindow(mything);

        int left = location[0] - mything[0];
        int top = location[1] - mything[1];

        int right = left + scanAreaFl.getWidth();
        int bottom = top + scanAreaFl.getHeight();

        Log.d("ScanBox","扫描框的位置("+left +","+top+"), ("+right+","+bottom+")");

        return new Rect(left, top, right, bottom);
    }

    public int getScanBoxWidth() {
        return scanAreaFl.getWidth();
    }

    public void setScanBoxListener(ScanBoxListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        // The top mask's visibility acts as the sign that showMasks has run, so before that this
        // call does nothing.
        if (mRootView.findViewById(R.id.topMaskFl).getVisibility() == View.VISIBLE) {
            scanAnim.start();
        }
    }

    public void stopScan() {
        // Cancelling leaves the line at its last animated margin, so its layout params are reset
        // below.
        scanAnim.cancel();
        // 扫描线移到中间
        FrameLayout.LayoutParams scanLineLp = (FrameLayout.LayoutParams) scanLineIv.getLayoutParams();
        scanLineLp.gravity = Gravity.CENTER;
        // A zero-dp margin lets the CENTER gravity alone position the line.
        scanLineLp.topMargin = BGAQRCodeUtil.dp2px(scanLineIv.getContext(), 0);
        scanLineIv.setLayoutParams(scanLineLp);
    }


    public interface ScanBoxListener {
        void onScan();

        void onInput();

        void onInputCode(String code);
    }
}
