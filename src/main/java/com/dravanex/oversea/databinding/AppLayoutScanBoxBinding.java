/*
 * Binds the R.layout.app_layout_scan_box layout, whose root is a LinearLayout, to typed fields for
 * its mask views, scan area, scan line image, tip text and album button. inflate inflates the
 * layout and passes the root to bind, which finds twelve child views by ID in a fixed order and
 * throws on the first absent one. The root itself is exposed twice, through getRoot and as the
 * scanBoxLl field. Instances keep only these final references.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.oversea.R;

public final class AppLayoutScanBoxBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout bottomMaskFl;
    /**
     * Fields typed as plain View, such as bottomMaskLineView, get no cast in bind, so any widget
     * type under their IDs is accepted; only the null check applies to them.
     */
    @NonNull
    public final View bottomMaskLineView;
    @NonNull
    public final Button btnAlbum;
    @NonNull
    public final View leftMaskLineView;
    @NonNull
    public final View leftMaskView;
    @NonNull
    public final View rightMaskLineView;
    @NonNull
    public final View rightMaskView;
    @NonNull
    public final FrameLayout scanAreaFl;
    /**
     * scanBoxLl is never searched for: bind sets it from the root by a cast, so it and getRoot()
     * return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout scanBoxLl;
    @NonNull
    public final ImageView scanLineIv;
    @NonNull
    public final TextView tipTv;
    @NonNull
    public final FrameLayout topMaskFl;
    @NonNull
    public final View topMaskLineView;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AppLayoutScanBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent for the direct addView call; the layout is
     * always inflated with attachToRoot false so that the layout root, not parent, reaches bind.
     */
    @NonNull
    public static AppLayoutScanBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_layout_scan_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppLayoutScanBoxBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; if tipTv is absent, every view from bottomMaskFl
        // through scanLineIv has already been found, id holds R.id.tipTv, and the exception names
        // it.
        int id = R.id.bottomMaskFl;
        RelativeLayout bottomMaskFl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomMaskFl != null) {
            id = R.id.bottomMaskLineView;
            View bottomMaskLineView = ViewBindings.findChildViewById(rootView, id);
            if (bottomMaskLineView != null) {
                id = R.id.btnAlbum;
                Button btnAlbum = (Button) ViewBindings.findChildViewById(rootView, id);
                if (btnAlbum != null) {
                    id = R.id.leftMaskLineView;
                    View leftMaskLineView = ViewBindings.findChildViewById(rootView, id);
                    if (leftMaskLineView != null) {
                        id = R.id.leftMaskView;
                        View leftMaskView = ViewBindings.findChildViewById(rootView, id);
                        if (leftMaskView != null) {
                            id = R.id.rightMaskLineView;
                            View rightMaskLineView = ViewBindings.findChildViewById(rootView, id);
                            if (rightMaskLineView != null) {
                                id = R.id.rightMaskView;
                                View rightMaskView = ViewBindings.findChildViewById(rootView, id);
                                if (rightMaskView != null) {
                                    id = R.id.scanAreaFl;
                                    FrameLayout scanAreaFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (scanAreaFl != null) {
                                        // This cast comes after the scanAreaFl check and leaves id
                                        // unchanged, so a root that is not a LinearLayout throws
                                        // ClassCastException only once every earlier lookup has
                                        // passed, and never reaches the ID message.
                                        LinearLayout scanBoxLl = (LinearLayout) rootView;
                                        id = R.id.scanLineIv;
                                        ImageView scanLineIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (scanLineIv != null) {
                                            id = R.id.tipTv;
                                            TextView tipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tipTv != null) {
                                                id = R.id.topMaskFl;
                                                FrameLayout topMaskFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (topMaskFl != null) {
                                                    id = R.id.topMaskLineView;
                                                    View topMaskLineView = ViewBindings.findChildViewById(rootView, id);
                                                    if (topMaskLineView != null) {
                                                        // scanBoxLl is passed twice, once as rootView and
                                                        // once for the scanBoxLl field, so both refer to the
                                                        // same root view.
                                                        return new AppLayoutScanBoxBinding(scanBoxLl, bottomMaskFl, bottomMaskLineView, btnAlbum, leftMaskLineView, leftMaskView, rightMaskLineView, rightMaskView, scanAreaFl, scanBoxLl, scanLineIv, tipTv, topMaskFl, topMaskLineView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the package-qualified resource name of the ID held in id, for
        // example one ending in id/topMaskLineView when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Private and called only from bind; it only stores references, and rootView and scanBoxLl
     * arrive as the same object.
     */
    private AppLayoutScanBoxBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bottomMaskFl, @NonNull View bottomMaskLineView, @NonNull Button btnAlbum, @NonNull View leftMaskLineView, @NonNull View leftMaskView, @NonNull View rightMaskLineView, @NonNull View rightMaskView, @NonNull FrameLayout scanAreaFl, @NonNull LinearLayout scanBoxLl, @NonNull ImageView scanLineIv, @NonNull TextView tipTv, @NonNull FrameLayout topMaskFl, @NonNull View topMaskLineView) {
        this.rootView = rootView;
        this.bottomMaskFl = bottomMaskFl;
        this.bottomMaskLineView = bottomMaskLineView;
        this.btnAlbum = btnAlbum;
        this.leftMaskLineView = leftMaskLineView;
        this.leftMaskView = leftMaskView;
        this.rightMaskLineView = rightMaskLineView;
        this.rightMaskView = rightMaskView;
        this.scanAreaFl = scanAreaFl;
        this.scanBoxLl = scanBoxLl;
        this.scanLineIv = scanLineIv;
        this.tipTv = tipTv;
        this.topMaskFl = topMaskFl;
        this.topMaskLineView = topMaskLineView;
    }

    /**
     * Returns the same LinearLayout that the scanBoxLl field holds.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
