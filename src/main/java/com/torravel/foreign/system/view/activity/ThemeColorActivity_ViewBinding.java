/*
 * Fills ThemeColorActivity's annotated fields from its layout. The one-argument constructor
 * searches the window's decor view, looks up the required RecyclerView and resolves the divider
 * color resource into an int. unbind drops the target and clears the view field, and a second call
 * throws IllegalStateException because the target is already null.
 */
package com.torravel.foreign.system.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class ThemeColorActivity_ViewBinding implements Unbinder {
    private ThemeColorActivity target;

    @UiThread
    public ThemeColorActivity_ViewBinding(ThemeColorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThemeColorActivity_ViewBinding(ThemeColorActivity target, View source) {
        this.target = target;

        target.themeColorRecyclerView = Utils.findRequiredViewAsType(source, R.id.themeColorRecyclerView, "field 'themeColorRecyclerView'", RecyclerView.class);
        // The color is a plain int read through the source view's context, so unbind has nothing
        // to reset for it.
        target.divideLineColor = ContextCompat.getColor(source.getContext(), R.color.list_divider_color);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeColorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.themeColorRecyclerView = null;
    }
}
