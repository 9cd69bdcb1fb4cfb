/*
 * Shows an upgrade message, a download progress bar and a percentage label inside the content
 * frame supplied by CustomDialog. The Builder collects the text and a download URL. Its create
 * method runs prepare, constructs the dialog, hands it to applyTo and only then sets the message
 * text.
 */
package com.torravel.foreign.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.torravel.foreign.other.widget.dialog.BaseDialog;
import com.torravel.foreign.other.widget.dialog.CustomDialog;
import com.dravanex.welmenix.R;

public class UpgradeDialog extends CustomDialog {
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.captionProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressTv)
    TextView progressTv;

    public UpgradeDialog(Context context) {
        super(context);
    }

    @Override
    protected void inflateContent(FrameLayout contentLayout) {
        // Passing true attaches the inflated layout straight into contentLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.upgrade_dialog, contentLayout, true);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The label is the raw number plus a percent sign, so 42 shows as "42%"; values are not
        // clamped here.
        progressTv.setText(progress + "%");
    }

    public static class Builder extends BaseDialog.Builder<UpgradeDialog> {
        String content;
        String downloadUrl;

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        @Override
        public UpgradeDialog create() {
            prepare();
            UpgradeDialog upgradeDialog = new UpgradeDialog(context);
            applyTo(upgradeDialog);
            // contentTv must already be bound when this runs, or the call throws
            // NullPointerException.
            upgradeDialog.contentTv.setText(content);
            return upgradeDialog;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }
    }
}
