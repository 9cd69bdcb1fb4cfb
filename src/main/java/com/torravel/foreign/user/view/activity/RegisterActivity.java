/*
 * Collects a new user's profile (username, gender, birthday, height, optional avatar and athlete
 * flag) and sends it down one of three registration routes. The static build*Intent factories
 * write the launch extras, and initData reads them. initData also wires up the photo picker, the
 * keyboard and athlete-mode listeners, and a local broadcast receiver. The pickers and gender
 * toggles fill the shared userModel. onClickRegister then validates it and either opens the health
 * questionnaire, registers through RegisterPresenter, or saves the user locally with RegisterTask
 * and jumps to the main screen. Back navigation depends on jumpType and on whether an email or
 * phone number was supplied.
 */
package com.torravel.foreign.user.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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

import com.torravel.foreign.base.view.activity.BaseActivity;
import scaleapp.core.module.framework.app.info.AppInfo;
import com.dravanex.oversea.user.bean.UserInfoBean;
import app.shared.core.data.local.task.RegisterTask;
import com.torravel.foreign.base.util.DateUtils;
import com.torravel.foreign.base.util.sp.SpHelper;
import com.torravel.foreign.base.util.StringUtils;
import com.torravel.foreign.base.util.UnitConverter;
import com.torravel.foreign.base.permission.PermissionRequester;
import com.torravel.foreign.user.model.UserManager;
import app.foundation.core.account.register.RegisterPresenter;
import app.shared.core.presentation.view.theme.AthleteModeNotifier;
import app.shared.core.presentation.view.theme.AthleteModeListener;
import app.shared.core.presentation.view.theme.ThemeObserver;
import com.torravel.foreign.base.util.DrawableUtils;
import com.torravel.foreign.base.util.ToastUtils;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.config.AppConfig;
import com.torravel.foreign.main.view.activity.MainActivity;
import com.torravel.foreign.other.image.PhotoHandler;
import com.torravel.foreign.other.image.SelectPhotoTaskAdapter;
import com.torravel.foreign.other.widget.datapicker.BirthdayPickerHelper;
import com.torravel.foreign.other.widget.datapicker.HeightPickerDialog;
import com.torravel.foreign.other.widget.dialog.WebProgress;
import com.torravel.foreign.other.widget.dialog.MessageDialog;
import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.torravel.foreign.other.widget.imageview.CircleImageView;
import com.torravel.foreign.other.widget.switchbutton.SwitchButton;
import com.torravel.foreign.user.model.UserModel;
import com.torravel.foreign.user.widget.KeyboardUtils;
import com.dravanex.welmenix.R;

import java.util.Date;

/**
 * Registration screen; it also observes theme changes through ThemeObserver.
 */
public class RegisterActivity extends BaseActivity implements ThemeObserver {
	@BindView(R.id.usernameEt)
	EditTextWithClear usernameEt;
	@BindView(R.id.birthdayEt)
	EditText birthdayEt;
	@BindView(R.id.heightEt)
	EditText heightEt;
	@BindView(R.id.registerBtn)
	Button registerBtn;
	@BindView(R.id.womanLy)
	LinearLayout womanLy;
	@BindView(R.id.registerWomanTv)
	TextView registerWomanTv;
	@BindView(R.id.registerWomanIv)
	ImageView registerWomanIv;
	@BindView(R.id.manLy)
	LinearLayout manLy;
	@BindView(R.id.registerManTv)
	TextView registerManTv;
	@BindView(R.id.registerManIv)
	ImageView registerManIv;
	@BindView(R.id.registerLy)
	LinearLayout registerLy;
	@BindView(R.id.registerIv)
	CircleImageView registerIv;
	@BindView(R.id.athleteSb)
	SwitchButton athleteSb;
	@BindView(R.id.athleteRl)
	RelativeLayout athleteRl;
	@BindView(R.id.athleteRl_desc)
	RelativeLayout athleteRlDesc;
	@BindView(R.id.agreementYolandaTv)
	TextView agreementYolandaTv;
	@BindView(R.id.gdpr_desc_tv)
	TextView gdprDescTv;

