/*
 * Wraps the R.layout.activity_test layout, whose root must be a LinearLayout, and exposes its
 * three buttons as fields; inflate inflates the layout and passes the root to bind, which finds
 * each button below the root and throws if one is absent.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.oversea.R;

public final class ActivityTestBinding implements ViewBinding {
    @NonNull
    public final Button loginBtn;
    @NonNull
    public final Button oneBtn;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button twoBtn;

    private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button loginBtn, @NonNull Button oneBtn, @NonNull Button twoBtn) {
        this.rootView = rootView;
        this.loginBtn = loginBtn;
        this.oneBtn = oneBtn;
        this.twoBtn = twoBtn;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root is left detached for the caller to attach.
     */
    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull View rootView) {
        // IDs are tried in the order loginBtn, oneBtn, twoBtn; if oneBtn is absent, id still holds
        // R.id.oneBtn, the message names it, and twoBtn is never looked up.
        int id = R.id.loginBtn;
        Button loginBtn = (Button) ViewBindings.findChildViewById(rootView, id);
        if (loginBtn != null) {
            id = R.id.oneBtn;
            Button oneBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (oneBtn != null) {
                id = R.id.twoBtn;
                Button twoBtn = (Button) ViewBindings.findChildViewById(rootView, id);
                if (twoBtn != null) {
                    // The root is cast to LinearLayout only after all three buttons are found.
                    return new ActivityTestBinding((LinearLayout) rootView, loginBtn, oneBtn, twoBtn);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
