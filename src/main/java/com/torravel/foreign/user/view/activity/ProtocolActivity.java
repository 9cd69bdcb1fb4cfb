/*
 * Shows the registration agreement: setupViews titles the screen, attaches a new presenter and
 * asks it to load the protocol in the stored language, with Korean mapped to English. setupData
 * applies the theme colour to the title bar.
 */
package com.torravel.foreign.user.view.activity;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.base.util.sp.SpHelper;
import app.foreign.main.user.presenter.ProtocolPresenter;
import app.foreign.main.user.view.contract.IProtocolView;

import com.dravanex.welmenix.R;

public class ProtocolActivity extends BaseActivity implements IProtocolView {

    ProtocolPresenter protocolPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.user_register_protocol_activity;
    }

    @Override
    protected void setupViews() {
        getTitleBar().setTitle(getContext().getResources().getString(R.string.RegisterViewController_approval));
        protocolPresenter = new ProtocolPresenter();
        protocolPresenter.attachView(this);
        // The stored language code defaults to an empty string when none is saved, and that value
        // is passed to loadProtocol as it is.
        String language = SpHelper.INSTANCE.getString("sp_key_language", "", 0L);
        // Korean falls back to the English protocol.
        if (language.equals("ko")) {
            language = "en";
        }
        protocolPresenter.loadProtocol(language);
    }

    @Override
    protected void setupData() {
        getTitleBar().setThemeColor(getThemeColor());
    }
}
