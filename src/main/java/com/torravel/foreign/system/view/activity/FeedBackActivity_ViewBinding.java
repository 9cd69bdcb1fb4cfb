/*
 * Connects FeedBackActivity's five view fields to views found by id under a source view, by
 * default the window's decor view. Clicks on the send button are routed to onClickSendTv through a
 * debouncing listener. unbind nulls the fields, detaches that listener, and throws if called a
 * second time.
 */
package com.torravel.foreign.system.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view the constructor set it
     * on.
     */
    private View sendView;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.textNumTv = null;
        target.sendTv = null;
        target.editRly = null;
        target.publishImageGv = null;

        // Removing the listener drops its reference to the activity, so the view no longer holds
        // the activity.
        sendView.setOnClickListener(null);
        sendView = null;
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.textNumTv = Utils.findRequiredViewAsType(source, R.id.textNumTv, "field 'textNumTv'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler. The message names both so that a
        // missing id reports them together.
        view = Utils.findRequiredView(source, R.id.sendTv, "field 'sendTv' and method 'onClickSendTv'");
        target.sendTv = Utils.castView(view, R.id.sendTv, "field 'sendTv'", Button.class);
        sendView = view;
        // DebouncingOnClickListener ignores further taps until the main thread has moved past a
        // handled click, which keeps a quick double tap from calling onClickSendTv twice.
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSendTv();
            }
        });

        target.editRly = Utils.findRequiredViewAsType(source, R.id.editRly, "field 'editRly'", RelativeLayout.class);
        target.publishImageGv = Utils.findRequiredViewAsType(source, R.id.publishImageGv, "field 'publishImageGv'", GridView.class);
    }
}
