/*
 * Shows and edits one user profile (name, avatar, gender, height, birthday, athlete flag, phone
 * number and region code) and hands the result to a presenter for saving or to follow-up screens.
 * initData reads the intent's action type, wires the athlete switch, photo picking and a finish
 * broadcast, then attaches the presenter and asks it to load the user. The presenter answers
 * through onUserLoaded, which keeps the model plus a cloned baseline and lays out the sections by
 * user type. Click handlers and pickers write straight into the shared userModel, so they depend
 * on that load having happened. Saving validates the fields and age, may ask for confirmation when
 * an existing profile changed, and then saves through the presenter or opens the health question
 * flow.
 */
package com.torravel.foreign.user.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torravel.foreign.base.permission.PermissionRequester;
import com.torravel.foreign.base.util.DateUtils;
import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.util.sp.SpHelper;
import com.torravel.foreign.base.util.StringUtils;
import com.torravel.foreign.base.util.UnitConverter;
import com.torravel.foreign.base.util.DrawableUtils;
import com.torravel.foreign.base.util.ToastUtils;
import lib.foundation.core.user.presenter.UserEditPresenter;
import app.shared.core.presentation.view.theme.AthleteModeListener;
import app.shared.core.presentation.view.theme.AthleteModeNotifier;
import lib.foundation.core.user.view.contract.UserEditView;
import lib.picker.date.BirthdayPickerDialog;

import com.torravel.foreign.base.rx.Pipeline;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.config.AppConfig;
import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.other.image.PhotoHandler;
import com.torravel.foreign.other.image.SelectPhotoTaskAdapter;
import com.torravel.foreign.other.widget.datapicker.HeightPickerDialog;
import com.torravel.foreign.other.widget.dialog.TipDialog;
import com.torravel.foreign.other.widget.dialog.WebProgress;
import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.torravel.foreign.other.widget.imageview.CircleImageView;
import com.torravel.foreign.other.widget.numberpicker.NumberPicker;
import com.torravel.foreign.other.widget.slidebar.Country;
import com.torravel.foreign.other.widget.switchbutton.SwitchButton;
import com.torravel.foreign.system.view.activity.PickCountryActivity;
import com.torravel.foreign.user.model.UserManager;
import com.torravel.foreign.user.model.UserModel;
import com.torravel.foreign.user.widget.KeyboardUtils;
import com.dravanex.welmenix.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Implements UserEditView so the presenter can deliver the loaded user, and OnDateSetListener so
 * the birthday picker reports its choice back here.
 */
public class UserEditActivity extends BaseActivity implements UserEditView, BirthdayPickerDialog.OnDateSetListener {
    /**
     * onActivityResult uses this code to tell the country picker apart; every other successful
     * result is passed to the photo handler.
     */
    private static final int REQUEST_PICK_COUNTRY = 111;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;
    @BindView(R.id.user_info_create)
    TextView createDesTv;
    @BindView(R.id.l_pwd)
    LinearLayout lPwd;
    @BindView(R.id.l_reg)
    RelativeLayout lReg;

    @BindView(R.id.heightTv)
    TextView heightTv;

    @BindView(R.id.registerManTv)
    TextView registerManTv;
    @BindView(R.id.registerManIv)
    ImageView registerManIv;
    @BindView(R.id.registerWomanTv)
    TextView registerWomanTv;
    @BindView(R.id.registerWomanIv)
    ImageView registerWomanIv;
    @BindView(R.id.athleteRl)
    RelativeLayout athleteRl;
    @BindView(R.id.athleteRl_desc)
    RelativeLayout athleteRlDesc;
    @BindView(R.id.l_user_head)
    RelativeLayout lUserHead;
    @BindView(R.id.manLy)
    LinearLayout manLy;
    @BindView(R.id.womanLy)
    LinearLayout womanLy;
    @BindView(R.id.l_height)
    LinearLayout lHeight;
    @BindView(R.id.athleteSb)
    SwitchButton athleteSb;

