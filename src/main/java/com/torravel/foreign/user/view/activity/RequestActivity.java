/*
 * Shows a pushed message in a small dialog-style screen and acts on it when the user confirms.
 * createIntent packs the text, host, path, message id, push type and push code as extras. initData
 * reads them, builds a MessageModel from the host, path and id, styles the buttons and shows the
 * text. onConfirmClick picks an action from the push type, falling back to the MessageModel and
 * then to the message list, and every branch finishes the screen. Both buttons are disabled on tap
 * and re-enabled in onResume.
 */
package com.torravel.foreign.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravel.foreign.base.util.log.LogUtils;
import app.core.common.sync.helper.SyncHelper;
import app.core.common.mvp.presenter.RequestPresenter;
import app.core.common.mvp.view.contract.RequestView;
import com.torravel.foreign.base.util.DrawableUtils;
import com.torravel.foreign.base.util.DensityUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.config.FeatureConfig;
import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.main.view.activity.MainActivity;
import com.torravel.foreign.user.model.MessageModel;
import com.torravel.foreign.user.model.UserManager;
import com.dravanex.welmenix.R;

public class RequestActivity extends BaseActivity implements RequestView {

    @BindView(R.id.buttonBar)
    LinearLayout buttonBar;
    @BindView(R.id.cancelBtn)
    Button cancelBtn;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;
    @BindView(R.id.contentTv)
    TextView contentTv;
    String path;
    String host;
    long messageId;
    String pushType;
    String message;
    String pushCode;
    MessageModel messageModel;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;
    RequestPresenter presenter = new RequestPresenter();

    public static Intent createIntent(Context context, String message, String host, String path, Long messageId, String pushType, String pushCode) {
        // messageId is a boxed Long, so putExtra stores it as a Serializable; getLongExtra in
        // initData still reads it back as a long.
        return new Intent(context, RequestActivity.class).putExtra("key_data", message)
                .putExtra("key_host", host).putExtra("key_path", path).putExtra("key_id", messageId)
                .putExtra("key_code", pushCode).putExtra("key_type", pushType);//确认的时候判断要干什么事
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // With no intent, every field keeps its default: the strings stay null and messageId stays
        // 0.
        if (intent != null) {
            message = intent.getStringExtra("key_data");
            host = intent.getStringExtra("key_host");
            path = intent.getStringExtra("key_path");
            pushType = intent.getStringExtra("key_type");
            pushCode = intent.getStringExtra("key_code");
            messageId = intent.getLongExtra("key_id", 0);
            LogUtils.log("RequestActivity", "code:   " + pushCode + "  type:   " + pushType);
        }
        // Built even when the host and path are null; onConfirmClick tries it only when the push
        // type matches none of the named cases.
        messageModel = new MessageModel();
        messageModel.path = path;
        messageModel.host = host;
        messageModel.msgId = messageId;

        rootRl.setBackground(DrawableUtils.createRoundRect(Color.WHITE, 30, 30, 30, 30));

        // applyTheme also sets both button backgrounds; whichever of the two BaseActivity runs
        // later decides what is shown.
        cancelBtn.setBackground(DrawableUtils.createSolidBackground(getThemeColor()));
        confirmBtn.setBackground(DrawableUtils.createSolidBackground(getThemeColor()));

        cancelBtn.setText(getContext().getResources().getString(R.string.cancel));
        confirmBtn.setText(getContext().getResources().getString(R.string.messageCenter_look));
        contentTv.setText(message);

        presenter.attachView(this);
    }

    @Override
    protected void applyTheme() {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.WHITE);
        bgDrawable.setStroke(DensityUtils.dpToPx(1), getThemeColor());
        bgDrawable.setCornerRadius(DensityUtils.dpToPx(5));
        cancelBtn.setBackground(bgDrawable);
        GradientDrawable bgDrawableData = new GradientDrawable();
        bgDrawableData.setColor(getThemeColor());
        bgDrawableData.setCornerRadius(DensityUtils.dpToPx(5));
        confirmBtn.setBackground(bgDrawableData);
    }

    @OnClick(R.id.cancelBtn)
    public void onCancelClick() {
        // finish does not end the method, so the button is still disabled afterwards.
        finish();
        cancelBtn.setEnabled(false);
    }

    @OnClick(R.id.confirmBtn)
    public void onConfirmClick() {
        // Blocks a second confirm while this tap is being handled; onResume turns the button back
        // on.
        confirmBtn.setEnabled(false);

        if (pushType != null && pushType.equals("measurement")) {
            // Measurement push: syncs the current user's data by server id, then clears back to
            // the first main tab.
            SyncHelper.syncUserData(getContext(), UserManager.INSTANCE.getCurrentUser().serverId);
            Intent intent = MainActivity.createClearTabIntent(this, 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startIntentSafely(intent);
        } else if (pushType != null && pushType.equals("wifi_api")) {
            // Calling equals on the constant handles a null pushCode; codes other than these two
            // send no broadcast.
            if ("measurement".equals(pushCode)) {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action_send_known_measure"));
            } else if ("unknown_measurement".equals(pushCode)) {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action_send_unknown_measure"));
            }
            // Returns right after finish so the shared finish at the end is not reached a second
            // time.
            finish();
            return;
        } else if (pushType != null && pushType.equals("message")) {
            startActivity(FeatureConfig.isNewMessageUi()
                    ? NewSystemMessageActivity.Companion.createIntent(getContext())
                    : SystemMessageActivity.newIntent(getContext()));
        } else if (messageModel.open(this)) {

        } else {
            startActivity(FeatureConfig.isNewMessageUi()
                    ? NewSystemMessageActivity.Companion.createIntent(getContext())
                    : SystemMessageActivity.newIntent(getContext()));
        }
        finish();
    }

    @Override
    protected void onResume() {
        // Undoes the disabling done by the click handlers.
        cancelBtn.setEnabled(true);
        confirmBtn.setEnabled(true);
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.request_dialog_activity;
    }

}
