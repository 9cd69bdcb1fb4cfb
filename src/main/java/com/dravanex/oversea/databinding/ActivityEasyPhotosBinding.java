/*
 * Holds typed references to the views of the activity_easy_photos layout, whose root is a
 * CoordinatorLayout. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or call bind directly on a root that is already inflated. bind looks up
 * twenty-one child views by ID and passes them with the root to the private constructor. As a
 * result, every public field is set once and is non-null. A missing view stops bind with a
 * NullPointerException that names the view's resource.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huantansheng.easyphotos.ui.widget.PressedImageView;
import com.huantansheng.easyphotos.ui.widget.PressedTextView;
import com.dravanex.oversea.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot. Only bind
 * creates instances, because the constructor is private.
 */
public final class ActivityEasyPhotosBinding implements ViewBinding {
    /**
     * Root of the inflated layout and the value getRoot returns. It is the same object as
     * coordinator.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Not looked up by ID. bind casts the root itself into this field, so this field and rootView
     * always point to one view.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final FloatingActionButton fabCamera;

    /**
     * bind assigns library widget types such as PressedImageView and PressedTextView from a
     * generic lookup. If a view of another class carries the same ID, the assignment throws
     * ClassCastException.
     */
    @NonNull
    public final PressedImageView ivAlbumItems;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSecondMenu;

    /**
     * Typed as plain View, so callers can change only View-level state such as visibility or
     * background unless they cast.
     */
    @NonNull
    public final View mBackLine;

    @NonNull
    public final View mBottomBar;

    @NonNull
    public final LinearLayout mSecondLevelMenu;

    @NonNull
    public final View mToolBar;

    @NonNull
    public final View mToolBarBottomLine;

    @NonNull
    public final RelativeLayout rlPermissionsView;

    @NonNull
    public final RelativeLayout rootViewAlbumItems;

    @NonNull
    public final RecyclerView rvAlbumItems;

    @NonNull
    public final RecyclerView rvPhotos;

    @NonNull
    public final PressedTextView tvAlbumItems;

    @NonNull
    public final TextView tvClear;

    @NonNull
    public final PressedTextView tvDone;

    @NonNull
    public final TextView tvOriginal;

    @NonNull
    public final TextView tvPermission;

    @NonNull
    public final PressedTextView tvPreview;

