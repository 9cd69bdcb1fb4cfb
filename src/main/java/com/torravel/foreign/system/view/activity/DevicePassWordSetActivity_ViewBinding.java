/*
 * Binds the activity's lockPwdView field to the LockPwdView found by id under a source view, and
 * clears it again on unbind. The one-argument constructor uses the window's decor view as that
 * source.
 */
package com.torravel.foreign.system.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.lookpwdview.LockPwdView;
import com.dravanex.welmenix.R;

public class DevicePassWordSetActivity_ViewBinding implements Unbinder {
    private DevicePassWordSetActivity target;

    @UiThread
    public DevicePassWordSetActivity_ViewBinding(DevicePassWordSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        DevicePassWordSetActivity target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lockPwdView = null;
    }

    @UiThread
    public DevicePassWordSetActivity_ViewBinding(DevicePassWordSetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a LockPwdView, and
        // the quoted field name appears in that error.
        target.lockPwdView = Utils.findRequiredViewAsType(source, R.id.lockPwdView, "field 'lockPwdView'", LockPwdView.class);
    }
}
