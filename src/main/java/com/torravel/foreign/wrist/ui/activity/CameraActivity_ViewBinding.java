/*
 * Connects CameraActivity's view fields and its five click handlers to the views under a source
 * view, and undoes all of it in unbind. The constructor looks up each view and stores it on the
 * activity or in a field of this binding. Each clickable view gets a debouncing listener that
 * calls the matching activity method. unbind may run once; after it, the activity's bound fields
 * and these listeners are null.
 */
package com.torravel.foreign.wrist.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

/**
 * Wires the annotated views and click handlers onto CameraActivity, and undoes the wiring in
 * unbind. The back click's id is the number the first commit names (2131230916), the id of the
 * layout's back button (res/values/public.xml).
 */
public class CameraActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from the constructor until unbind, which reads it to tell a first call from a
     * second.
     */
    private CameraActivity target;

    /**
     * Set only when the view with this raw id exists, so it can stay null; unbind checks it before
     * clearing.
     */
    private View view2131230916;
    private View viewLookPictureIv;
    private View viewOpenLight;
    private View viewChangeCamera;
    private View viewTakePhoto;

    @UiThread
    public CameraActivity_ViewBinding(CameraActivity target) {
        // With no source given, views are found under the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException with this description when the id is
        // missing or the view is not a SurfaceView, so an incomplete layout fails here.
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.my_surfaceView, "field 'mSurfaceView'", SurfaceView.class);
        target.focusIndex = Utils.findRequiredView(source, R.id.focus_index, "field 'focusIndex'");
        target.bootomRly = Utils.findRequiredView(source, R.id.bootomRly, "field 'bootomRly'");
        view = Utils.findRequiredView(source, R.id.lookPictureIv, "field 'imageView' and method 'onClickPicture'");
        target.imageView = Utils.castView(view, R.id.lookPictureIv, "field 'imageView'", ImageView.class);
        viewLookPictureIv = view;
        // ButterKnife's debouncing listener drops clicks that follow one another too quickly and
        // passes the rest to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPicture();
            }
        });
        view = Utils.findRequiredView(source, R.id.openLight, "field 'openLight' and method 'onClickLight'");
        target.openLight = Utils.castView(view, R.id.openLight, "field 'openLight'", ImageButton.class);
        viewOpenLight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLight();
            }
        });
        view = Utils.findRequiredView(source, R.id.changeCamera, "method 'changeCamera'");
        viewChangeCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeCamera();
            }
        });
        // Plain findViewById rather than findRequiredView: a layout without this view is accepted
        // and its click is simply not wired.
        view = source.findViewById(2131230916);
        if (view != null) {
            view2131230916 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickback();
                }
            });
        }
        view = Utils.findRequiredView(source, R.id.takePhoto, "method 'onClickPhoto'");
        viewTakePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhoto();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so any later unbind fails the null check above instead of
            // clearing twice.
            this.target = null;
            target.mSurfaceView = null;
            target.focusIndex = null;
            target.bootomRly = null;
            target.imageView = null;
            target.openLight = null;
            this.viewLookPictureIv.setOnClickListener(null);
            this.viewLookPictureIv = null;
            this.viewOpenLight.setOnClickListener(null);
            this.viewOpenLight = null;
            this.viewChangeCamera.setOnClickListener(null);
            this.viewChangeCamera = null;
            if (this.view2131230916 != null) {
                this.view2131230916.setOnClickListener(null);
                this.view2131230916 = null;
            }
            this.viewTakePhoto.setOnClickListener(null);
            this.viewTakePhoto = null;
        }
    }
}
