/*
 * Connects AboutActivity's annotated view fields and its version-row click to views in a layout,
 * and clears them again. The constructor looks up each view by id in the given root, which
 * defaults to the window's decor view. A lookup fails if a view is missing or has the wrong type,
 * and each view found goes straight into the activity's field. unbind nulls those fields and
 * removes the click listener, and a second call throws.
 */
package com.torravel.foreign.system.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * Kept so unbind can remove its click listener.
     */
    private View newVersionLy;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // The decor view holds the whole window content, so the layout must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind fails here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newVersionIv = null;
        target.versionTv = null;
        target.soft_tv = null;
        target.companyNameTv = null;
        target.aboutYolanda = null;
        target.companyDivider = null;
        target.website = null;

        newVersionLy.setOnClickListener(null);
        newVersionLy = null;
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        target.newVersionIv = Utils.findRequiredViewAsType(source, R.id.newVersionIv, "field 'newVersionIv'", ImageView.class);
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'versionTv'", TextView.class);
        target.soft_tv = Utils.findRequiredViewAsType(source, R.id.soft_tv, "field 'soft_tv'", TextView.class);
        target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
        target.aboutYolanda = Utils.findRequiredViewAsType(source, R.id.aboutYolanda, "field 'aboutYolanda'", RelativeLayout.class);
        // The field is a plain View, so this lookup does no type check.
        target.companyDivider = Utils.findRequiredView(source, R.id.companyDivider, "field 'companyDivider'");
        target.website = Utils.findRequiredViewAsType(source, R.id.website, "field 'website'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.newVersionLy, "method 'onVersionClick'");
        newVersionLy = view;
        // The debouncing listener drops taps that come in quick succession, so a burst of taps
        // calls onVersionClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVersionClick();
            }
        });
    }
}
