/*
 * Inflates the scan-box overlay and drives it. A looping scan line moves inside the scan area, and
 * a short transition reshapes the barcode input row whenever the text field gains or loses focus.
 * Focus changes tell the registered listener to switch between input and scan modes, and the
 * search button hands it the typed code. Text edits toggle the clear button and search button and
 * cap the input at 13 characters. The view is inflated without a parent, so this class never
 * attaches it to the layout it is given.
 */
package com.dravanex.foodiet.zxing;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.dravanex.foodiet.R;
import com.dravanex.foodiet.utils.TranslationUtil;

public class ScanBox {
    private final View mRootView;
    private EditText upcEt;
    private RelativeLayout inputRl;
    private ImageView searchIv, searchLabelIv, clearIv;
    private FrameLayout scanAreaFl, searchFl;
    private ImageView scanLineIv;
    private ValueAnimator scanAnim, searchAnim;
    private ScanBoxListener listener;
    private Toast errorToast;

    public interface ScanBoxListener {
        void onInput();

        void onScan();

        void onInputCode(String code);
    }

    public ScanBox(final RelativeLayout rootLayout) {
        // Only the passed layout's context is used; with a null parent the view is not added to
        // rootLayout.
        mRootView = LayoutInflater.from(rootLayout.getContext()).inflate(R.layout.layout_scan_box, null);
        // initView ends by calling initAnim, so both animators exist once the constructor returns.
        initView();
    }

