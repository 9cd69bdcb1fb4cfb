/*
 * Fills in a theme colour row holder's swatch and check image views when it is created, and resets
 * both fields to null in unbind. The lookup fails if either id is absent from the row or names
 * another view type.
 */
package com.torravel.foreign.system.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class ThemeColorAdapter$ThemeColorViewHolder_ViewBinding implements Unbinder {
    private ThemeColorAdapter.ThemeColorViewHolder target;

    @UiThread
    public ThemeColorAdapter$ThemeColorViewHolder_ViewBinding(ThemeColorAdapter.ThemeColorViewHolder target, View source) {
        this.target = target;
        target.colorShowIv = Utils.findRequiredViewAsType(source, R.id.colorShowIv, "field 'colorShowIv'", ImageView.class);
        target.checkboxIv = Utils.findRequiredViewAsType(source, R.id.checkboxIv, "field 'checkboxIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeColorAdapter.ThemeColorViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once target is null, a repeat unbind throws instead of clearing anything.
        this.target = null;
        target.colorShowIv = null;
        target.checkboxIv = null;
    }
}
