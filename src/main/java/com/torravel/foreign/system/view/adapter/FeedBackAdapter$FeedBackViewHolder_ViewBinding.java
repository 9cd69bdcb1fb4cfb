/*
 * Binds a feedback row's holder to its views. The constructor finds the avatar, title and time
 * views in the row and stores them on the holder, and unbind sets them back to null.
 * Utils.findRequiredViewAsType fails when a view is missing or has another type, so the row layout
 * must contain all three ids.
 */
package com.torravel.foreign.system.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.imageview.CircleImageView;
import com.dravanex.welmenix.R;

public class FeedBackAdapter$FeedBackViewHolder_ViewBinding implements Unbinder {
    private FeedBackAdapter.FeedBackViewHolder target;

    @UiThread
    public FeedBackAdapter$FeedBackViewHolder_ViewBinding(FeedBackAdapter.FeedBackViewHolder target, View source) {
        this.target = target;
        target.userShowIv = Utils.findRequiredViewAsType(source, R.id.userShowIv, "field 'userShowIv'", CircleImageView.class);
        target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.titleNameTv, "field 'titleNameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackAdapter.FeedBackViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.userShowIv = null;
        target.titleNameTv = null;
        target.timeTv = null;
    }
}