	UserModel userModel;
	WebProgress webProgress;
	RegisterPresenter registerPresenter;
	private RegisterTask registerTask;
	private SelectPhotoTaskAdapter avatarTaskAdapter;
	private PhotoHandler photoHandler;
	/**
	 * Copied into userModel.gender at registration; selectSexMan sets 1 and selectSexWoman sets 0.
	 */
	private int sexType = 1;   //默认男性
	/**
	 * If false, onClickRegister stops with the approval string as a toast instead of registering.
	 */
	private boolean agreeChecked = true;
	/**
	 * Read from the key_user_model extra only when accounts are enabled. When true,
	 * onClickRegister registers through the presenter; when false, it saves the user locally.
	 */
	private boolean isAgree;

	/**
	 * The last imperial picker choice, kept only in memory so the height dialog can reopen on it
	 * in inch mode; userModel.height always holds centimetres.
	 */
	int  heightFeet;
	int  heightInch;
	/**
	 * Re-read from the "unit_height" preference each time the height dialog opens, defaulting to
	 * "inch".
	 */
	String heightUnit;

	/**
	 * Stays -1 unless the key_jump_type extra is present. finishOrGoWelcome treats 1 as "just
	 * finish" and any other value, including -1, as "restart at welcome".
	 */
	private int jumpType = -1;


	/**
	 * Null when the screen is started through buildUserIntent, which passes no credentials.
	 */
	String email;
	String password;

	String phoneNumber;
	String regionCode;

	/**
	 * initData turns missing extras into "", so later checks and the presenter never see null. A
	 * non-empty openid makes onClickRegister pass isFacebook = 1.
	 */
	private String thirdParty = "", thirdPartyOpenid = "";
	/**
	 * Written by the switch and by the AthleteModeNotifier listener, and copied into
	 * userModel.personType only when athleteSupported is true.
	 */
	private boolean athleteChecked;
	private boolean athleteSupported;

