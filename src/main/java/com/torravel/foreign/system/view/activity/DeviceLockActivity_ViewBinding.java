/*
 * Binds DeviceLockActivity's lockpwdView field to the LockPwdView in the window's content and
 * clears it on unbind. The lookup fails if the id is missing or the view has another type. A
 * second unbind throws.
 */
package com.torravel.foreign.system.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.lookpwdview.LockPwdView;
import com.dravanex.welmenix.R;

public class DeviceLockActivity_ViewBinding implements Unbinder {
    private DeviceLockActivity target;

    @UiThread
    public DeviceLockActivity_ViewBinding(DeviceLockActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        DeviceLockActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lockpwdView = null;
    }

    @UiThread
    public DeviceLockActivity_ViewBinding(DeviceLockActivity target, View source) {
        this.target = target;

        target.lockpwdView = Utils.findRequiredViewAsType(source, R.id.lockPwdView, "field 'lockpwdView'", LockPwdView.class);
    }
}
