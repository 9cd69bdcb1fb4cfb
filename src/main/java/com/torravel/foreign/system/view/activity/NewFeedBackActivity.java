/*
 * Collects a feedback message of up to 500 characters, optional uploaded pictures, a log-upload
 * flag and, when the feature config requires it, an email address, then passes them to the
 * feedback presenter. initViews sets up the views bound by the binding class and marks the log
 * checkbox as selected. It also installs the picture adapter with its runtime-permission callbacks
 * and attaches the presenter, so it must run before any click handler. The checkbox's selected
 * flag is the only record of whether logs are sent, and both the submit check and the presenter
 * call read it. After a successful send the presenter calls onSendSuccess, which cleans the logs,
 * shows a toast and closes the screen.
 */
package com.torravel.foreign.system.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravel.foreign.base.util.EventTracker;
import com.torravel.foreign.base.permission.PermissionRequester;
import com.torravel.foreign.base.util.ToastUtils;
import com.torravel.foreign.base.util.DrawableUtils;
import com.torravel.foreign.base.util.DensityUtils;
import core.common.base.feedback.view.contract.FeedBackView;
import com.torravel.foreign.base.util.StringUtils;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.config.FeatureConfig;
import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.other.image.ImageUtils;
import com.torravel.foreign.other.image.PhotoHandler;
import com.torravel.foreign.system.model.FeedBackModel;
import com.torravel.foreign.system.view.widget.PublishImageAdapter;
import com.dravanex.welmenix.R;

import java.util.List;

