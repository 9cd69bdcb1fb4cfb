/*
 * Connects SetGoalActivity's five view fields and its confirm handler to the layout, and undoes
 * both on unbind. The confirm button is looked up once, cast into the field, and given a
 * ButterKnife DebouncingOnClickListener that forwards to onClickSure. That listener ignores
 * further clicks that arrive before it re-enables itself, so a fast double tap triggers one save.
 * The button view is kept so unbind can detach the listener.
 */
package com.torravel.foreign.system.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.system.view.widget.RulerView;
import com.torravel.foreign.system.view.widget.SetGoalBarView;
import com.dravanex.welmenix.R;

public class SetGoalActivity_ViewBinding implements Unbinder {
    private SetGoalActivity target;

    private View sureBtnView;

    @UiThread
    public SetGoalActivity_ViewBinding(SetGoalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetGoalActivity_ViewBinding(final SetGoalActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'onClickSure'");
        target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", Button.class);
        // Held apart from the activity field, which unbind nulls, so the listener can still be
        // removed afterwards.
        sureBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSure();
            }
        });
        target.reportBarView = Utils.findRequiredViewAsType(source, R.id.reportBarView, "field 'reportBarView'", SetGoalBarView.class);
        target.rulerView = Utils.findRequiredViewAsType(source, R.id.rulerView, "field 'rulerView'", RulerView.class);
        target.goalTipsTv = Utils.findRequiredViewAsType(source, R.id.goalTipsTv, "field 'goalTipsTv'", TextView.class);
        target.bodyfatDescTv = Utils.findRequiredViewAsType(source, R.id.bodyfatDescTv, "field 'bodyfatDescTv'", TextView.class);
        target.bodyfatRulerView = Utils.findRequiredViewAsType(source, R.id.bodyfatRulerView, "field 'bodyfatRulerView'", RulerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetGoalActivity target = this.target;
        // A second unbind throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sureBtn = null;
        target.reportBarView = null;
        target.rulerView = null;
        target.goalTipsTv = null;
        target.bodyfatDescTv = null;
        target.bodyfatRulerView = null;

        // Removing the listener drops its captured reference to the activity.
        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
    }
}
