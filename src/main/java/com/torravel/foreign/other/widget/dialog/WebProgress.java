/*
 * Shows a centred, non-cancellable loading dialog with a spinning logo, a text line and a red
 * rounded cancel button that dismisses it. Views are bound in the constructor, so setLoadingText
 * and the button styling work before show, and show starts the logo animation each time the dialog
 * appears.
 */
package com.torravel.foreign.other.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torravel.foreign.other.widget.custombtntextview.HasBgButton;
import com.dravanex.welmenix.R;

public class WebProgress extends Dialog {
    private Runnable showAction;
    private Runnable cancelAction;

    @BindView(R.id.ProgressLogoIv) ImageView mProgressLogoIv;
    @BindView(R.id.LoadingTv) TextView mLoadingTv;
    @BindView(R.id.cancelBtn) HasBgButton mCancelBtn;

    public WebProgress(Context context) {
        super(context, R.style.customProgressDialog);
        setContentView(R.layout.web_progress_dialog);
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        // Binding must come before the button is styled below, or mCancelBtn would still be null.
        ButterKnife.bind(this);
        // The back key does not close it; only the cancel button or a direct dismiss does.
        setCancelable(false);
        mCancelBtn.setBgStyle(context.getResources().getColor(R.color.btn_red), Color.WHITE,
                com.torravel.foreign.base.util.DensityUtils.dpToPx(8.0F));

    }

    public static WebProgress create(Context context) {
        WebProgress webProgress = new WebProgress(context);

        return webProgress;
    }

    public WebProgress setCancelAction(Runnable action) {
        cancelAction = action;
        return this;
    }

    public void setLoadingText(String loadingText) {
        mLoadingTv.setText(loadingText);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }



    @OnClick(R.id.cancelBtn)
    public void onCancelBtnClick() {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The animation is loaded and started on each show, so every time the dialog reappears the
        // logo spins from the start.
        mProgressLogoIv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation));
    }
}