public class NewFeedBackActivity extends BaseActivity implements FeedBackView {
    /**
     * Intent extra key that createIntent writes and initViews reads back.
     */
    public static final String EXTRA_CHECK_CODE = "check_code";
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.textNumTv)
    TextView textNumTv;
    @BindView(R.id.sendTv)
    Button sendTv;
    @BindView(R.id.editRly)
    RelativeLayout editRly;
    @BindView(R.id.publishImageGv)
    GridView publishImageGv;
    @BindView(R.id.uploadBleRl)
    RelativeLayout uploadBleRl;
    @BindView(R.id.uploadBleCheckIv)
    ImageView uploadBleCheckIv;
    /**
     * Adapter for the picture grid; it holds the chosen photos, their upload state and the
     * uploaded URLs read on submit.
     */
    PublishImageAdapter pictureAdapter;
    core.common.base.feedback.presenter.impl.FeedBackPresenter presenter = new core.common.base.feedback.presenter.impl.FeedBackPresenter();
    private Activity hostActivity;
    @BindView(R.id.sendEmailAddressEt)
    EditText emailEdit;
    /**
     * Read from the launching intent, defaulting to 0 when absent, and passed unchanged to the
     * presenter with each send.
     */
    private int checkCode;

    public static Intent createIntent(Context context, int checkCode) {
        return new Intent(context, NewFeedBackActivity.class).putExtra(EXTRA_CHECK_CODE, checkCode);
    }

    /**
     * Takes the checkbox's current state and flips it. True switches it off with the plain
     * unchecked icon; false switches it on with the checked icon recoloured to the theme colour.
     * onUploadBle passes isSelected(), so each click toggles the state.
     */
    private void updateCheckState(boolean isSelected) {
        Bitmap bitmap;
        if (isSelected) {
            //选中状态
            uploadBleCheckIv.setSelected(false);
            uploadBleCheckIv.setImageResource(R.drawable.icon_nochecked);
        } else {
            //未选中状态
            uploadBleCheckIv.setSelected(true);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_checked);
            // Recolours every non-white pixel of the checked icon to the theme colour so it
            // matches the title bar and send button.
            Bitmap cursor_board = ImageUtils.replaceColorPixExceptWhite(bitmap, getThemeColor());
            uploadBleCheckIv.setImageBitmap(cursor_board);
        }
    }

    @Override
    protected void initViews() {
        getTitleBar().setTitleText(getString(R.string.SystemViewController_feedback));
        // When email is required, the email field is shown and no feedback-list shortcut is added
        // to the title bar. Otherwise the field is hidden and the right icon opens
        // FeedBackListActivity.
        if (FeatureConfig.isEmailRequired()) {
            emailEdit.setVisibility(View.VISIBLE);
        } else {
            emailEdit.setVisibility(View.GONE);
            getTitleBar().setRightIcon(R.drawable.feedback_list).setRightClickAction(() -> {
                startActivity(new Intent(NewFeedBackActivity.this, FeedBackListActivity.class));
            });
        }
        if (FeatureConfig.isBleUploadHidden()) {
            uploadBleRl.setVisibility(View.GONE);
        }
        hostActivity = this;
        checkCode = getIntent().getIntExtra(EXTRA_CHECK_CODE, 0);
        EventTracker.onEvent(this,"feed_back");


        // Log upload starts selected, so a message with no text can still be sent as long as the
        // box stays ticked.
        uploadBleCheckIv.setSelected(true);
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_checked);
        Bitmap cursor_board = ImageUtils.replaceColorPixExceptWhite(bitmap, getThemeColor());
        uploadBleCheckIv.setImageBitmap(cursor_board);

        // PhotoHandler uses these callbacks around photo picking. The first checks a permission
        // synchronously; the second requests it and maps the resulting state to a single granted
        // boolean.
        pictureAdapter = new PublishImageAdapter(this, new PhotoHandler(this, new PhotoHandler.OnPhotoPermissionListener() {
            @Override
            public boolean isPermissionGranted(String permission) {
                return PermissionRequester.Companion.isGranted(NewFeedBackActivity.this, permission);
            }

            @Override
            public Observable<Boolean> onGetPermission(String permission) {
                return PermissionRequester.Companion.request(NewFeedBackActivity.this, permission)
                        .flatMap(permissionState -> Observable.just(permissionState.isGranted()));
            }
        }));
        publishImageGv.setAdapter(pictureAdapter);
        textNumTv.setText("0" + "/500");
        // Enforces the 500-character cap and keeps the counter in step after every edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Editable editable = editText.getEditableText();
                int len = editable.length();
                // Example of an overflow: pasting 30 characters into 480 gives 510, and the text
                // is cut to the first 500. setText replaces the Editable, so it is fetched again,
                // and a cursor left at 510 is clamped to 500. setText fires this watcher again,
                // which then sees 500 and only updates the counter.
                if (len > 500) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, 500);
                    editText.setText(newStr);
                    editable = editText.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                    len = newLen;
                }
                textNumTv.setText(len + "/500");
            }
        });
        // Attached last so the presenter can call back into a fully set-up view.
        presenter.attachView(this);
    }

    @Override
    public void showFeedBacks(final List<FeedBackModel> dataList) {

    }

    @Override
    public void onSendSuccess() {
        // Asks the logger to clean its stored logs once the send has succeeded.
        com.dravanex.base.qnlogutils.QNLoggerUtils.INSTANCE.cleanLog("");
        ToastUtils.showToast(this, R.string.FeedBackViewController_sendSuccess);
        finish();
    }

    @Override
    protected void initThemeColor() {
        getTitleBar().setThemeColor(getThemeColor());
        sendTv.setBackground(DrawableUtils.createColorBackground(getThemeColor()));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        // Rounded white card behind the text box, with the 5dp corner radius converted to pixels.
        gradientDrawable.setCornerRadius(DensityUtils.dpToPx(5.0F));
        editRly.setBackground(gradientDrawable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_new_feedback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker or camera results stop here, so the adapter only receives results that
        // were not cancelled.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        pictureAdapter.handleActivityResult(requestCode, resultCode, data);

    }

    /**
     * Checks run in a fixed order: email and then text when email is required, then the picture
     * upload state, then text-or-logs. The first failing check shows a toast and aborts the send.
     */
    @OnClick(R.id.sendTv)
    public void onClickSendTv() {
        //如果是需要填写邮箱的就要填邮箱地址
        if (FeatureConfig.isEmailRequired()) {
            if (TextUtils.isEmpty(emailEdit.getText().toString())) {
                ToastUtils.showToast(this, R.string.feedBack_email_address_prompt);
                return;
            } else if (StringUtils.isEmpty(editText.getText().toString())) {
                ToastUtils.showToast(this, R.string.feedback_content_should_not_empty);
                return;
            }
        }

        //判断是否有图片没有上传成功，有的话，不允许提交
        if (!pictureAdapter.isAllUploaded()) {
            ToastUtils.showToast(this, R.string.pictures_are_not_upload_success);
            return;
        }

        //内容为空且未勾选上传蓝牙日志时不允许提交
        if (!StringUtils.isNotEmpty(editText.getText().toString())) {
            if (!uploadBleCheckIv.isSelected()) {
                ToastUtils.showText(this, getContext().getResources().getString(R.string.feedback_content_should_not_empty));
                return;
            }
        }


        if (editText.getText().toString().length() >= 0) {

            // Joins uploaded picture URLs with commas: [a, b, c] becomes "a,b,c", and no pictures
            // give an empty string.
            StringBuilder builder = new StringBuilder();
            List<String> photoList = pictureAdapter.getUploadedUrls();
            if (photoList != null && photoList.size() > 0) {
                for (int i = 0; i < photoList.size(); i++) {
                    builder.append(photoList.get(i));
                    if (i < photoList.size() - 1) {
                        builder.append(",");
                    }
                }
            }

            // The log flag is read from the checkbox at the moment of sending, after any toggles.
            presenter.sendFeedBack(editText.getText().toString(), builder.toString(), checkCode, uploadBleCheckIv.isSelected(), emailEdit.getText().toString());
        }
    }

    @OnClick(R.id.uploadBleCheckIv)
    public void onUploadBle() {
        updateCheckState(uploadBleCheckIv.isSelected());
    }
}
