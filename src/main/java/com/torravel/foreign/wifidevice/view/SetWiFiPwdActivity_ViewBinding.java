/*
 * Binds the views of SetWiFiPwdActivity's layout into its fields and routes taps on the next
 * button and the Bluetooth-device row to its handlers. The constructor does every lookup at once
 * through Butter Knife's Utils helpers, which throw if a required view is missing or has the wrong
 * type. The two clickable views are also kept here so that unbind can detach their listeners.
 * unbind clears the bindings and works once; a second call throws IllegalStateException.
 */
package com.torravel.foreign.wifidevice.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.dravanex.welmenix.R;

public class SetWiFiPwdActivity_ViewBinding implements Unbinder {
    private SetWiFiPwdActivity target;

    /**
     * Kept only so unbind can remove the click listeners; toBleDeviceView has no matching field on
     * the target.
     */
    private View nextBtnView;
    private View toBleDeviceView;

    @UiThread
    public SetWiFiPwdActivity_ViewBinding(SetWiFiPwdActivity target) {
        // With no explicit root, the whole activity window is searched, so the layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetWiFiPwdActivity_ViewBinding(final SetWiFiPwdActivity target, View source) {
        this.target = target;

        View view;
        target.wifiNameEt = Utils.findRequiredViewAsType(source, R.id.wifiNameEt, "field 'wifiNameEt'", EditTextWithClear.class);
        target.wifiPasswordEt = Utils.findRequiredViewAsType(source, R.id.wifiPasswordEt, "field 'wifiPasswordEt'", EditTextWithClear.class);
        // Looked up as a plain View first so the same reference can be cast into nextBtn and also
        // stored for listener removal.
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'nextClick'");
        target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", Button.class);
        nextBtnView = view;
        // The debouncing listener suppresses a second click that arrives before the first has been
        // handled, so nextClick is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextClick();
            }
        });
        target.wifiGuide = Utils.findRequiredViewAsType(source, R.id.wifiGuide, "field 'wifiGuide'", LinearLayout.class);
        target.connectWifi = Utils.findRequiredViewAsType(source, R.id.connectWifi, "field 'connectWifi'", LinearLayout.class);
        target.toBleDeviceTv = Utils.findRequiredViewAsType(source, R.id.toBleDeviceTv, "field 'toBleDeviceTv'", TextView.class);
        target.guideOpenIv = Utils.findRequiredViewAsType(source, R.id.guideOpenIv, "field 'guideOpenIv'", ImageView.class);
        target.guideFlashIv = Utils.findRequiredViewAsType(source, R.id.guideFlashIv, "field 'guideFlashIv'", ImageView.class);
        // The row is bound only for its click; no field on the target receives it.
        view = Utils.findRequiredView(source, R.id.toBleDeviceLly, "method 'onClickToBleDevice'");
        toBleDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToBleDevice();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetWiFiPwdActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wifiNameEt = null;
        target.wifiPasswordEt = null;
        target.nextBtn = null;
        target.wifiGuide = null;
        target.connectWifi = null;
        target.toBleDeviceTv = null;
        target.guideOpenIv = null;
        target.guideFlashIv = null;

        // Removing the anonymous listeners, which capture target, stops the views from keeping the
        // activity reachable after unbind.
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        toBleDeviceView.setOnClickListener(null);
        toBleDeviceView = null;
    }
}
