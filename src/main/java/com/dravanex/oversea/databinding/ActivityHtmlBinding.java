/*
 * Binds the activity_html layout, whose root FrameLayout is itself the only exposed view,
 * htmlContainer. Both inflate overloads end in bind, which performs no lookups.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravanex.oversea.R;

public final class ActivityHtmlBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same object as rootView, because bind reuses the root instead of searching for a child.
     */
    @NonNull
    public final FrameLayout htmlContainer;

    private ActivityHtmlBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout htmlContainer) {
        this.rootView = rootView;
        this.htmlContainer = htmlContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens through addView, so bind
        // gets the layout root. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_html, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHtmlBinding bind(@NonNull View rootView) {
        // Without this check, a null root would pass the casts below, which accept null, and would
        // yield a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout htmlContainer = (FrameLayout) rootView;

        return new ActivityHtmlBinding((FrameLayout) rootView, htmlContainer);
    }
}
