/*
 * Binds ImageMessageDialog's six views and its toggle click for ButterKnife, on top of the base
 * binding of the button bar. The constructor first lets the parent bind dialogBtnBar, then finds
 * each view by id, failing if one is missing or of the wrong type. unbind clears this class's
 * fields and listener, then calls the parent to clear the bar.
 */
package com.torravel.foreign.other.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class ImageMessageDialog_ViewBinding extends BaseDialog_ViewBinding {
    /**
     * Kept here because the parent's target field is private.
     */
    private ImageMessageDialog dialog;

    private View neverRemindView;

    @UiThread
    public ImageMessageDialog_ViewBinding(ImageMessageDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageMessageDialog_ViewBinding(final ImageMessageDialog target, View source) {
        super(target, source);
        dialog = target;

        target.topTv = Utils.findRequiredViewAsType(source, R.id.topTv, "field 'topTv'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottomTv, "field 'bottomTv'", TextView.class);
        target.lookMeasureLly = Utils.findRequiredViewAsType(source, R.id.lookMeasureLly, "field 'lookMeasureLly'", ViewGroup.class);
        target.rightMeasureTv = Utils.findRequiredViewAsType(source, R.id.rightMeasureTv, "field 'rightMeasureTv'", TextView.class);
        // Found as a plain View first so the same view can take the click listener after being
        // cast to TextView.
        View view = Utils.findRequiredView(source, R.id.neverRemindTv, "field 'neverRemindTv' and method 'onNeverRemindClick'");
        target.neverRemindTv = Utils.castView(view, R.id.neverRemindTv, "field 'neverRemindTv'", TextView.class);
        neverRemindView = view;
        // Debounced, so taps arriving before the main thread catches up are dropped instead of
        // flipping the toggle again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNeverRemindClick();
            }
        });
    }

    @Override
    public void unbind() {
        ImageMessageDialog target = dialog;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        dialog = null;

        target.topTv = null;
        target.imageView = null;
        target.bottomTv = null;
        target.lookMeasureLly = null;
        target.rightMeasureTv = null;
        target.neverRemindTv = null;

        // Removes the click listener so the view no longer refers back to the dialog.
        neverRemindView.setOnClickListener(null);
        neverRemindView = null;

        // Called last, so the parent clears dialogBtnBar after this class's own fields.
        super.unbind();
    }
}
