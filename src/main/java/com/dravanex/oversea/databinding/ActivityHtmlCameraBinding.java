/*
 * Holds typed references to the nine child views of the activity_html_camera layout, among them
 * the CameraX PreviewView pv, under a ConstraintLayout root. inflate inflates the layout and
 * delegates to bind. bind resolves each ID in a fixed order. It either builds the binding with all
 * views or throws a NullPointerException naming the first ID that was not found.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.oversea.R;

/**
 * Only bind creates instances. All fields are final, so a binding stays tied to one inflated view
 * tree.
 */
public final class ActivityHtmlCameraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ConstraintLayout clCamera;

    @NonNull
    public final FrameLayout flFragment;

    @NonNull
    public final ImageView ivOpenAlbum;

    @NonNull
    public final ImageView ivTakePhoto;

    @NonNull
    public final ImageView ivTakePhotoDesc;

    /**
     * PreviewView comes from the CameraX view library. This binding only holds the reference and
     * does not start any camera.
     */
    @NonNull
    public final PreviewView pv;

    @NonNull
    public final TextView tvClickTip;

    @NonNull
    public final TextView tvTips;

    /**
     * Called only from bind, after every lookup has succeeded.
     */
    private ActivityHtmlCameraBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clCamera,
            @NonNull FrameLayout flFragment, @NonNull ImageView ivOpenAlbum,
            @NonNull ImageView ivTakePhoto, @NonNull ImageView ivTakePhotoDesc,
            @NonNull PreviewView pv, @NonNull TextView tvClickTip, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.clBottom = clBottom;
        this.clCamera = clCamera;
        this.flFragment = flFragment;
        this.ivOpenAlbum = ivOpenAlbum;
        this.ivTakePhoto = ivTakePhoto;
        this.ivTakePhotoDesc = ivTakePhotoDesc;
        this.pv = pv;
        this.tvClickTip = tvClickTip;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHtmlCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHtmlCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams. addView attaches the root
        // afterwards, so bind receives the layout root and not the parent. attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_html_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHtmlCameraBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. After a break, it still names the view that was
        // not found.
        int id;
        missingId: {
            // The root is not cast before the lookups here. A wrong root type therefore surfaces
            // only at the final cast, after all children were found.
            id = R.id.cl_bottom;
            ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }
            id = R.id.cl_camera;
            ConstraintLayout clCamera = ViewBindings.findChildViewById(rootView, id);
            if (clCamera == null) {
                break missingId;
            }
            id = R.id.fl_fragment;
            FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
            if (flFragment == null) {
                break missingId;
            }
            id = R.id.iv_open_album;
            ImageView ivOpenAlbum = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenAlbum == null) {
                break missingId;
            }
            id = R.id.iv_take_photo;
            ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivTakePhoto == null) {
                break missingId;
            }
            id = R.id.iv_take_photo_desc;
            ImageView ivTakePhotoDesc = ViewBindings.findChildViewById(rootView, id);
            if (ivTakePhotoDesc == null) {
                break missingId;
            }
            id = R.id.pv;
            PreviewView pv = ViewBindings.findChildViewById(rootView, id);
            if (pv == null) {
                break missingId;
            }
            id = R.id.tv_click_tip;
            TextView tvClickTip = ViewBindings.findChildViewById(rootView, id);
            if (tvClickTip == null) {
                break missingId;
            }
            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the root of activity_html_camera is not a
            // ConstraintLayout.
            return new ActivityHtmlCameraBinding((ConstraintLayout) rootView, clBottom, clCamera, flFragment, ivOpenAlbum, ivTakePhoto, ivTakePhotoDesc, pv, tvClickTip, tvTips);
        }
        // Example: if tv_click_tip is absent, id still holds R.id.tv_click_tip and tv_tips is
        // never searched. The message then ends with that ID's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