	/**
	 * Builds the agreement line in two styled parts: the lead-in text in gray at 15dp, then a
	 * space and the approval text in the theme colour at 18dp. The second pair of spans starts at
	 * prevText.length(), so they also cover the separating space.
	 */
	private void setAgreementText() {
		String prevText = getContext().getResources().getString(R.string.LoginNextClick);
		String afterText = getContext().getResources().getString(R.string.RegisterViewController_approval);
		int grayColor = getResources().getColor(R.color.color_gray_999999);
		int themeColor = getThemeColor();
		SpannableStringBuilder builder = new SpannableStringBuilder(prevText);
		ForegroundColorSpan span = new ForegroundColorSpan(grayColor);
		builder.setSpan(span,0, prevText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15,true);
		builder.setSpan(sizeSpan, 0, prevText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.append(" ");
		builder.append(afterText);
		span = new ForegroundColorSpan(themeColor);
		builder.setSpan(span, prevText.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		sizeSpan = new AbsoluteSizeSpan(18,true);
		builder.setSpan(sizeSpan, prevText.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		agreementYolandaTv.setText(builder);
	}

	/**
	 * Rejects ages under 18 with a dialog that has one confirm button. Under 4 and 4–17 get
	 * different messages; for example, an age of 10 shows user_age_below_18 and returns false.
	 */
	private boolean isAgeValid(Date selectedDay) {
		int age = DateUtils.getAge(selectedDay);
		String hintMsg = null;
		if (age < 4) {
			hintMsg = getResources().getString(R.string.user_age_below_4);
		} else if (age < 18) {
			hintMsg = getResources().getString(R.string.user_age_below_18);
		}

		if (hintMsg != null) {
			MessageDialog.Builder messageDialogBuilder = new MessageDialog.Builder();
			messageDialogBuilder.setMessage(hintMsg).
					setContext(this).
					setPositiveButton(getResources().getString(R.string.sure)).build().show();
			return false;
		}
		return true;
	}

	/**
	 * Carries no key_user_model or key_jump_type, so isAgree stays false and jumpType stays -1 on
	 * this route.
	 */
	public static Intent buildRegionIntent(Context context, String email, String psw, String countryCode, String phoneNumber){
		return new Intent(context, RegisterActivity.class).putExtra("key_email", email).
				putExtra("key_password", psw).
				putExtra("key_region_code", countryCode).
				putExtra("key_phone_number", phoneNumber);
	}

	/**
	 * Carries the third-party name and openid but no region or phone number.
	 */
	public static Intent buildThirdPartyIntent(Context context, String email, String psw,boolean isAgree,int type,
											   String thirdParty, String thirdPartyOpenid){
		return new Intent(context, RegisterActivity.class).putExtra("key_email", email).
				putExtra("key_password", psw).
				putExtra("key_user_model",isAgree).
				putExtra("key_jump_type",type).
				putExtra("extra_third_party", thirdParty).
				putExtra("extra_third_party_openid", thirdPartyOpenid);
	}

	/**
	 * The phone route: credentials plus region code and number, the agree flag and the jump type.
	 */
	public static Intent buildPhoneIntent(Context context, String email, String psw,boolean isAgree,int type,
										   String countryCode , String phoneNumber){

		return new Intent(context, RegisterActivity.class).putExtra("key_email", email).
				putExtra("key_password", psw).
				putExtra("key_region_code",countryCode).
				putExtra("key_phone_number",phoneNumber).
				putExtra("key_user_model",isAgree).
				putExtra("key_jump_type",type);
	}

	/**
	 * Starts unchecked on every init; only onChanged matters here, and target changes are ignored.
	 */
	private void initAthleteSwitch() {
		athleteChecked = false;
		athleteSb.setChecked(false);
		athleteSb.setChangeListener(new SwitchButton.OnChangeListener() {
			@Override
			public void onChanged(boolean checkState) {
				athleteChecked = checkState;
			}

			@Override
			public void onTargetChanged(int id, boolean checkState) {

			}
		});
	}


	/**
	 * Marks the first-enter guide flag before leaving. NEW_TASK | CLEAR_TASK drops the whole back
	 * stack, this screen included.
	 */
	private void goToMain() {

		SpHelper.INSTANCE.put("key_is_first_enter_guide", Boolean.TRUE, 0L, 1);
		Intent intent = MainActivity.createLoginIntent(this, Boolean.TRUE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * With neither email nor phone set (the buildUserIntent route), this only finishes. Otherwise
	 * jump type 1 returns to the caller, and any other value clears the task and restarts at
	 * WelcomeActivity.
	 */
	private void finishOrGoWelcome(int type){
		if (TextUtils.isEmpty(email)&&TextUtils.isEmpty(phoneNumber)){
			finish();
			return;
		}

		if (type == 1){
			finish();

		}else{
			Intent intent = WelcomeActivity.createIntent(this);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * No other code in this class assigns userModel.birthday, so registration uses whatever
	 * birthday the helper leaves in the userModel passed here.
	 */
	private void showBirthdayPicker(Date date) {
		BirthdayPickerHelper.show(getContext(), date, birthdayEt, userModel, getThemeColor(),
				getSupportFragmentManager(), false, "RegisterActivity");
	}


	/**
	 * Passes no email or phone, so backing out of this route simply finishes.
	 */
	public static Intent buildUserIntent(Context context, boolean isAgree,int type) {
		return new Intent(context, RegisterActivity.class).
				putExtra("key_user_model",isAgree).
		putExtra("key_jump_type",type);
	}

	@Override protected void initData() {

		registerTask = new RegisterTask();
		athleteSupported = true;
		// Shows the athlete row and opens SetAthleteModeActivity with the current choice. The
		// AthleteModeNotifier listener registered below writes changes back into athleteChecked.
		if (true) {
			athleteRl.setVisibility(View.VISIBLE);
			athleteRlDesc.setVisibility(View.VISIBLE);
			athleteRl.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					startActivity(SetAthleteModeActivity.newIntent(RegisterActivity.this, athleteChecked, true));
				}
			});
		} else {
			athleteRl.setVisibility(View.GONE);
			athleteRlDesc.setVisibility(View.GONE);
		}

		// The agree flag and jump type are read only when accounts are enabled; otherwise they
		// keep their defaults (false and -1).
		if (AppConfig.isAccountEnabled()) {
			Intent intent  = getIntent();

			if (intent != null) {
				isAgree = intent.getBooleanExtra("key_user_model", false);
			}
			if(intent != null && intent.hasExtra("key_jump_type")){
				jumpType = intent.getIntExtra("key_jump_type",-1);
			}

			// GDPR regions get the tappable agreement text, and other regions get the static
			// description.
			if (AppConfig.isGdprRegion()) {
				gdprDescTv.setVisibility(View.GONE);
				agreementYolandaTv.setVisibility(View.VISIBLE);
				setAgreementText();
			} else {
				gdprDescTv.setVisibility(View.VISIBLE);
				agreementYolandaTv.setVisibility(View.GONE);
			}
		} else {
			gdprDescTv.setVisibility(View.GONE);
			agreementYolandaTv.setVisibility(View.GONE);
		}


		registerPresenter = new RegisterPresenter();
		getTitleBar().setTitle(getResources().getString(R.string.LoginAndRegister_register));
		email = getIntent().getStringExtra("key_email");
		password = getIntent().getStringExtra("key_password");
		regionCode = getIntent().getStringExtra("key_region_code");
		phoneNumber = getIntent().getStringExtra("key_phone_number");

		// Missing third-party extras are normalised to empty strings.
		String thirdPartyTmp = getIntent().getStringExtra("extra_third_party");
		thirdParty = thirdPartyTmp == null ? "" : thirdPartyTmp;

		String thirdPartyOpenidTmp = getIntent().getStringExtra("extra_third_party_openid");
		thirdPartyOpenid = thirdPartyOpenidTmp == null ? "" : thirdPartyOpenidTmp;

		initAthleteSwitch();
		// The adapter shows the chosen image in registerIv and supplies the avatar filename that
		// onClickRegister stores.
		avatarTaskAdapter = new SelectPhotoTaskAdapter.AvatarSelectTaskAdapter(this, registerIv);
		// Permission checks go through PermissionRequester, and each request result is reduced to
		// a single granted boolean for PhotoHandler.
		photoHandler = new PhotoHandler(this, new PhotoHandler.OnPhotoPermissionListener() {
			@Override public boolean isPermissionGranted(String permission) {
				return PermissionRequester.hasPermission(RegisterActivity.this, permission);
			}

			@Override public Observable<Boolean> onGetPermission(String permission) {
				return PermissionRequester.requestPermission(RegisterActivity.this,
				                                         permission)
						.flatMap(permissionState -> Observable.just(permissionState.isGranted()));
			}
		});

		// The pickers and onClickRegister all write into this one model.
		userModel = new UserModel();


		registerPresenter.attachView(this);
		// Applies the default gender styling so the icons and sexType agree from the start.
		selectSexMan();
		AthleteModeNotifier.instance.addListener(new AthleteModeListener() {
			@Override public void onAthleteModeChanged(boolean isAthlete) {
				athleteChecked = isAthlete;
			}
		});
		// Send, Done or an Enter key-down on the username field registers just like the button;
		// returning true consumes the event.
		usernameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
					&& event.getAction() == KeyEvent.ACTION_DOWN)) {

					onClickRegister();

					return true;
				}
				return false;
			}
		});
		KeyboardUtils.setKeyboardListener(this, new KeyboardUtils.OnKeyboardListener() {
			@Override public void onKeyboardShown(int keyboardSize) {
				usernameEt.clearFocus();
			}

			@Override public void onKeyboardHidden(int keyboardSize) {

			}
		});

