/*
 * Connects PairNetActivity's annotated fields and click handlers to views under a given root. The
 * constructor looks up each required view by id, casts it to the field's type, and wires the reset
 * and modify buttons to resetPairClick and modifyClick through debouncing click listeners. unbind
 * reverses this by clearing every field and both listeners, and it can run only once per binding.
 */
package com.torravel.foreign.wifidevice.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.wifidevice.widget.LVCircularRing;
import com.dravanex.welmenix.R;

public class PairNetActivity_ViewBinding implements Unbinder {

    private PairNetActivity target;

    /**
     * Kept so unbind can remove the click listeners from the reset button and the modify button
     * respectively.
     */
    private View view2131231998;
    private View view2131231759;

    @UiThread
    public PairNetActivity_ViewBinding(PairNetActivity target) {
        // Uses the window's decor view as the search root, so it must run after the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PairNetActivity_ViewBinding(final PairNetActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.resetConnectBtn, "field 'resetConnectBtn' and method 'resetPairClick'");
        target.resetConnectBtn = Utils.castView(view, R.id.resetConnectBtn, "field 'resetConnectBtn'", Button.class);
        view2131231998 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetPairClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.modifyPwdBtn, "field 'modifyPwdBtn' and method 'modifyClick'");
        target.modifyPwdBtn = Utils.castView(view, R.id.modifyPwdBtn, "field 'modifyPwdBtn'", Button.class);
        view2131231759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifyClick();
            }
        });
        target.resetConnectLy = Utils.findRequiredViewAsType(source, R.id.resetConnectLy, "field 'resetConnectLy'", LinearLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.wifiName, "field 'name'", TextView.class);
        target.judgeHasMac = Utils.findRequiredViewAsType(source, R.id.judgeHasMac, "field 'judgeHasMac'", TextView.class);
        target.wifiStatusTv = Utils.findRequiredViewAsType(source, R.id.wifiStatusTv, "field 'wifiStatusTv'", TextView.class);
        target.lvCircularRing = Utils.findRequiredViewAsType(source, R.id.lvCircularRing, "field 'lvCircularRing'", LVCircularRing.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PairNetActivity target = this.target;
        // A second call finds target null and throws, so each binding may be unbound only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.resetConnectBtn = null;
            target.modifyPwdBtn = null;
            target.resetConnectLy = null;
            target.name = null;
            target.judgeHasMac = null;
            target.wifiStatusTv = null;
            target.lvCircularRing = null;
            // Listeners are removed from the stored views so the anonymous click handlers no
            // longer keep a reference to the activity.
            this.view2131231998.setOnClickListener(null);
            this.view2131231998 = null;
            this.view2131231759.setOnClickListener(null);
            this.view2131231759 = null;
        }
    }
}
