/*
 * Shows a dialog with one line of text and left and right buttons that report cancel or confirm to
 * a listener. A Builder collects the text, text colour, button texts and listener, then create
 * builds the dialog and copies those values into it. The button handler is installed when the
 * content view is built: the left button calls onCancel and the right calls onConfirm, then the
 * dialog closes. The builder keeps the last dialog it created so its dismiss method can close it
 * later.
 */
package com.torravel.foreign.wifidevice.wifiview.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torravel.foreign.other.widget.dialog.BaseContentDialog;
import com.torravel.foreign.other.widget.dialog.BaseDialog;
import com.dravanex.welmenix.R;

public class CustomTextDialog extends BaseContentDialog {
  Listener listener;
  @BindView(R.id.text_hint)
  TextView mTextView;
  private Context context;

  public CustomTextDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected void onCreateContentView(FrameLayout contentView) {
    // Attaches the layout straight into the base dialog's content frame, which is where the bound
    // text view is looked up.
    LayoutInflater
        .from(contentView.getContext())
        .inflate(R.layout.custom_text_dialog, contentView, true);

    // Each button first runs the interface's default handling and only then the listener. If no
    // listener was set, neither callback runs and the dialog does not dismiss itself.
    buttonClickListener = new BaseDialog.ButtonClickListener() {
      @Override
      public void onLeftClick() {
        BaseDialog.ButtonClickListener.super.onLeftClick();
        Listener listener = CustomTextDialog.this.listener;
        if (listener != null) {
          listener.onCancel();
          CustomTextDialog.this.dismiss();
        }
      }

      @Override
      public void onRightClick() {
        BaseDialog.ButtonClickListener.super.onRightClick();
        Listener listener = CustomTextDialog.this.listener;
        if (listener != null) {
          listener.onConfirm();
          CustomTextDialog.this.dismiss();
        }
      }
    };
  }

  public static class Builder extends BaseDialog.Builder<CustomTextDialog> {
    protected Listener listener;
    /**
     * Passed straight to setTextColor on the text view.
     */
    int themeColor = 0;
    String text = "";
    private CustomTextDialog dialog;

    public Builder setText(String text) {
      this.text = text;
      return this;
    }

    @Override
    public CustomTextDialog create() {
      CustomTextDialog dialog = new CustomTextDialog(context);
      // The listener is copied at creation, so calling setListener after create does not affect a
      // dialog already built.
      dialog.listener = listener;
      dialog.setButtonTexts(buttonTexts);
      dialog.setCanceledOnTouchOutside(false);
      dialog.mTextView.setTextColor(themeColor);
      dialog.mTextView.setText(text);
      // Only the newest dialog is kept, so dismiss on the builder acts on the last create call.
      this.dialog = dialog;
      return dialog;
    }

    public Builder setListener(Listener listener) {
      this.listener = listener;
      return this;
    }

    public Builder setThemeColor(int themeColor) {
      this.themeColor = themeColor;
      return this;
    }

    /** One button, the confirming one, with this text. */
    public Builder setRightButtonText(String text) {
      setButtonTexts(text);
      return this;
    }

    /** Closes the dialog this builder made, if it is showing. */
    public void dismiss(boolean force) {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    }
  }

  public interface Listener {
    void onConfirm();

    void onCancel();
  }
}
