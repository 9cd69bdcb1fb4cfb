/*
 * Binds the activity_main layout, whose RelativeLayout root is also exposed as a public field.
 * getRoot returns the private rootView_, while the public rootView field refers to the same view
 * object. bind finds four children, then casts the root, then finds split_line. It throws a
 * NullPointerException naming the first child ID that is missing.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.oversea.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Returned by getRoot. It holds the same view as the public rootView field.
     */
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final LinearLayout bottomLy;

    @NonNull
    public final RelativeLayout bottomRly;

    /**
     * Typed as Button. If a view of another class sits under R.id.fab, bind throws
     * ClassCastException.
     */
    @NonNull
    public final Button fab;

    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Not found by ID. bind casts the root view itself into this field, so rootView and getRoot()
     * are identical.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final View splitLine;

    private ActivityMainBinding(@NonNull RelativeLayout rootView_, @NonNull LinearLayout bottomLy,
            @NonNull RelativeLayout bottomRly, @NonNull Button fab,
            @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout rootView,
            @NonNull View splitLine) {
        this.rootView_ = rootView_;
        this.bottomLy = bottomLy;
        this.bottomRly = bottomRly;
        this.fab = fab;
        this.fragmentContainer = fragmentContainer;
        this.rootView = rootView;
        this.splitLine = splitLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams. The root is attached by addView, so bind receives
        // the layout root rather than the parent. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottomLy;
            LinearLayout bottomLy = ViewBindings.findChildViewById(rootView, id);
            if (bottomLy == null) {
                break missingId;
            }
            id = R.id.bottomRly;
            RelativeLayout bottomRly = ViewBindings.findChildViewById(rootView, id);
            if (bottomRly == null) {
                break missingId;
            }
            id = R.id.fab;
            Button fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            // The local named rootView_ is passed as the constructor's rootView argument, and the
            // parameter rootView is passed as its rootView_ argument. Both are the same object, so
            // this crossing does not change either field.
            RelativeLayout rootView_ = (RelativeLayout) rootView;
            // split_line is looked up after the root cast. A root of the wrong type therefore
            // throws ClassCastException before split_line is searched.
            id = R.id.split_line;
            View splitLine = ViewBindings.findChildViewById(rootView, id);
            if (splitLine == null) {
                break missingId;
            }
            // Arguments follow the constructor's order: the root first, then the fields in
            // declaration order.
            return new ActivityMainBinding((RelativeLayout) rootView, bottomLy, bottomRly, fab, fragmentContainer, rootView_, splitLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
