/*
 * Binds WebProgress's logo, loading text and cancel button for ButterKnife and wires the button's
 * click to onCancelBtnClick. It extends no other binding, so unbind clears only these three fields
 * and the click listener.
 */
package com.torravel.foreign.other.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.custombtntextview.HasBgButton;
import com.dravanex.welmenix.R;

public class WebProgress_ViewBinding implements Unbinder {
    private WebProgress target;

    private View cancelBtnView;

    @UiThread
    public WebProgress_ViewBinding(WebProgress target) {
        // Without a source view, the dialog window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebProgress_ViewBinding(final WebProgress target, View source) {
        this.target = target;

        target.mProgressLogoIv = Utils.findRequiredViewAsType(source, R.id.ProgressLogoIv, "field 'mProgressLogoIv'", ImageView.class);
        target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.LoadingTv, "field 'mLoadingTv'", TextView.class);
        // Found as a plain View first so the same view can take the click listener after being
        // cast to HasBgButton.
        View view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'mCancelBtn' and method 'onCancelBtnClick'");
        target.mCancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'mCancelBtn'", HasBgButton.class);
        cancelBtnView = view;
        // Debounced, so taps arriving before the main thread catches up are dropped rather than
        // calling onCancelBtnClick again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelBtnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebProgress target = this.target;
        // A second unbind throws, since the target is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressLogoIv = null;
        target.mLoadingTv = null;
        target.mCancelBtn = null;

        // Removes the listener so the button no longer refers back to the dialog.
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
    }
}
