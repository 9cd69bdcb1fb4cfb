/*
 * Binds the three UpgradeDialog content views after the base binding has bound its own fields. On
 * unbind it clears these three before handing over to the base unbind.
 */
package com.torravel.foreign.main.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.dialog.BaseDialog_ViewBinding;
import com.dravanex.welmenix.R;

public class UpgradeDialog_ViewBinding extends BaseDialog_ViewBinding {
  private UpgradeDialog target;

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target) {
    // Searches from the window's decor view, so the dialog window and its inflated content must
    // exist before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
    super(target, source);

    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    // The field progressBar is bound to the id captionProgressBar, so renaming either side must
    // keep this pairing.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.captionProgressBar, "field 'progressBar'", ProgressBar.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UpgradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.progressBar = null;
    target.progressTv = null;

    super.unbind();
  }
}