    @NonNull
    public final TextView tvPuzzle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the references as given. Nulls are kept out only because bind checks each lookup
     * before calling this constructor.
     */
    private ActivityEasyPhotosBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout coordinator, @NonNull FloatingActionButton fabCamera,
            @NonNull PressedImageView ivAlbumItems, @NonNull ImageView ivBack,
            @NonNull ImageView ivSecondMenu, @NonNull View mBackLine, @NonNull View mBottomBar,
            @NonNull LinearLayout mSecondLevelMenu, @NonNull View mToolBar,
            @NonNull View mToolBarBottomLine, @NonNull RelativeLayout rlPermissionsView,
            @NonNull RelativeLayout rootViewAlbumItems, @NonNull RecyclerView rvAlbumItems,
            @NonNull RecyclerView rvPhotos, @NonNull PressedTextView tvAlbumItems,
            @NonNull TextView tvClear, @NonNull PressedTextView tvDone,
            @NonNull TextView tvOriginal, @NonNull TextView tvPermission,
            @NonNull PressedTextView tvPreview, @NonNull TextView tvPuzzle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.fabCamera = fabCamera;
        this.ivAlbumItems = ivAlbumItems;
        this.ivBack = ivBack;
        this.ivSecondMenu = ivSecondMenu;
        this.mBackLine = mBackLine;
        this.mBottomBar = mBottomBar;
        this.mSecondLevelMenu = mSecondLevelMenu;
        this.mToolBar = mToolBar;
        this.mToolBarBottomLine = mToolBarBottomLine;
        this.rlPermissionsView = rlPermissionsView;
        this.rootViewAlbumItems = rootViewAlbumItems;
        this.rvAlbumItems = rvAlbumItems;
        this.rvPhotos = rvPhotos;
        this.tvAlbumItems = tvAlbumItems;
        this.tvClear = tvClear;
        this.tvDone = tvDone;
        this.tvOriginal = tvOriginal;
        this.tvPermission = tvPermission;
        this.tvPreview = tvPreview;
        this.tvPuzzle = tvPuzzle;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the CoordinatorLayout that bind received, typed narrower than View as ViewBinding
     * allows.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_* attributes on the XML root are not resolved against
     * any container. Suited to setContentView.
     */
    @NonNull
    public static ActivityEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot false even when a parent is given. The parent only supplies
        // LayoutParams, and the root is attached by addView below. This way bind still receives
        // the layout's own root rather than the parent, which is what inflate returns when
        // attachToRoot is true.
        View root = inflater.inflate(R.layout.activity_easy_photos, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEasyPhotosBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the code after the block can still read the
        // ID of the lookup that failed.
        int id;
        // Each break leaves this block early and skips the return. The code after the block runs
        // only when a lookup returned null.
        missingId: {
            // Throws ClassCastException if the inflated root is not a CoordinatorLayout. Nothing
            // else checks the root type.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = R.id.fab_camera;
            // findChildViewById searches below rootView and returns null when no view carries the
            // ID. The order of the lookups decides which ID is reported when several are missing.
            // For example, if both fab_camera and tv_title are absent, fab_camera is the one
            // named.
            FloatingActionButton fabCamera = ViewBindings.findChildViewById(rootView, id);
            if (fabCamera == null) {
                break missingId;
            }
            id = R.id.iv_album_items;
            PressedImageView ivAlbumItems = ViewBindings.findChildViewById(rootView, id);
            if (ivAlbumItems == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_second_menu;
            ImageView ivSecondMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivSecondMenu == null) {
                break missingId;
            }
            id = R.id.m_back_line;
            View mBackLine = ViewBindings.findChildViewById(rootView, id);
            if (mBackLine == null) {
                break missingId;
            }
            id = R.id.m_bottom_bar;
            View mBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (mBottomBar == null) {
                break missingId;
            }
            id = R.id.m_second_level_menu;
            LinearLayout mSecondLevelMenu = ViewBindings.findChildViewById(rootView, id);
            if (mSecondLevelMenu == null) {
                break missingId;
            }
            id = R.id.m_tool_bar;
            View mToolBar = ViewBindings.findChildViewById(rootView, id);
            if (mToolBar == null) {
                break missingId;
            }
            id = R.id.m_tool_bar_bottom_line;
            View mToolBarBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (mToolBarBottomLine == null) {
                break missingId;
            }
            id = R.id.rl_permissions_view;
            RelativeLayout rlPermissionsView = ViewBindings.findChildViewById(rootView, id);
            if (rlPermissionsView == null) {
                break missingId;
            }
            id = R.id.root_view_album_items;
            RelativeLayout rootViewAlbumItems = ViewBindings.findChildViewById(rootView, id);
            if (rootViewAlbumItems == null) {
                break missingId;
            }
            id = R.id.rv_album_items;
            RecyclerView rvAlbumItems = ViewBindings.findChildViewById(rootView, id);
            if (rvAlbumItems == null) {
                break missingId;
            }
            id = R.id.rv_photos;
            RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotos == null) {
                break missingId;
            }
            id = R.id.tv_album_items;
            PressedTextView tvAlbumItems = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumItems == null) {
                break missingId;
            }
            id = R.id.tv_clear;
            TextView tvClear = ViewBindings.findChildViewById(rootView, id);
            if (tvClear == null) {
                break missingId;
            }
            id = R.id.tv_done;
            PressedTextView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }
            id = R.id.tv_original;
            TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginal == null) {
                break missingId;
            }
            id = R.id.tv_permission;
            TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
            if (tvPermission == null) {
                break missingId;
            }
            id = R.id.tv_preview;
            PressedTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvPreview == null) {
                break missingId;
            }
            id = R.id.tv_puzzle;
            TextView tvPuzzle = ViewBindings.findChildViewById(rootView, id);
            if (tvPuzzle == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all twenty-one lookups succeeded, so every argument is non-null.
            return new ActivityEasyPhotosBinding((CoordinatorLayout) rootView, coordinator, fabCamera, ivAlbumItems, ivBack, ivSecondMenu, mBackLine, mBottomBar, mSecondLevelMenu, mToolBar, mToolBarBottomLine, rlPermissionsView, rootViewAlbumItems, rvAlbumItems, rvPhotos, tvAlbumItems, tvClear, tvDone, tvOriginal, tvPermission, tvPreview, tvPuzzle, tvTitle);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the ID has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers of bind and inflate never receive
        // a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
