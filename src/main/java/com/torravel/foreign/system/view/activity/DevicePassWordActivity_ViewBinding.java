/*
 * Binds DevicePassWordActivity's switchBtn field to the SwitchButton in the window's content and
 * clears it on unbind. The lookup fails if the id is missing or the view has another type. A
 * second unbind throws.
 */
package com.torravel.foreign.system.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.switchbutton.SwitchButton;
import com.dravanex.welmenix.R;

public class DevicePassWordActivity_ViewBinding implements Unbinder {
    private DevicePassWordActivity target;

    @UiThread
    public DevicePassWordActivity_ViewBinding(DevicePassWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        DevicePassWordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.switchBtn = null;
    }

    @UiThread
    public DevicePassWordActivity_ViewBinding(DevicePassWordActivity target, View source) {
        this.target = target;

        target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchBtn'", SwitchButton.class);
    }
}
