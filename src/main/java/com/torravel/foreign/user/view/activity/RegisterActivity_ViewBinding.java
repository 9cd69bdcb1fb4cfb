/*
 * Butter Knife binding for the registration screen: the constructor resolves every required view
 * under the source root into RegisterActivity's fields, and for seven of them installs a debounced
 * click listener that calls the matching activity method. unbind clears all those fields, removes
 * the seven listeners and throws if called again. Views without a listener, such as the name
 * field, the athlete switch and the GDPR text, are only assigned.
 */
package com.torravel.foreign.user.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.torravel.foreign.other.widget.imageview.CircleImageView;
import com.torravel.foreign.other.widget.switchbutton.SwitchButton;
import com.dravanex.welmenix.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * One field per view that got a click listener, kept so unbind can detach each listener after
   * the activity's fields are nulled.
   */
  private View registerIvView;
  private View birthdayEtView;
  private View heightEtView;
  private View manLyView;
  private View womanLyView;
  private View registerBtnView;
  private View agreementYolandaTvView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The activity form binds against the window's decor view, so ids are looked up in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Tapping the round avatar image calls onClickPhoto.
    view = Utils.findRequiredView(source, R.id.registerIv, "field 'registerIv' and method 'onClickPhoto'");
    target.registerIv = Utils.castView(view, R.id.registerIv, "field 'registerIv'", CircleImageView.class);
    registerIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.usernameEt, "field 'usernameEt'", EditTextWithClear.class);
    // The birthday and height text fields are wired to click handlers, onClickBirthday and
    // onClickHeight, through the same debounced listener type.
    view = Utils.findRequiredView(source, R.id.birthdayEt, "field 'birthdayEt' and method 'onClickBirthday'");
    target.birthdayEt = Utils.castView(view, R.id.birthdayEt, "field 'birthdayEt'", EditText.class);
    birthdayEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.heightEt, "field 'heightEt' and method 'onClickHeight'");
    target.heightEt = Utils.castView(view, R.id.heightEt, "field 'heightEt'", EditText.class);
    heightEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeight();
      }
    });
    // The man option's icon and label are plain fields; only the row manLy carries the listener,
    // which calls selectSexMan.
    target.registerManIv = Utils.findRequiredViewAsType(source, R.id.registerManIv, "field 'registerManIv'", ImageView.class);
    target.registerManTv = Utils.findRequiredViewAsType(source, R.id.registerManTv, "field 'registerManTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.manLy, "field 'manLy' and method 'selectSexMan'");
    target.manLy = Utils.castView(view, R.id.manLy, "field 'manLy'", LinearLayout.class);
    manLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSexMan();
      }
    });
    // The woman option mirrors the man option: its icon and label are plain fields, and a click on
    // womanLy calls selectSexWoman.
    target.registerWomanIv = Utils.findRequiredViewAsType(source, R.id.registerWomanIv, "field 'registerWomanIv'", ImageView.class);
    target.registerWomanTv = Utils.findRequiredViewAsType(source, R.id.registerWomanTv, "field 'registerWomanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.womanLy, "field 'womanLy' and method 'selectSexWoman'");
    target.womanLy = Utils.castView(view, R.id.womanLy, "field 'womanLy'", LinearLayout.class);
    womanLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSexWoman();
      }
    });
    // The register button routes to onClickRegister through a debounced listener, so a quick
    // double tap runs it once.
    view = Utils.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'onClickRegister'");
    target.registerBtn = Utils.castView(view, R.id.registerBtn, "field 'registerBtn'", Button.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    // The layout containers and the athlete switch are bound as fields only; no listener is set
    // for them here.
    target.registerLy = Utils.findRequiredViewAsType(source, R.id.registerLy, "field 'registerLy'", LinearLayout.class);
    target.athleteRl = Utils.findRequiredViewAsType(source, R.id.athleteRl, "field 'athleteRl'", RelativeLayout.class);
    target.athleteRlDesc = Utils.findRequiredViewAsType(source, R.id.athleteRl_desc, "field 'athleteRlDesc'", RelativeLayout.class);
    target.athleteSb = Utils.findRequiredViewAsType(source, R.id.athleteSb, "field 'athleteSb'", SwitchButton.class);
    // Tapping the agreement text calls onClickYolanda.
    view = Utils.findRequiredView(source, R.id.agreementYolandaTv, "field 'agreementYolandaTv' and method 'onClickYolanda'");
    target.agreementYolandaTv = Utils.castView(view, R.id.agreementYolandaTv, "field 'agreementYolandaTv'", TextView.class);
    agreementYolandaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYolanda();
      }
    });
    // Last lookup; any required id missing from the layout makes its lookup throw during
    // construction, leaving the binding unfinished.
    target.gdprDescTv = Utils.findRequiredViewAsType(source, R.id.gdpr_desc_tv, "field 'gdprDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen bound fields are nulled, so the activity keeps no references to views after
    // unbinding.
    target.registerIv = null;
    target.usernameEt = null;
    target.birthdayEt = null;
    target.heightEt = null;
    target.registerManIv = null;
    target.registerManTv = null;
    target.manLy = null;
    target.registerWomanIv = null;
    target.registerWomanTv = null;
    target.womanLy = null;
    target.registerBtn = null;
    target.registerLy = null;
    target.athleteRl = null;
    target.athleteRlDesc = null;
    target.athleteSb = null;
    target.agreementYolandaTv = null;
    target.gdprDescTv = null;

    // Each anonymous listener captured the activity, so removing it from the kept views drops that
    // last link before the views are released.
    registerIvView.setOnClickListener(null);
    registerIvView = null;
    birthdayEtView.setOnClickListener(null);
    birthdayEtView = null;
    heightEtView.setOnClickListener(null);
    heightEtView = null;
    manLyView.setOnClickListener(null);
    manLyView = null;
    womanLyView.setOnClickListener(null);
    womanLyView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    agreementYolandaTvView.setOnClickListener(null);
    agreementYolandaTvView = null;
  }
}
