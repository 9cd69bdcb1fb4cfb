/*
 * Binds the activity_launcher layout, a LinearLayout root with a single ImageView named
 * launcherIv. Inflation funnels into bind, which returns a binding only if launcherIv is found.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.oversea.R;

public final class ActivityLauncherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView launcherIv;

    private ActivityLauncherBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView launcherIv) {
        this.rootView = rootView;
        this.launcherIv = launcherIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams. addView attaches the root, so bind still sees the
        // layout root. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_launcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLauncherBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, any missing-view exception from this bind always names
            // launcherIv.
            id = R.id.launcherIv;
            ImageView launcherIv = ViewBindings.findChildViewById(rootView, id);
            if (launcherIv == null) {
                break missingId;
            }
            return new ActivityLauncherBinding((LinearLayout) rootView, launcherIv);
        }
        // getResourceName gives the full package:type/entry name that the message uses.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
