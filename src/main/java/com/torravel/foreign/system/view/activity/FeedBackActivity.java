/*
 * Screen for writing feedback with attached pictures and sending it. initViews reads the send-to
 * type from the intent and sets up the title bar, whose right icon opens the feedback list. It
 * also wires a permission-aware photo handler into the picture grid adapter, caps the text at 500
 * characters with a live counter, and registers this screen as the presenter's view. Pressing send
 * checks that all pictures are uploaded and that the text is not empty. It then joins the picture
 * URLs with commas and hands everything to the presenter, whose success callback shows a toast and
 * closes the screen.
 */
package com.torravel.foreign.system.view.activity;

import com.torravel.foreign.user.model.UserManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Selection;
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

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.other.image.PhotoHandler;
import com.torravel.foreign.system.model.FeedBackModel;
import com.dravanex.welmenix.R;

import java.util.List;

public class FeedBackActivity extends BaseActivity implements FeedBackView {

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

    private int sendToType;
    private int sendToTypeExtra;

    private Activity activity;

    /**
     * Owns picture picking and uploading for the grid. At send time it is asked for the upload
     * state and the URLs, and picker results reach it through onActivityResult.
     */
    com.torravel.foreign.system.view.widget.PublishImageAdapter pictureAdapter;

    /**
     * Created with the activity but not linked to it until setView(this) at the end of initViews;
     * callbacks such as onSendSuccess arrive only after that.
     */
    core.common.base.feedback.presenter.impl.FeedBackPresenter feedBackPresenter = new core.common.base.feedback.presenter.impl.FeedBackPresenter();

    /**
     * Carries no SEND_TO_TYPE extra, so initViews falls back to 0 as the send-to type.
     */
    static public Intent createIntent(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        return intent;
    }

    /**
     * Stores the value under the SEND_TO_TYPE key that initViews reads, and from there it is
     * passed to sendFeedBack.
     */
    static public Intent createIntentWithType(Context context, int sendToTypeValue) {
        Intent intent = new Intent(context, FeedBackActivity.class).putExtra("SEND_TO_TYPE", sendToTypeValue);
        return intent;
    }

    @Override
    protected void initViews() {
        activity = this;
        sendToType = getIntent().getIntExtra("SEND_TO_TYPE", 0);
        getTitleBar().setTitle(getString(R.string.SystemViewController_feedback)).setRightIcon(R.drawable.feedback_list).setRightClickAction(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(FeedBackActivity.this, FeedBackListActivity.class));
            }
        });

        sendToTypeExtra = getIntent().getIntExtra("SEND_TO_TYPE", 0);

        EventTracker.onEvent(this, "feed_back");

        // Permission checks and requests go through PermissionRequester, and the request's state
        // stream is mapped to a plain granted flag for PhotoHandler.
        PhotoHandler photoHandler = new PhotoHandler(this, new PhotoHandler.OnPhotoPermissionListener() {
            @Override
            public boolean isPermissionGranted(String permission) {
                return PermissionRequester.Companion.hasPermission(FeedBackActivity.this, permission);
            }

            @Override
            public Observable<Boolean> onGetPermission(String permission) {
                return PermissionRequester.Companion.requestPermission(FeedBackActivity.this, permission)
                    .flatMap(permissionState -> Observable.just(permissionState.isGranted()));
            }
        });
        pictureAdapter = new com.torravel.foreign.system.view.widget.PublishImageAdapter(this, photoHandler);
        publishImageGv.setAdapter(pictureAdapter);

        // Matches the empty editor at start; afterTextChanged keeps the counter in step from then
        // on.
        textNumTv.setText("0/500");

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Editable editable = editText.getEditableText();
                int len = editable.length();

                // Text over 500 characters is cut back to its first 500, for example after a
                // 520-character paste, and the cursor is clamped to the new end. The setText call
                // fires this listener again, but that nested call sees 500 characters and only
                // updates the counter, so the recursion stops there.
                if (len > 500) {
                    // The cursor position is saved first because setText replaces the text and
                    // resets the selection.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 500);
                    editText.setText(newStr);
                    // Read again because setText puts a new Editable behind the view, so the old
                    // reference no longer reflects what is shown.
                    editable = editText.getText();

                    //新字符串的长度
                    len = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > len) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
                // Uses the length after any cut, so the counter never shows more than 500/500.
                textNumTv.setText(len + "/500");
            }
        });

        feedBackPresenter.setView(this);
    }

    /**
     * Called by the presenter after a successful send. Finishing the screen discards the typed
     * text and the pictures.
     */
    @Override
    public void onSendSuccess() {
        ToastUtils.showToast(this, R.string.FeedBackViewController_sendSuccess);
        finish();
    }

    /**
     * This screen never shows the list; FeedBackListActivity handles that.
     */
    @Override
    public void showFeedBackList(List<FeedBackModel> datArr) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.system_feedback_activity;
    }

    /**
     * The send button background is built from the theme color, and the edit area gets a white
     * rectangle with 5 dp rounded corners.
     */
    @Override
    protected void initThemeColor() {
        getTitleBar().setThemeColor(getThemeColor());

        Drawable drawable = com.torravel.foreign.base.util.DrawableUtils.createButtonBackground(getThemeColor());
        sendTv.setBackground(drawable);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.WHITE);
        final float radius = com.torravel.foreign.base.util.DensityUtils.dpToPx(5.0F);
        gd.setCornerRadius(radius);
        editRly.setBackground(gd);

    }

    @OnClick(R.id.sendTv)
    public void onClickSendTv() {
        // Sending waits until the adapter reports every picture uploaded, so the URL list read
        // below is complete.
        if (!pictureAdapter.isAllUploaded()) {
            ToastUtils.showToast(this, R.string.pictures_are_not_upload_success);
            return;
        }

        if (com.torravel.foreign.base.util.StringUtils.isNotEmpty(editText.getText().toString())) {
            if (editText.getText().toString().length() >= 0) {
                StringBuilder builder = new StringBuilder();
                List<String> threadIdList = pictureAdapter.getImageUrls();
                //拼接所有的图片路径
                if (threadIdList != null && threadIdList.size() > 0) {
                    // Joins the URLs with commas between them and none at the end: a, b, c gives
                    // "a,b,c", a single URL gives just that URL, and no URLs leave an empty
                    // string.
                    for (int i = 0; i < threadIdList.size(); i++) {
                        String threadId = threadIdList.get(i);
                        builder.append(threadId);
                        if (i < threadIdList.size() - 1) {
                            builder.append(",");
                        }
                    }
                }
                // Sends the current user id, the full text, the joined URLs and the send-to type
                // from the intent; success comes back through onSendSuccess.
                feedBackPresenter.sendFeedBack(UserManager.getInstance().getUserId(), editText.getText().toString(), builder.toString(), sendToType, "");
            }
        } else {
            ToastUtils.showToastText(this, getContext().getResources().getString(R.string.feedback_content_should_not_empty));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The adapter never sees cancelled picker results.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        // Only picker results that were not cancelled reach the adapter, unchanged, with their
        // original request code.
        pictureAdapter.onActivityResult(requestCode, resultCode, data);
    }
}
