/*
 * Binds BaseDialog's button bar for ButterKnife: it finds dialog_btn_bar in the given view tree
 * and stores it on the dialog, and unbind clears it again.
 */
package com.torravel.foreign.other.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class BaseDialog_ViewBinding implements Unbinder {
    private BaseDialog target;

    @UiThread
    public BaseDialog_ViewBinding(BaseDialog target) {
        // Without a source view, the dialog window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseDialog_ViewBinding(BaseDialog target, View source) {
        this.target = target;

        target.dialogBtnBar = Utils.findRequiredViewAsType(source, R.id.dialog_btn_bar, "field 'dialogBtnBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseDialog target = this.target;
        // A second unbind throws, since the target is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogBtnBar = null;
    }
}
