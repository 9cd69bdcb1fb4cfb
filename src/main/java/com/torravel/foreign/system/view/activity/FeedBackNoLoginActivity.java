/*
 * Collects feedback from a user who is not logged in: a reply email address, up to 500 characters
 * of text, and images picked through a grid adapter. It then hands them to a presenter, which
 * reports back through the FeedBackView callbacks. initView reads the send type from the launching
 * intent and wires the image adapter to a permission listener backed by PermissionRequester. It
 * also installs a watcher that caps the text and keeps the counter current, and attaches the
 * presenter. Because initView dereferences the bound view fields, they must already be bound when
 * it runs. The send click checks the email, then the upload state, then the text, and joins the
 * image paths before sending.
 */
package com.torravel.foreign.system.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravel.foreign.base.util.EventTracker;
import com.torravel.foreign.base.permission.PermissionRequester;
import com.torravel.foreign.base.util.ToastUtils;
import core.common.base.feedback.view.contract.FeedBackView;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.other.image.PhotoHandler;
import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.torravel.foreign.system.model.FeedBackModel;
import com.torravel.foreign.system.view.widget.PublishImageAdapter;
import com.dravanex.welmenix.R;
import core.common.base.feedback.presenter.impl.FeedBackPresenter;

import java.util.List;

public class FeedBackNoLoginActivity extends com.torravel.foreign.base.view.activity.BaseActivity implements FeedBackView {

    /**
     * Created with the activity but only attached in initView, so onSendSuccess can reach this
     * view only after that call.
     */
    FeedBackPresenter feedBackPresenter = new FeedBackPresenter();
    private Activity activity;
    /**
     * Read from the "SEND_TO_TYPE" extra, 0 when the extra is absent, and passed unchanged to
     * sendFeedBack.
     */
    private int feedType ;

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

    @BindView(R.id.sendEmailAddressEt)
    EditTextWithClear sendEmailAddressEt;

    PublishImageAdapter publishImageHelper;

    public static Intent createIntent(Context context){
        return new Intent(context, FeedBackNoLoginActivity.class);
    }

    /**
     * The extra key here must match the one read in initView, or feedType silently falls back to
     * 0.
     */
    public static Intent createIntentWithType(Context context, int sendType){
        Intent intent = new Intent(context, FeedBackNoLoginActivity.class);
        intent.putExtra("SEND_TO_TYPE", sendType);
        return intent;
    }

    @Override
    protected void initView() {
        getTitleBar().setTitle(getString(R.string.SystemViewController_feedback));
        activity = this;
        feedType = getIntent().getIntExtra("SEND_TO_TYPE",0);
        EventTracker.onEvent(this, "feed_back_noLogin");

        publishImageHelper = new PublishImageAdapter(this, new PhotoHandler(this, new PhotoHandler.OnPhotoPermissionListener() {

            @Override
            public boolean isPermissionGranted(String permission) {
                return PermissionRequester.Companion.isGranted(FeedBackNoLoginActivity.this, permission);
            }

            @Override
            public Observable<Boolean> onGetPermission(String permission) {
              // Converts each permission state emitted by the request into its granted flag, so
              // the photo handler receives plain booleans.
              return PermissionRequester.Companion.request(FeedBackNoLoginActivity.this, permission).flatMap(permissionState -> Observable.just(permissionState.isGranted()));
            }
        }));
        publishImageGv.setAdapter(publishImageHelper);

        // Matches the empty field at start; the watcher rewrites it on every change.
        textNumTv.setText("0/500");
        editText.addTextChangedListener(new TextWatcher() {

            private Editable editable;

            public void afterTextChanged(Editable s) {
                // The text is read from the field rather than from s, because setText below
                // replaces it.
                editable = editText.getEditableText();
                int len = editable.length();
                // Example: pasting into 490 characters makes 520 with the cursor at 520; the text
                // is cut to 500, the cursor clamps to 500 and the counter shows 500/500. The
                // nested call triggered by setText sees 500, skips this branch and stops.
                if (len > 500) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 500);
                    editText.setText(newStr);
                    editable = editText.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    // Updated so the counter shows the truncated length, not the pasted one.
                    len = newLen;
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen)
                        selEndIndex = editable.length();
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
                textNumTv.setText(len+ "/500");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        feedBackPresenter.attachView(this);


    }

    @Override
    public void onSendSuccess() {
        ToastUtils.showToast(this, R.string.FeedBackViewController_sendSuccess);
        // Closes the screen once the presenter reports success; nothing is cleared beforehand.
        finish();
    }

    @Override
    public void onFeedBackLoaded(List<FeedBackModel> feedBackModels) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.no_login_feedback_activity;
    }

    @Override
    protected void initTheme(){
        getTitleBar().setTitleBarColor(getThemeColor());
        // The send button is given a background built from the same theme colour as the title bar.
        sendTv.setBackground(com.torravel.foreign.base.util.DrawableUtils.createButtonBackground(getThemeColor()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped here; every other result goes to the image adapter, which
        // picks out its own request codes.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        publishImageHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.sendTv)
    public void onClickSendTv(){
        String toEmailAddress = sendEmailAddressEt.getText().toString();
        // The address is checked only for emptiness; its format is not validated here.
        if(TextUtils.isEmpty(toEmailAddress)){
            ToastUtils.showToast(FeedBackNoLoginActivity.this,R.string.feedBack_email_address_prompt);
        }else{
            // Sending is blocked until every chosen image reports uploaded, since only their paths
            // are sent.
            if (publishImageHelper.isAllUploaded()) {
                if(com.torravel.foreign.base.util.StringUtils.isNotEmpty(this.editText.getText().toString())){
                    if (this.editText.getText().toString().length() >= 0) {
                        StringBuilder builder = new StringBuilder();
                        List<String> imagePaths = publishImageHelper.getImagePaths();
                        // Example: paths ["a.jpg", "b.jpg"] become "a.jpg,b.jpg"; no images, or a
                        // null list, give an empty string.
                        if(imagePaths != null && imagePaths.size() > 0){
                            for(int i = 0;i< imagePaths.size();i++){
                                builder.append(imagePaths.get(i));

                                if(i < imagePaths.size() - 1){
                                    builder.append(",");
                                }

                            }
                        }
                        // The last argument is always an empty string from this screen.
                        feedBackPresenter.sendFeedBack(toEmailAddress,this.editText.getText().toString(),builder.toString(),feedType,"");
                    }
                }else{
                    ToastUtils.showToastText(this, getContext().getResources().getString(R.string.feedback_content_should_not_empty));
                }

            } else {
                ToastUtils.showToast(FeedBackNoLoginActivity.this,R.string.pictures_are_not_upload_success);
            }
        }



    }
}
