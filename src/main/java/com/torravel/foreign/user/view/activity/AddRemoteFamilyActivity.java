/*
 * Screen where the user types an email to add a remote family member. initViews fills the input
 * hint with the app name, attaches the presenter, and sets the title and info text. It also
 * records a "send_friend_request" tracking event. The confirm button rejects empty input and
 * otherwise passes the text to the presenter. The view fields are filled by
 * AddRemoteFamilyActivity_ViewBinding.
 */
package com.torravel.foreign.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.torravel.foreign.base.util.StringUtils;
import com.torravel.foreign.base.util.EventTracker;
import com.torravel.foreign.base.util.ToastUtils;
import com.torravel.foreign.base.util.DrawableUtils;
import shared.core.common.user.presenter.AddRemoteFamilyPresenter;
import shared.core.common.user.view.contract.AddRemoteFamilyView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.other.widget.dialog.WebProgress;
import com.torravel.foreign.other.widget.edittext.EditTextWithClear;
import com.torravel.foreign.user.model.UserManager;
import com.torravel.foreign.user.model.UserModel;
import com.dravanex.welmenix.R;

/**
 * 添加远程用户数据
 */
public class AddRemoteFamilyActivity extends BaseActivity implements AddRemoteFamilyView {
    @BindView(R.id.add_user_remoteEt)
    EditTextWithClear addUserRemoteEt;
    @BindView(R.id.add_user_remote_infoTv)
    TextView remoteInfoTv;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;

    UserModel userModel = UserManager.INSTANCE.getCurrentUser();

    /**
     * The presenter is created with the activity but only receives this view in initViews, so
     * addRemoteFamily should not be reached before initViews has run.
     */
    AddRemoteFamilyPresenter presenter= new AddRemoteFamilyPresenter();

    WebProgress webProgress;

    /**
     * 通过这个方法去启动这个Activity
     */
    public static Intent newIntent(Context context) {
        return  new Intent(context, AddRemoteFamilyActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.user_remote_family_activity;
    }

    @Override
    protected void initViews()
    {
        // The hint resource is treated as a format pattern: StringUtils.format inserts the app
        // name into it.
        String hint= getResources().getString(R.string.AddNewUserViewController_text1);

        // If looking up or formatting the name throws, the exception is only printed and the
        // unformatted resource text is kept as the hint.
        try
        {
            String name= getResources().getString(R.string.app_name);
            hint= StringUtils.format(hint,name);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        addUserRemoteEt.setHint(hint);

        /** 把当前控制器赋值给监听器 */
        presenter.attachView(this);

        // The title is read through getContext() rather than this activity's own resources.
        getTitleBar().setCaptionText(getContext().getResources().getString(R.string.MyViewController_addRemoteFamily));

        //显示提醒文本
        remoteInfoTv.setText(StringUtils.getText(this, R.string.AddNewUserViewController_text3));


        //埋点
        EventTracker.logEvent(this,"send_friend_request");
    }

    @Override
    protected void applyTheme() {
        // applyTheme colours only the title bar and the confirm button; the text views keep their
        // layout styling.
        getTitleBar().setThemeColor(getThemeColor());
        confirmBtn.setBackground(DrawableUtils.createButtonBackground(getThemeColor()));
    }

    @OnClick(R.id.confirmBtn)
    public void onClickConfirmBtn() {
        // getText() on the bound field is read with no null check, so this assumes the bindings
        // are still in place when the click arrives.
        String email= addUserRemoteEt.getText().toString();
        if(StringUtils.isEmpty(email))
        {
            // The empty-input toast reuses the same string resource as the hint, passed by id
            // without the app name being formatted in.
            ToastUtils.show(getContext(), R.string.AddNewUserViewController_text1);
            return;
        }
        presenter.addRemoteFamily(email);
    }
}
