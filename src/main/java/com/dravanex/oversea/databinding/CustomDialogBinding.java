/*
 * Binds the R.layout.custom_dialog layout, whose root must be a LinearLayout, to fields for its
 * two buttons and its title and tip texts; inflate inflates it and hands the root to bind, which
 * finds all four children by ID or throws on the first absent one.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.oversea.R;

public final class CustomDialogBinding implements ViewBinding {
    @NonNull
    public final Button buttonLeft;
    @NonNull
    public final Button buttonRight;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tipTv;
    @NonNull
    public final TextView titleTv;

    private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLeft, @NonNull Button buttonRight, @NonNull TextView tipTv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.buttonLeft = buttonLeft;
        this.buttonRight = buttonRight;
        this.tipTv = tipTv;
        this.titleTv = titleTv;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent; otherwise the root is returned detached for
     * the caller to place.
     */
    @NonNull
    public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDialogBinding bind(@NonNull View rootView) {
        // Lookups run button_left, button_right, tip_tv, title_tv; if only title_tv is absent, the
        // first three succeed, id ends as R.id.title_tv, and the exception names that ID.
        int id = R.id.button_left;
        Button buttonLeft = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonLeft != null) {
            id = R.id.button_right;
            Button buttonRight = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonRight != null) {
                id = R.id.tip_tv;
                TextView tipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tipTv != null) {
                    id = R.id.title_tv;
                    TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleTv != null) {
                        // The root is cast to LinearLayout only once all four views are found, so
                        // a root of another type surfaces as ClassCastException here.
                        return new CustomDialogBinding((LinearLayout) rootView, buttonLeft, buttonRight, tipTv, titleTv);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