    /**
     * The update listeners read views looked up in initView, so this runs after those lookups.
     */
    private void initAnim() {
        scanAnim = ValueAnimator.ofFloat(0, 1f);
        scanAnim.setDuration(1000L);
        scanAnim.setRepeatMode(ValueAnimator.RESTART);
        scanAnim.setRepeatCount(ValueAnimator.INFINITE);
        scanAnim.setInterpolator(new LinearInterpolator());
        scanAnim.addUpdateListener(animation -> {
            float result = (float) animation.getAnimatedValue();
            // The top margin runs from 3.84 dp to 232.32 dp; at a value of 0.5 it is 3.84 + 114.24
            // = 118.08 dp.
            float pos = 3.84f + 228.48f * result;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scanLineIv.getLayoutParams();
            // Gravity is set on every frame because stopScan switches it to CENTER.
            lp.gravity = Gravity.TOP;
            lp.topMargin = BGAQRCodeUtil.dp2px(mRootView.getContext(), pos);
            scanLineIv.setLayoutParams(lp);
        });

        searchAnim = ValueAnimator.ofFloat(0, 1f);
        searchAnim.setDuration(300);
        searchAnim.setRepeatCount(0);
        searchAnim.setRepeatMode(ValueAnimator.RESTART);
        searchAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        searchAnim.addUpdateListener(animation -> {
            float result = (float) animation.getAnimatedValue();
            // One 0→1 animator serves both directions: after focus is lost the value is inverted,
            // so the row collapses back. Focused and at 1, the row is 264 dp wide with a 65.28 dp
            // end margin, the clear and search views are opaque and the label is hidden. Unfocused
            // and at 0, the row is 329.28 dp wide and the field margins are 46.08 dp and 11.56 dp.
            if (!upcEt.isFocused()) {
                result = 1 - result;
            }
            ViewGroup.LayoutParams lp1 = inputRl.getLayoutParams();
            lp1.width = BGAQRCodeUtil.dp2px(mRootView.getContext(), 329.28f - 65.28f * result);
            ((FrameLayout.LayoutParams) lp1).setMarginEnd(BGAQRCodeUtil.dp2px(mRootView.getContext(), 65.28f * result));
            inputRl.setLayoutParams(lp1);
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) upcEt.getLayoutParams();
            lp2.setMarginStart(BGAQRCodeUtil.dp2px(mRootView.getContext(), 46.08f - 30.72f * result));
            lp2.setMarginEnd(BGAQRCodeUtil.dp2px(mRootView.getContext(), 11.56f + 33.8f * result));
            upcEt.setLayoutParams(lp2);

            clearIv.setAlpha(result);
            searchFl.setAlpha(result);

            searchLabelIv.setAlpha(1 - result);
        });

    }

    private void initView() {
        scanLineIv = mRootView.findViewById(R.id.scanLineIv);
        scanAreaFl = mRootView.findViewById(R.id.scanAreaFl);
        upcEt = mRootView.findViewById(R.id.upcEt);
        inputRl = mRootView.findViewById(R.id.inputRl);
        searchFl = mRootView.findViewById(R.id.searchFl);
        FrameLayout searchGroupFl = mRootView.findViewById(R.id.searchGroupFl);
        clearIv = mRootView.findViewById(R.id.clearIv);
        searchIv = mRootView.findViewById(R.id.searchIv);
        searchLabelIv = mRootView.findViewById(R.id.searchLabelIv);
        TextView tipTv = mRootView.findViewById(R.id.tipTv);

        upcEt.setHint(TranslationUtil.INSTANCE.getTranslation(mRootView.getContext(), "input_bardcode", "Input barcode"));
        tipTv.setText(TranslationUtil.INSTANCE.getTranslation(mRootView.getContext(), "align_the_bardcode", "Align the barcode on the food packaging"));
        upcEt.setOnFocusChangeListener((v, hasFocus) -> {
            ScanBoxListener currentListener = ScanBox.this.listener;
            if (currentListener != null) {
                if (hasFocus) {
                    currentListener.onInput();
                } else {
                    currentListener.onScan();
                    upcEt.clearFocus();
                }
            }
            // Cancelling first makes a quick focus toggle restart from the first frame in the new
            // direction instead of carrying on in the old one.
            if (searchAnim.isRunning()) {
                searchAnim.cancel();
            }
            searchAnim.start();
        });
        searchIv.setOnClickListener(v -> {
            // The button is disabled while the field is empty, so this is normally a non-empty
            // code of at most 13 characters.
            String upc = upcEt.getText().toString();
            ScanBoxListener currentListener = ScanBox.this.listener;
            if (currentListener != null) {
                currentListener.onInputCode(upc);
            }
        });
        // A click handler here stops taps on the search group from reaching the root's handler,
        // which would clear focus and switch back to scan mode.
        searchGroupFl.setOnClickListener(v -> {
            // 消费该事件, 不用再分发给scan
        });
        clearIv.setOnClickListener(v -> upcEt.setText(null));
        // Tapping elsewhere on the overlay clears focus, which runs the focus listener: onScan is
        // called and the row collapses.
        mRootView.setOnClickListener(v -> upcEt.clearFocus());

        // This matches the empty field, since afterTextChanged only runs after the first edit.
        searchIv.setEnabled(false);
        upcEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    clearIv.setVisibility(View.GONE);
                    searchIv.setEnabled(false);
                    searchIv.setImageDrawable(ResourcesCompat.getDrawable(upcEt.getContext().getResources(), R.drawable.ic_search_disable, null));
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                    searchIv.setEnabled(true);
                    searchIv.setImageDrawable(ResourcesCompat.getDrawable(upcEt.getContext().getResources(), R.drawable.ic_search_enable, null));
                }

                // setText re-enters this watcher with 13 characters, which skips this branch.
                // Pasting 15 digits keeps the first 13 and shows one toast. setText resets the
                // cursor, so setSelection moves it back to the end.
                if (s.length() > 13) {
                    upcEt.setText(upcEt.getText().toString().substring(0, 13));
                    upcEt.setSelection(13);

                    String errorTip = TranslationUtil.INSTANCE.getTranslation(upcEt.getContext(), "upc_code_error", "UPC code error please check");
                    errorToast = Toast.makeText(upcEt.getContext(), errorTip, Toast.LENGTH_SHORT);
                    errorToast.show();
                }
            }
        });
        initAnim();
    }

    /**
     * Cancel freezes the line mid-travel, so it is recentred with a zero margin.
     */
    public void stopScan() {
        scanAnim.cancel();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scanLineIv.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.topMargin = BGAQRCodeUtil.dp2px(scanLineIv.getContext(), 0);
        scanLineIv.setLayoutParams(lp);
    }

    public void startScan() {
        // Only runs while the top mask is visible, as showMask makes it.
        int scanVisibility = mRootView.findViewById(R.id.topMaskFl).getVisibility();
        if (scanVisibility == View.VISIBLE) {
            scanAnim.start();
        }
    }

    /**
     * 显示切图并开始执行扫描条的动画
     */
    protected void showMask() {
        // Starting a running animator would jump the line back to the top.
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
        // The scan box background is made transparent so the camera shows through.
        mRootView.findViewById(R.id.scanBoxLl).setBackgroundColor(Color.TRANSPARENT);
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * Subtracting the root's window position gives coordinates relative to the root. For example,
     * with the area at (120, 400) and the root at (0, 80), the rect is (120, 320, 120 + width, 320
     * + height). Before layout the size is 0.
     */
    public Rect getScanBoxAreaRect() {
        int[] scanBoxL = new int[2];
        scanAreaFl.getLocationInWindow(scanBoxL);
        int[] rootL = new int[2];
        mRootView.getLocationInWindow(rootL);

        int left = scanBoxL[0] - rootL[0];
        int top = scanBoxL[1] - rootL[1];
        int right = left + scanAreaFl.getWidth();
        int bottom = top + scanAreaFl.getHeight();
        Log.d("liu", "扫描框的位置(" + left + "," + top + "), (" + right + "," + bottom + ")");
        return new Rect(left, top, right, bottom);
    }

    public int getScanBoxWidth() {
        return scanAreaFl.getWidth();
    }

    public String getInputText() {
        return upcEt.getText().toString();
    }

    /**
     * May be null, since every callback checks for null before use.
     */
    public void setScanBoxListener(ScanBoxListener listener) {
        this.listener = listener;
    }

    public void clearFocus() {
        upcEt.clearFocus();
    }
}