		// Lets the health questionnaire close this screen when it finishes; onDestroy removes the
		// receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("health_question_finish"));
	}

	@Override protected void applyTheme() {
		getTitleBar().setThemeColor(getThemeColor());
		registerBtn.setBackground(DrawableUtils.createRoundButtonBackground(getThemeColor()));
		athleteSb.setThemeColor(getThemeColor());
		if (AppConfig.isAccountEnabled()){
			// The current jumpType is copied into a local variable that the back action closes
			// over.
			int type = jumpType;
			getTitleBar().setBackAction(new Runnable() {
				@Override
				public void run() {
					finishOrGoWelcome(type);
				}
			});
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_register_activity;
	}

	/**
	 * Forwards results so PhotoHandler receives the outcome of the photo or camera selection.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		photoHandler.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// With accounts enabled, finishOrGoWelcome runs first and may already finish or start
		// WelcomeActivity before default back handling.
		if (AppConfig.isAccountEnabled()) {
			finishOrGoWelcome(jumpType);
		}
		super.onBackPressed();
	}

    @OnClick(R.id.birthdayEt)
	public void onClickBirthday() {
		showBirthdayPicker(userModel.birthday);
	}

	/**
	 * The dialog reports either a centimetre value or a feet/inch pair, and any value above 11 is
	 * treated as centimetres. For example, 175 gives "175cm" with unit 0 and saves "cm". A value
	 * of 5 with 10 on the second wheel gives 5'10", stores toCentimeters(toInches(5, 10)) with
	 * unit 1, and saves "inch".
	 */
	@OnClick(R.id.heightEt)
	public void onClickHeight() {
		HeightPickerDialog.Builder builder = new HeightPickerDialog.Builder()
				.setListener(new HeightPickerDialog.OnHeightSelectedListener() {
					@Override
					public void onHeightSelected(int value, int wheel) {
						String unitKey = "cm";
						if (value>11){
							heightEt.setText(value+"cm");
							userModel.height =value;
							userModel.heightUnit =0;
						}else{
							heightFeet =value;
							heightInch = wheel;

							heightEt.setText(value+"'"+wheel+"\"");

							userModel.height =UnitConverter.toCentimeters(UnitConverter.toInches(value,wheel));
							userModel.heightUnit =1;
							unitKey = "inch";
						}

						// Saves the chosen unit so the dialog reopens in that unit next time.
						SpHelper.INSTANCE.put("unit_height",unitKey,0L, 1);


					}
				});

		heightUnit = SpHelper.INSTANCE.getString("unit_height","inch",0L);
		// Pre-selects the previous height only after one has been chosen. Inch mode uses the
		// remembered feet/inch and cm mode uses the stored centimetres.
		if (userModel.height != 0){

			if (heightUnit.equals("inch")){
				builder.setFeetInch(heightFeet,heightInch);
			}else{
				builder.setCm(userModel.height);
			}
			builder.setUnit(heightUnit);


		}
		builder
				.setUnit(heightUnit)
				.setThemeColor(getThemeColor())
				.setContext(this)
				.build()
				.show();

	}

	@OnClick(R.id.registerIv)
	public void onClickPhoto() {
		photoHandler.beginSelectPhoto(avatarTaskAdapter);
	}

	/**
	 * Copies the form into userModel, then checks username, birthday, height and agreement in that
	 * order and toasts only the first failure. The age check comes after personType is set.
	 */
	@OnClick(R.id.registerBtn)
	public void onClickRegister() {
		userModel.email = email;
		userModel.accountName = usernameEt.getText().toString();
		userModel.gender = sexType;
		//设置图片文件名
		userModel.avatar = avatarTaskAdapter.getTargetFilename();

		userModel.regionCode = regionCode;
		userModel.phoneNumber = phoneNumber;

		String hintMsg = null;
		if (StringUtils.isEmpty(userModel.accountName)) {
			hintMsg = getResources().getString(R.string.RegisterViewController_usernameIsEmpty);
		} else if (userModel.birthday == null) {
			hintMsg = getResources().getString(R.string.RegisterViewController_birthdayIsEmpty);
		} else if (userModel.height == 0) {
			hintMsg = getResources().getString(R.string.RegisterViewController_heightIsEmpty);
		} else if (!agreeChecked) {
			hintMsg = getResources().getString(R.string.RegisterViewController_approval);
		}
		if (hintMsg != null) {
			ToastUtils.show(RegisterActivity.this, hintMsg);
			return;
		}
		if (athleteSupported) {
			userModel.personType = athleteChecked ? 1 : 0;
		}
		if (!isAgeValid(userModel.birthday)) {
			return;
		}

		// The questionnaire receives the model and credentials and carries on the registration
		// itself. This screen is finished by its "health_question_finish" broadcast.
		if (AppConfig.isHealthQuestionEnabled() && AppConfig.isHealthQuestionShown()) {
			startActivity(HealthQuestionFirstActivity.createIntent(this, userModel, password, thirdParty, thirdPartyOpenid,isAgree));
		} else if (AppConfig.isAccountEnabled()) {

			if (isAgree){

				// A non-empty openid marks the registration as third-party (1); otherwise 0.
				int isFacebook =  StringUtils.isNotEmpty(thirdPartyOpenid) ? 1 : 0;
				registerPresenter.register(userModel, password, isFacebook, thirdParty, thirdPartyOpenid);
			}else{
				// Local-only path: the model is converted to an entity and saved, and the task is
				// reset before each execute so it can run again after an earlier click.
				UserInfoBean userEntity = UserManager.toEntity(userModel);
				registerTask.reset();
				registerTask.execute(userEntity);

				// Records the current app version code before going to the main screen.
				SpHelper.INSTANCE.put("key_version_code", AppInfo.VERSION_CODE,0L,1);
				goToMain();
			}
		} else {
			// With accounts disabled, registration always goes through the presenter, whatever the
			// value of isAgree.
			int isFacebook =  StringUtils.isNotEmpty(thirdPartyOpenid) ? 1 : 0;
			registerPresenter.register(userModel, password, isFacebook, thirdParty, thirdPartyOpenid);
		}

	}

	@OnClick(R.id.agreementYolandaTv)
	public void onClickYolanda() {
		// Opens the privacy policy from the agreement text.
		startActivity(new Intent(this, PrivacyPolicyActivity.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData so the receiver does not outlive this screen.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		AthleteModeNotifier.instance.setListener(null);
	}

	/**
	 * Acts only on the "health_question_finish" action and ignores a null intent.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			switch (action) {
				case "health_question_finish":
					finish();
					break;
			}
		}
	};

	/**
	 * Highlights the man icon and text in blue and greys out the woman option.
	 */
	@OnClick(R.id.registerManLy)
	public void selectSexMan() {
		sexType = 1;
		registerManIv.setImageResource(R.drawable.register_choice_man);
		registerWomanIv.setImageResource(R.drawable.register_woman);
		registerManTv.setTextColor(getResources().getColor(R.color.sex_blue_man));
		registerWomanTv.setTextColor(getResources().getColor(R.color.color_gray_999999));

	}

	/**
	 * Mirror image of selectSexMan: highlights the woman option and sets sexType to 0.
	 */
	@OnClick(R.id.registerWomanLy)
	public void selectSexWoman() {
		sexType = 0;
		registerManIv.setImageResource(R.drawable.register_man);
		registerWomanIv.setImageResource(R.drawable.register_choice_woman);
		registerManTv.setTextColor(getResources().getColor(R.color.color_gray_999999));
		registerWomanTv.setTextColor(getResources().getColor(R.color.sex_blue_woman));
	}


}