    @BindView(R.id.ageTv)
    TextView ageTv;
    @BindView(R.id.l_age)
    LinearLayout lAge;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.nameLly)
    LinearLayout nameLly;
    @BindView(R.id.defaultAreaCodeTv)
    TextView defaultAreaCodeTv;
    @BindView(R.id.phoneNumberEt)
    EditTextWithClear phoneNumberEt;
    @BindView(R.id.PhoneNumberLayout)
    RelativeLayout phoneNumberLayout;
    @BindView(R.id.phoneNumberHintLayout)
    LinearLayout phoneNumberHintLayout;
    @BindView(R.id.phoneNumberChangePwdTv)
    TextView phoneNumberChangePwdTv;
    @BindView(R.id.gdpr_desc_tv)
    TextView gdprDescTv;

    /**
     * heightFoot and heightUnitValue hold the feet and inch parts of the last imperial pick; in
     * this class they are written only by the height picker callback.
     */
    private int heightFoot;
    /**
     * Either "inch" or "cm". It starts from the stored height unit setting and is passed along
     * with the model when saving or when opening the health question screen.
     */
    private String heightUnit;
    private int heightUnitValue;
    private PhotoHandler photoHandler;
    private SelectPhotoTaskAdapter avatarSelectTaskAdapter;
    /**
     * Attached in initData before loadUser, so the load result can reach onUserLoaded.
     */
    UserEditPresenter presenter = new UserEditPresenter();
    private UserModel userModel;
    private UserModel originalUserModel;//保存原始的userModel,
    /**
     * 0 (also the default when the extra is missing) means editing an existing profile; any other
     * value shows the new-user title, skips the change confirmation and allows the health question
     * path.
     */
    private int actionType;

    /**
     * Set to true in initData; it decides whether the athlete rows are shown and whether
     * personType is written on save.
     */
    private boolean hasAthleteOption;
    /**
     * Seeded from personType when views refresh, then kept in step by the switch listener and the
     * athlete mode notifier; copied back into personType on save.
     */
    private boolean isAthlete;
    WebProgress progressDialog;
    /**
     * Its login state decides which register and password rows appear and whether the avatar falls
     * back to the master user's avatar.
     */
    UserManager loginChecker = new UserManager();

    private boolean dataChanged;//标识用户资料是否被修改过
    private String heightUnitSetting;//记录上一次用户身高单位

    @Override
    protected void initData() {

        hasAthleteOption = true;
        // Stored height unit with "inch" as the default; the height picker can later switch this
        // field to "cm".
        heightUnit = SpHelper.INSTANCE.getString("unit_height", "inch", 0L);
        actionType = getIntent().getIntExtra("action_type", 0);
        if (actionType == 0) {
            getTitleBar().setCaptionText(getResources().getString(R.string.user_modify_user_info));
        } else {
            getTitleBar().setCaptionText(getResources().getString(R.string.MyViewController_newUser));
        }
        // The switch listener must exist before the user loads, so that toggling it updates
        // isAthlete.
        setupAthleteSwitch();

        // Lets the keyboard's send, done or enter key close the keyboard for the name field.
        nameEt.setOnEditorActionListener(this::onEditorAction);

        // The adapter is bound to the avatar view; its getTargetFilename later provides the avatar
        // value for saving and registering.
        avatarSelectTaskAdapter = new SelectPhotoTaskAdapter.AvatarSelectTaskAdapter(this, userHead);
        // Bridges PhotoHandler's permission needs to PermissionRequester: a synchronous check, and
        // an asynchronous request whose state is mapped to a Pipeline of the granted flag.
        photoHandler = new PhotoHandler(this, new PhotoHandler.OnPhotoPermissionListener() {
            @Override
            public boolean isPermissionGranted(String permission) {
                return PermissionRequester.isGranted(UserEditActivity.this, permission);
            }

            @Override
            public Pipeline<Boolean> onGetPermission(String permission) {
                return PermissionRequester.request(UserEditActivity.this, permission)
                        .then(permissionState -> Pipeline.of(permissionState.isGranted()));
            }
        });


        // Attach must come before loadUser, or the loaded user would have no view to be delivered
        // to.
        presenter.attachView(this);
        presenter.loadUser(actionType);

        // Paired with unregisterReceiver in onDestroy; receiving this action closes the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("health_question_finish"));
        // A mode change reported through the notifier updates isAthlete and marks the data
        // changed, so the next save writes the new personType; the switch view itself is not
        // updated here.
        AthleteModeNotifier.INSTANCE.setListener(new AthleteModeListener() {
            @Override
            public void onAthleteModeChanged(boolean athleteMode) {
                isAthlete = athleteMode;
                dataChanged = true;
            }
        });

    }

    /**
     * A null intent is ignored, and only the "health_question_finish" action calls finish.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            switch (action) {
                case "health_question_finish":
                    finish();
                    break;
            }
        }
    };

    /**
     * Stores gender 1 in the model, highlights the man icon and text, and greys out the woman
     * option; setSexWoman mirrors this with gender 0.
     */
    public void setSexMan() {
        userModel.gender = 1;
        registerManIv.setImageResource(R.drawable.register_choice_man);
        registerWomanIv.setImageResource(R.drawable.register_woman);
        registerManTv.setTextColor(getResources().getColor(R.color.sex_blue_man));
        registerWomanTv.setTextColor(getResources().getColor(R.color.color_gray_999999));
    }

    public void setSexWoman() {
        userModel.gender = 0;
        registerManIv.setImageResource(R.drawable.register_man);
        registerWomanIv.setImageResource(R.drawable.register_choice_woman);
        registerManTv.setTextColor(getResources().getColor(R.color.color_gray_999999));
        registerWomanTv.setTextColor(getResources().getColor(R.color.sex_blue_woman));

    }

    /**
     * Compares the edited model with the clone taken at load, but only on personType, birthday
     * time, gender and height, so changing only the name, avatar or phone counts as unchanged. If
     * either model is missing it reports a change. For example, height 170 loaded and 175 picked
     * returns true, which makes onClickEdit show the confirmation.
     */
    private boolean hasUserChanged() {
        if (originalUserModel == null || userModel == null) return true;

        if (originalUserModel.personType != userModel.personType) return true;
        if (originalUserModel.birthday.getTime() != userModel.birthday.getTime()) return true;
        if (originalUserModel.gender != userModel.gender) return true;
        if (originalUserModel.height != userModel.height) return true;

        return false;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void initThemeColor() {
        // Applies the theme color to the title bar, the change password text, the confirm button
        // background and the athlete switch.
        getTitleBar().setThemeColor(getThemeColor());
        phoneNumberChangePwdTv.setTextColor(getThemeColor());
        confirmBtn.setBackground(DrawableUtils.createButtonBackground(getThemeColor()));
        athleteSb.setThemeColor(getThemeColor());
        String createFullText = getResources().getString(R.string.UserInfoViewController_accountRegistration);
        // If formatting the registration text with the app name throws, the unformatted string
        // loaded just above is shown instead.
        try {
            createFullText = StringUtils.format(getResources().getString(R.string.UserInfoViewController_accountRegistration), getResources().getString(R.string.app_name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        createDesTv.setText(createFullText);
    }

    /**
     * Builds the launch intent; pass 0 to edit an existing profile or another value for a new
     * user.
     */
    public static Intent createIntent(Context context, int actionType) {
        return new Intent(context, UserEditActivity.class)
                .putExtra("action_type", actionType);
    }


    /**
     * Copies the model into the views. The cursor goes to the end of the name, and the avatar is
     * loaded only when userType is not -1. A gender other than 0 or 1 leaves the gender views as
     * they are. The region code comes from the model, then the configured default, and otherwise
     * stays as laid out. The phone number is set only when it is not empty.
     */
    public void refreshUserInfoViews() {

        nameEt.setText(userModel.getShowName());
        if (userModel.getShowName() != null) {
            nameEt.setSelection(userModel.getShowName().length());
        }
        if (userModel.userType != -1) {
            userModel.loadAvatar(userHead);
        }


        heightTv.setText(userModel.getHeightString());
        ageTv.setText(userModel.getAgeString(getContext()));
        if (userModel.gender == 0) {
            setSexWoman();
        } else if (userModel.gender == 1) {
            setSexMan();
        }

        if (TextUtils.isEmpty(userModel.regionCode)) {
            if (!TextUtils.isEmpty(AppConfig.getDefaultAreaCode())) {
                defaultAreaCodeTv.setText(AppConfig.getDefaultAreaCode());
            }
        } else {
            defaultAreaCodeTv.setText(userModel.regionCode);
        }
        if (!TextUtils.isEmpty(userModel.phoneNumber)) {
            phoneNumberEt.setText(userModel.phoneNumber);
        }

        if (hasAthleteOption) {
            athleteRl.setVisibility(View.VISIBLE);
            athleteRlDesc.setVisibility(View.VISIBLE);
            athleteRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the athlete mode screen with the current flag; the result comes back
                    // through AthleteModeNotifier, not through an activity result.
                    startActivity(SetAthleteModeActivity.newIntent(UserEditActivity.this,
                            isAthlete,
                            true));
                }
            });
            isAthlete = (userModel.personType == 1);
            athleteSb.setChecked((userModel.personType == 1));
        } else {
            athleteRl.setVisibility(View.GONE);
            athleteRlDesc.setVisibility(View.GONE);
            isAthlete = false;
            athleteSb.setChecked(false);
        }
        // Clears focus from the name field whenever the keyboard hides. The observer is registered
        // again on every refresh.
        KeyboardUtils.observe(this, new KeyboardUtils.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                nameEt.clearFocus();
            }
        });
    }

    /**
     * Returns false, so the system handles the event, unless the action is send or done, or the
     * event is an enter key press going down. For example, an enter key release returns false,
     * while IME_ACTION_DONE hides the keyboard and consumes the event.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER
                || event.getAction() != KeyEvent.ACTION_DOWN))
            return false;

        hideSoftInput(v);
        return true;
    }

    /**
     * Picks which of the register row, password row and phone section are shown, based on userType
     * and the app config, then refreshes the views and the GDPR text. For userType -1 the register
     * row is hidden only when accounts are enabled and nobody is logged in. Gender also defaults
     * to man before the refresh.
     */
    private void updateLayoutByUserState() {
        if (userModel.userType == -1) {
            lPwd.setVisibility(View.GONE);
            if (AppConfig.isAccountEnabled()) {
                if (loginChecker.isLoggedIn()) {
                    lReg.setVisibility(View.VISIBLE);
                } else {
                    lReg.setVisibility(View.GONE);
                }
            } else {
                lReg.setVisibility(View.VISIBLE);
            }
            setSexMan();
            refreshUserInfoViews();
        } else if (userModel.userType == 0) {
            // For userType 0, the phone section replaces the password row whenever phone numbers
            // are enabled. When accounts are enabled but nobody is logged in, both rows are
            // hidden.
            if (AppConfig.isAccountEnabled()) {
                if (loginChecker.isLoggedIn()) {
                    lReg.setVisibility(View.GONE);
                    lPwd.setVisibility(View.VISIBLE);

                    if (AppConfig.isPhoneNumberEnabled()) {
                        phoneNumberLayout.setVisibility(View.VISIBLE);
                        phoneNumberHintLayout.setVisibility(View.VISIBLE);
                        phoneNumberChangePwdTv.setVisibility(View.VISIBLE);
                        lPwd.setVisibility(View.GONE);
                    } else {
                        phoneNumberLayout.setVisibility(View.GONE);
                        phoneNumberHintLayout.setVisibility(View.GONE);
                        phoneNumberChangePwdTv.setVisibility(View.GONE);
                        lPwd.setVisibility(View.VISIBLE);
                    }
                } else {
                    lReg.setVisibility(View.GONE);
                    lPwd.setVisibility(View.GONE);
                }
            } else {
                lReg.setVisibility(View.GONE);
                lPwd.setVisibility(View.VISIBLE);
                if (AppConfig.isPhoneNumberEnabled()) {
                    phoneNumberLayout.setVisibility(View.VISIBLE);
                    phoneNumberHintLayout.setVisibility(View.VISIBLE);
                    phoneNumberChangePwdTv.setVisibility(View.VISIBLE);
                    lPwd.setVisibility(View.GONE);
                } else {
                    phoneNumberLayout.setVisibility(View.GONE);
                    phoneNumberHintLayout.setVisibility(View.GONE);
                    phoneNumberChangePwdTv.setVisibility(View.GONE);
                    lPwd.setVisibility(View.VISIBLE);
                }
            }

            // Applied after the branches above, so a user who cannot change the password never
            // sees that row, whatever the config.
            if (!userModel.canChangePassword()) {
                lPwd.setVisibility(View.GONE);
            }
            refreshUserInfoViews();
        } else if (userModel.userType == 2) {
            // 只允许修改头像
            lReg.setVisibility(View.GONE);
            lPwd.setVisibility(View.GONE);
            // Name editing and the confirm button are switched off. The gender, height, birthday
            // and avatar handlers also return early for userType 2.
            nameEt.setEnabled(false);
            confirmBtn.setVisibility(View.GONE);
            refreshUserInfoViews();
        } else {
            // Any other userType uses the same register row rule as -1 but keeps the loaded
            // gender.
            if (AppConfig.isAccountEnabled()) {
                if (loginChecker.isLoggedIn()) {
                    lReg.setVisibility(View.VISIBLE);
                } else {
                    lReg.setVisibility(View.GONE);
                }
            } else {
                lReg.setVisibility(View.VISIBLE);
            }
            lPwd.setVisibility(View.GONE);
            refreshUserInfoViews();
        }
        // The GDPR text depends only on config, not on userType.
        updateGdprVisibility();
    }

    //设置运动员模式开关
    private void setupAthleteSwitch() {
        athleteSb.setChangeListener(new SwitchButton.OnChangeListener() {

            @Override
            public void onTargetChanged(int id, boolean isChecked) {

            }

            @Override
            public void onChanged(boolean isChecked) {
                isAthlete = isChecked;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored. A country result reads the parcelable "country"
        // extra and shows its code, and every other request goes to the photo handler.
        if (resultCode == RESULT_OK) {
            if (requestCode != REQUEST_PICK_COUNTRY) {
                photoHandler.onActivityResult(requestCode, resultCode, data);
            } else {
                Country code = data.getParcelableExtra("country");
                defaultAreaCodeTv.setText(code.code);
            }
        }
    }

    @Override
    public void onDataRefreshed() {
    }

    /**
     * The clone becomes the baseline for hasUserChanged. It has to be taken here because every
     * handler edits this.userModel in place.
     */
    @Override
    public void onUserLoaded(UserModel userModel) {
        this.userModel = userModel;
        this.originalUserModel = (UserModel) userModel.clone();//保存原始的值（clone）
        updateLayoutByUserState();
    }

    /**
     * 选择男按钮
     */
    @OnClick(R.id.manLy)
    public void selectSexMan() {
        if (userModel.userType == 2) {
            return;
        }
        dataChanged = true;
        setSexMan();
    }

    /**
     * 选择女性按钮
     */
    @OnClick(R.id.womanLy)
    public void selectSexWoman() {
        if (userModel.userType == 2) {
            return;
        }
        dataChanged = true;
        setSexWoman();
    }

    /**
     * 保存按钮
     */
    @OnClick(R.id.confirmBtn)
    public void onClickEdit() {
        // When nobody is logged in and no new photo was picked (empty filename), the master user's
        // avatar is kept if there is one, otherwise an empty avatar is stored. Otherwise the
        // picked filename is stored.
        String avatar = avatarSelectTaskAdapter.getTargetFilename();
        if (!loginChecker.isLoggedIn() && avatar.equals("")) {
            UserModel owlineUserModle = UserManager.INSTANCE.getMasterUser();
            if (owlineUserModle != null && owlineUserModle.avatar != null) {
                userModel.avatar = owlineUserModle.avatar;
            } else {
                userModel.avatar = "";

            }
        } else {
            userModel.avatar = avatar;
        }
        String tips = null;
        // An empty name, a null birthday or a zero height each produce a toast and stop the save.
        // When several apply, the birthday or height message is the one shown.
        if (StringUtils.isEmpty(nameEt.getText().toString()))
            tips = getResources().getString(R.string.RegisterViewController_usernameIsEmpty);
        if (userModel.birthday == null)
            tips = getResources().getString(R.string.RegisterViewController_birthdayIsEmpty);
        else if (userModel.height == 0)
            tips = getResources().getString(R.string.RegisterViewController_heightIsEmpty);

        if (tips != null) {
            ToastUtils.show(this, tips);
            return;
        }

        // The name goes into accountName for userType 0 and into nickName for every other type.
        if (userModel.userType == 0) {
            userModel.accountName = nameEt.getText().toString();
        } else {
            userModel.nickName = nameEt.getText().toString();
        }
        if (hasAthleteOption) {
            // 1 marks an athlete and 0 a non-athlete.
            userModel.personType = isAthlete ? 1 : 0;
        }
        //年龄检查 大于等于18 or 大于等于4
        if (!checkAgeLimit(userModel.birthday, userModel.needAdultCheck())) {
            return;
        }

        // Phone and region are read from the views only after every check has passed.
        userModel.phoneNumber = phoneNumberEt.getText().toString();
        userModel.regionCode = defaultAreaCodeTv.getText().toString();

        // Only edit mode with a change in the compared fields asks for confirmation; new-user mode
        // and unchanged edits submit directly.
        if (actionType == 0 && hasUserChanged()) {
            showExitConfirm();
        } else {
            submitUserInfo();
        }
    }

    //年龄检查：需成年时大于等于18，否则大于等于4
    private boolean checkAgeLimit(Date birthday, boolean canRegister) {
        String warning;
        int age = DateUtils.getAge(birthday);
        if (canRegister) {
            if (age >= 18) {
                return true;
            } else {
                warning = getResources().getString(R.string.user_edit_below_18_warning);
            }
        } else {
            if (age >= 4) {
                return true;
            } else {
                warning = getResources().getString(R.string.user_age_below_4);
            }
        }


        new TipDialog.Builder()
                .setContent(warning)
                .setButtonText(getResources().getString(R.string.sure))
                .setContext(UserEditActivity.this)
                .build()
                .show();
        return false;
    }


    //年龄检查：小于4或小于18时提示
    private boolean checkAgeRange(Date birthday) {
        String warning;
        int age = DateUtils.getAge(birthday);
        if (age >= 4) {
            if (age >= 18) {
                return true;
            } else {
                warning = getResources().getString(R.string.user_age_below_18);
            }
        } else {
            warning = getResources().getString(R.string.user_age_below_4);
        }

        new TipDialog.Builder()
                .setContent(warning)
                .setButtonText(getResources().getString(R.string.sure))
                .setContext(UserEditActivity.this)
                .build()
                .show();
        return false;
    }

    /**
     * Submission happens only from the confirm listener. Without confirmation nothing is saved,
     * although userModel already holds the edits.
     */
    private void showExitConfirm() {
        TipDialog exitConfirm
                = new TipDialog(this, true);
        exitConfirm.setMessage(getString(R.string.profile_change_tip), null);
        exitConfirm.setConfirmText(getString(R.string.sure));
        exitConfirm.setOnConfirmListener(new TipDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                submitUserInfo();
            }
        });
        exitConfirm.display(true);
    }

    /**
     * Opens the health question screen, handing over the model and unit instead of saving, only
     * when all of these hold: a current user exists with a nonzero personBodyShape, actionType is
     * not 0, and both health question config flags are true. Every other case saves through the
     * presenter with the current heightUnit.
     */
    private void submitUserInfo() {
        UserManager userManager = UserManager.INSTANCE;
        if (userManager.getCurrentUser() != null && userManager.getCurrentUser().personBodyShape != 0) {
            if (actionType != 0 && AppConfig.isHealthQuestionEnabled() && AppConfig.isHealthQuestionAvailable()) {
                startActivity(HealthQuestionFirstActivity.newIntent(getContext(), userModel, heightUnit, actionType));
            } else {
                presenter.saveUser(userModel, heightUnit);
            }
        } else {
            presenter.saveUser(userModel, heightUnit);
        }
    }


    @OnClick({R.id.l_pwd, 2131231870})
    public void onClickChangePwd() {
        // Opens the password change screen.
        startActivity(new Intent(this, ModifyUserPwdActivity.class));
    }


    /**
     * 修改身高
     */
    @OnClick({R.id.l_height, R.id.heightTv})
    public void onClickHeight() {
        if (userModel.userType == 2) {
            return;
        }
        NumberPicker.setAddZero(false);
        // The picker reports centimeters as one number, or feet plus inches as two, and the
        // callback tells them apart by size.
        HeightPickerDialog.Builder builder = new HeightPickerDialog.Builder()
                .setListener(new HeightPickerDialog.OnHeightSelectedListener() {
                    @Override
                    public void onHeightSelected(int height, int value) {
                        // 大于11为厘米，否则为英尺和英寸
                        if (height > 11) {
                            heightTv.setText(height + "cm");
                            userModel.height = height;
                            userModel.heightUnit = 0;
                        } else {
                            heightFoot = height;
                            heightUnitValue = value;
                            heightTv.setText(height + "'" + value + "\"");
                            userModel.height = UnitConverter.inchesToCm(UnitConverter.toInches(height, value));
                            userModel.heightUnit = 1;
                        }
                        dataChanged = true;
                        // Uses the same threshold as above, so the unit string sent on save
                        // matches the value just picked.
                        heightUnit = height <= 11 ? "inch" : "cm";
                    }
                });
        // When a height exists, the picker opens on it in the stored unit, using feet and inches
        // from cmToFeetInch for "inch" and the raw centimeters otherwise. The unit is applied even
        // when no height is set.
        heightUnitSetting = SpHelper.INSTANCE.getString("unit_height", "inch", 0L);
        if (userModel.height != 0) {
            if (heightUnitSetting.equals("inch")) {
                int[] footIn = UnitConverter.cmToFeetInch(userModel.height);
                builder.setFeetInch(footIn[0], footIn[1]);
            } else {
                builder.setCentimeter(userModel.height);
            }
            builder.setUnit(heightUnitSetting);
        }
        builder.setUnit(heightUnitSetting)
                .setThemeColor(getThemeColor())
                .setContext(UserEditActivity.this)
                .build()
                .show();
    }

    /**
     * 生日
     */
    @OnClick({R.id.l_age, R.id.ageTv})
    public void onClickChangeAge() {
        if (userModel.userType == 2) {
            return;
        }
        // Opens the picker on the current birthday, or on a default date when none is set yet.
        showBirthdayPicker(userModel.birthday);
    }

    private void showBirthdayPicker(Date birthdayDate) {

        Date defaultDate;
        // A missing birthday opens the picker on 1988-01-01.
        if (birthdayDate == null) {
            defaultDate = DateUtils.parseDate("1988-01-01");
        } else {
            defaultDate = birthdayDate;
        }
        // The year range runs from the year 100 years before today up to that year plus 100, which
        // is the current year. The day and month of the lower bound are not used.
        Date miniDate = DateUtils.addYears(DateUtils.today(), -100);
        Calendar defaultCal = Calendar.getInstance();
        defaultCal.setTime(defaultDate);
        // Calendar.MONTH is zero-based, and the picker reports the same form back, which is why
        // onDateSet adds 1.
        BirthdayPickerDialog datePickerDialog = new BirthdayPickerDialog.Builder(this, defaultCal.get(Calendar.YEAR),
                defaultCal.get(Calendar.MONTH),
                defaultCal.get(Calendar.DAY_OF_MONTH)).build();


        defaultCal.setTime(miniDate);
        int defaultIndex = defaultCal.get(Calendar.YEAR);
        int max = defaultCal.get(Calendar.YEAR) + 100;
        datePickerDialog.setYearRange(defaultIndex, max);

        datePickerDialog.setAccentColor(getThemeColor());
        datePickerDialog.showDialog(getSupportFragmentManager(), "UserEditActivity");
    }

    /** The picked birthday; the picker also finds it here when the system recreates it. */
    @Override
    public void onDateSet(BirthdayPickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        LogUtils.log("UserEditActivity", "onDateSetListener--year:" + year + ";monthOfYear:" + monthOfYear + ";dayOfMonth:" + dayOfMonth);
        // monthOfYear arrives zero-based, so 1 is added before building the date.
        Date chooseData = DateUtils.createDate(year, monthOfYear + 1, dayOfMonth);
        // These toasts only warn, for example at age 15 the under-18 message. The date is still
        // stored, and the age check that can block saving runs in onClickEdit.
        if (DateUtils.getAge(chooseData) < 10) {
            ToastUtils.show(getContext(), getContext().getResources().getString(R.string.RegisterViewController_lowAge10));
        } else if (DateUtils.getAge(chooseData) < 18) {
            ToastUtils.show(getContext(), getContext().getResources().getString(R.string.RegisterViewController_lowAge18));
        }
        ageTv.setText(DateUtils.formatDate(chooseData, getContext().getResources().getString(R.string.date_format_day)));
        userModel.birthday = chooseData;
        dataChanged = true;
    }

    /**
     * 注册
     */
    @OnClick(R.id.l_reg)
    public void onClickRegister() {
        // The avatar comes straight from the adapter, with no fallback to a stored avatar.
        userModel.avatar = avatarSelectTaskAdapter.getTargetFilename();
        String tips = null;
        // Unlike onClickEdit, this is a single if-else chain, so the first missing field decides
        // the message.
        if (StringUtils.isEmpty(nameEt.getText().toString()))
            tips = getResources().getString(R.string.RegisterViewController_usernameIsEmpty);
        else if (userModel.birthday == null)
            tips = getResources().getString(R.string.RegisterViewController_birthdayIsEmpty);
        else if (userModel.height == 0)
            tips = getResources().getString(R.string.RegisterViewController_heightIsEmpty);

        if (tips != null) {
            ToastUtils.show(this, tips);
            return;
        }

        // Only the nickname is copied here. personType, phone and region are not written before
        // the model is handed to the registration screen.
        userModel.nickName = nameEt.getText().toString();
        startActivity(FromUserRegisterActivity.newIntent(this, userModel));
    }


    /**
     * 选择用户头像
     */
    @OnClick(R.id.user_head)
    public void onClickUserHead() {
        if (userModel.userType == 2) {
            return;
        }
        photoHandler.beginSelectPhoto(avatarSelectTaskAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @OnClick(R.id.defaultAreaCodeTv)
    public void onClickDefaultAreaCodeTv() {
        // The picked country is handled in onActivityResult under REQUEST_PICK_COUNTRY.
        startActivityForResult(new Intent(this, PickCountryActivity.class), REQUEST_PICK_COUNTRY);
    }


    /**
     * The GDPR text is shown only when accounts are enabled and config does not hide it.
     */
    private void updateGdprVisibility() {
        if (AppConfig.isAccountEnabled()) {
            if (AppConfig.isGdprDescHidden()) {
                gdprDescTv.setVisibility(View.GONE);
            } else {
                gdprDescTv.setVisibility(View.VISIBLE);
            }
        } else {
            gdprDescTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_edit_activity;
    }
}
