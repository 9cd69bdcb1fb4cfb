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

/**
 * Binds UserEditActivity's views and click handlers to its fields and methods; unbind undoes it.
 * Every id must exist in the layout with the expected view type, or the constructor throws at the
 * first missing or mistyped view.
 */
public class UserEditActivity_ViewBinding implements Unbinder {
  private UserEditActivity target;

  /**
   * Each clickable view is kept here so unbind can take its listener off. Views without a handler
   * are assigned to the activity only.
   */
  private View user_headView;

  private View confirmBtnView;

  private View l_pwdView;

  private View phoneNumberChangePwdTvView;

  private View l_regView;

  private View heightTvView;

  private View l_heightView;

  private View manLyView;

  private View womanLyView;

  private View ageTvView;

  private View l_ageView;

  private View defaultAreaCodeTvView;

  @UiThread
  public UserEditActivity_ViewBinding(UserEditActivity target) {
    // With no source given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception when the id is missing. castView throws the
    // same way when the view is not a CircleImageView.
    view = Utils.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onClickUserHead'");
    target.userHead = Utils.castView(view, R.id.user_head, "field 'userHead'", CircleImageView.class);
    user_headView = view;
    // The debouncing listener ignores clicks that arrive before the previous one's reset has run
    // on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onClickEdit'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    target.createDesTv = Utils.findRequiredViewAsType(source, R.id.user_info_create, "field 'createDesTv'", TextView.class);
    // l_pwd and phoneNumberChangePwdTv both call onClickChangePwd, so either one opens the same
    // flow.
    view = Utils.findRequiredView(source, R.id.l_pwd, "field 'lPwd' and method 'onClickChangePwd'");
    target.lPwd = Utils.castView(view, R.id.l_pwd, "field 'lPwd'", LinearLayout.class);
    l_pwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.l_reg, "field 'lReg' and method 'onClickRegister'");
    target.lReg = Utils.castView(view, R.id.l_reg, "field 'lReg'", RelativeLayout.class);
    l_regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    // heightTv and l_height both call onClickHeight, and ageTv and l_age below both call
    // onClickChangeAge. A tap on the value and a tap on its row behave the same.
    view = Utils.findRequiredView(source, R.id.heightTv, "field 'heightTv' and method 'onClickHeight'");
    target.heightTv = Utils.castView(view, R.id.heightTv, "field 'heightTv'", TextView.class);
    heightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeight();
      }
    });
    // These views are bound as fields only, with no listener, so unbind only nulls them.
    target.registerManTv = Utils.findRequiredViewAsType(source, R.id.registerManTv, "field 'registerManTv'", TextView.class);
    target.registerManIv = Utils.findRequiredViewAsType(source, R.id.registerManIv, "field 'registerManIv'", ImageView.class);
    target.registerWomanTv = Utils.findRequiredViewAsType(source, R.id.registerWomanTv, "field 'registerWomanTv'", TextView.class);
    target.registerWomanIv = Utils.findRequiredViewAsType(source, R.id.registerWomanIv, "field 'registerWomanIv'", ImageView.class);
    target.athleteRl = Utils.findRequiredViewAsType(source, R.id.athleteRl, "field 'athleteRl'", RelativeLayout.class);
    target.athleteRlDesc = Utils.findRequiredViewAsType(source, R.id.athleteRl_desc, "field 'athleteRlDesc'", RelativeLayout.class);
    target.lUserHead = Utils.findRequiredViewAsType(source, R.id.l_user_head, "field 'lUserHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.manLy, "field 'manLy' and method 'selectSexMan'");
    target.manLy = Utils.castView(view, R.id.manLy, "field 'manLy'", LinearLayout.class);
    manLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSexMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.womanLy, "field 'womanLy' and method 'selectSexWoman'");
    target.womanLy = Utils.castView(view, R.id.womanLy, "field 'womanLy'", LinearLayout.class);
    womanLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSexWoman();
      }
    });
    view = Utils.findRequiredView(source, R.id.l_height, "field 'lHeight' and method 'onClickHeight'");
    target.lHeight = Utils.castView(view, R.id.l_height, "field 'lHeight'", LinearLayout.class);
    l_heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeight();
      }
    });
    target.athleteSb = Utils.findRequiredViewAsType(source, R.id.athleteSb, "field 'athleteSb'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.ageTv, "field 'ageTv' and method 'onClickChangeAge'");
    target.ageTv = Utils.castView(view, R.id.ageTv, "field 'ageTv'", TextView.class);
    ageTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeAge();
      }
    });
    view = Utils.findRequiredView(source, R.id.l_age, "field 'lAge' and method 'onClickChangeAge'");
    target.lAge = Utils.castView(view, R.id.l_age, "field 'lAge'", LinearLayout.class);
    l_ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeAge();
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.nameLly = Utils.findRequiredViewAsType(source, R.id.nameLly, "field 'nameLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.defaultAreaCodeTv, "field 'defaultAreaCodeTv' and method 'onClickDefaultAreaCodeTv'");
    target.defaultAreaCodeTv = Utils.castView(view, R.id.defaultAreaCodeTv, "field 'defaultAreaCodeTv'", TextView.class);
    defaultAreaCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDefaultAreaCodeTv();
      }
    });
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phoneNumberEt, "field 'phoneNumberEt'", EditTextWithClear.class);
    target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.PhoneNumberLayout, "field 'phoneNumberLayout'", RelativeLayout.class);
    target.phoneNumberHintLayout = Utils.findRequiredViewAsType(source, R.id.phoneNumberHintLayout, "field 'phoneNumberHintLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.phoneNumberChangePwdTv, "field 'phoneNumberChangePwdTv' and method 'onClickChangePwd'");
    target.phoneNumberChangePwdTv = Utils.castView(view, R.id.phoneNumberChangePwdTv, "field 'phoneNumberChangePwdTv'", TextView.class);
    phoneNumberChangePwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePwd();
      }
    });
    target.gdprDescTv = Utils.findRequiredViewAsType(source, R.id.gdpr_desc_tv, "field 'gdprDescTv'", TextView.class);
  }

  /**
   * A subclass overriding unbind must call this one, or the listeners stay on the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserEditActivity target = this.target;
    // A second unbind throws. The target is dropped first, so the check also holds if a later line
    // fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, and touching them throws
    // NullPointerException.
    target.userHead = null;
    target.confirmBtn = null;
    target.createDesTv = null;
    target.lPwd = null;
    target.lReg = null;
    target.heightTv = null;
    target.registerManTv = null;
    target.registerManIv = null;
    target.registerWomanTv = null;
    target.registerWomanIv = null;
    target.athleteRl = null;
    target.athleteRlDesc = null;
    target.lUserHead = null;
    target.manLy = null;
    target.womanLy = null;
    target.lHeight = null;
    target.athleteSb = null;
    target.ageTv = null;
    target.lAge = null;
    target.nameEt = null;
    target.nameLly = null;
    target.defaultAreaCodeTv = null;
    target.phoneNumberEt = null;
    target.phoneNumberLayout = null;
    target.phoneNumberHintLayout = null;
    target.phoneNumberChangePwdTv = null;
    target.gdprDescTv = null;

    // Every kept view must lose its listener here, or the listener keeps the activity reachable.
    // Add any new clickable view to this list.
    user_headView.setOnClickListener(null);
    user_headView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    l_pwdView.setOnClickListener(null);
    l_pwdView = null;
    phoneNumberChangePwdTvView.setOnClickListener(null);
    phoneNumberChangePwdTvView = null;
    l_regView.setOnClickListener(null);
    l_regView = null;
    heightTvView.setOnClickListener(null);
    heightTvView = null;
    l_heightView.setOnClickListener(null);
    l_heightView = null;
    manLyView.setOnClickListener(null);
    manLyView = null;
    womanLyView.setOnClickListener(null);
    womanLyView = null;
    ageTvView.setOnClickListener(null);
    ageTvView = null;
    l_ageView.setOnClickListener(null);
    l_ageView = null;
    defaultAreaCodeTvView.setOnClickListener(null);
    defaultAreaCodeTvView = null;
  }
}
