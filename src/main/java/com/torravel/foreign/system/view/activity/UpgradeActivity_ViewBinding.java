/*
 * Binds UpgradeActivity's six view fields from its layout and routes taps on cancelBtn and
 * confirmBtn to onCancelClick and onConfirmClick through DebouncingOnClickListener. The two button
 * views are kept in cancelView and confirmView so that unbind can detach their listeners after
 * nulling the activity's fields. unbind also drops the target reference, and calling it twice
 * throws IllegalStateException.
 */
package com.torravel.foreign.system.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class UpgradeActivity_ViewBinding implements Unbinder {
    private UpgradeActivity target;
    private View cancelView;
    private View confirmView;

    @UiThread
    public UpgradeActivity_ViewBinding(UpgradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
        this.target = target;

        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", TextView.class);
        // The description names both the field and the click method, so a missing id reports every
        // binding that depends on it; castView then requires the view to be a Button.
        View cancelBtnView = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onCancelClick'");
        target.cancelBtn = Utils.castView(cancelBtnView, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
        cancelView = cancelBtnView;
        // DebouncingOnClickListener ignores a second tap that arrives before the first has been
        // handled, so a double tap does not run onCancelClick twice.
        cancelBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        View confirmBtnView = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onConfirmClick'");
        target.confirmBtn = Utils.castView(confirmBtnView, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
        confirmView = confirmBtnView;
        confirmBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
        target.buttonBar = Utils.findRequiredViewAsType(source, R.id.buttonBar, "field 'buttonBar'", LinearLayout.class);
        target.captionProgressBar = Utils.findRequiredViewAsType(source, R.id.captionProgressBar, "field 'captionProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpgradeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTv = null;
        target.progressTv = null;
        target.cancelBtn = null;
        target.confirmBtn = null;
        target.buttonBar = null;
        target.captionProgressBar = null;

        // Clearing the listeners stops the button views from keeping the activity reachable
        // through the captured target after unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
