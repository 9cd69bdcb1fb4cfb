/*
 * Shows a dialog with top text, an image, bottom text, an optional measure row and a never-remind
 * toggle, and reports the chosen button together with the toggle's state. The body is inflated
 * before binding, so the builder can fill the bound views right after creating the dialog. Button
 * 0 reaches CheckListener.onCancel and any other button reaches onSure, both with the current
 * toggle value, and then the dialog is dismissed.
 */
package com.torravel.foreign.other.widget.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.config.AppConfig;
import com.dravanex.welmenix.R;

public class ImageMessageDialog extends CommonDialog {
    /**
     * Set by the builder; when null, buttons only dismiss.
     */
    CheckListener checkListener;

    @BindView(R.id.topTv) TextView topTv;
    @BindView(R.id.imageView) ImageView imageView;
    @BindView(R.id.bottomTv) TextView bottomTv;
    @BindView(R.id.lookMeasureLly) ViewGroup lookMeasureLly;
    @BindView(R.id.rightMeasureTv) TextView rightMeasureTv;
    @BindView(R.id.neverRemindTv) TextView neverRemindTv;
    
    /**
     * Flipped by each tap on neverRemindTv; starts false.
     */
    boolean neverRemindChecked;

    public ImageMessageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onInitContent(FrameLayout contentView) {
        LayoutInflater.from(contentView.getContext()).inflate(R.layout.image_message_dialog,contentView,true);
        buttonClickListener=new SimpleButtonClickListener(){
            @Override
            public void onCancel() {
                if (checkListener!=null){
                    checkListener.onCancel(neverRemindChecked);
                }
                dismiss();
            }


            @Override
            public void onSure() {
                if (checkListener!=null){
                    checkListener.onSure(neverRemindChecked);
                }
                dismiss();
            }


        };
    }

    public static class Builder extends BaseDialog.Builder<ImageMessageDialog> {

        private int imageResId;
        private String bottomText;
        private String topText;
        CheckListener checkListener;
        boolean showNeverRemind;
        //右侧测量文字颜色
        int themeColor=0;

        public Builder setImageResId(int imageResIds){
            this.imageResId =imageResIds;
            return this;
        }


        public Builder setBottomText(String message) {
            this.bottomText = message;
            return this;
        }

        @Override
        public ImageMessageDialog build() {
            prepareButtons();
            ImageMessageDialog dialog=new ImageMessageDialog(context);
            dialog.bottomTv.setText(bottomText);
            dialog.topTv.setText(topText);
            dialog.imageView.setImageResource(imageResId);

            dialog.checkListener=checkListener;
            dialog.setButtonTexts(buttonTexts);

            // The toggle stays visible only when setShowNeverRemind(true) was called.
            if (!showNeverRemind) {
                dialog.neverRemindTv.setVisibility(View.GONE);
            }

            // A non-zero themeColor, a colour value rather than a resource id, switches to the
            // measure layout: the measure row shows tinted with it and the image and bottom text
            // are hidden; 0 keeps the image layout.
            if (themeColor!=0){
                dialog.lookMeasureLly.setVisibility(View.VISIBLE);
                dialog.rightMeasureTv.setTextColor(themeColor);
                dialog.imageView.setVisibility(View.GONE);
                dialog.bottomTv.setVisibility(View.GONE);
            }else {
                dialog.lookMeasureLly.setVisibility(View.GONE);
            }

            //如果不显示图片
            if (!AppConfig.isShowImage()){
                // Checked after the theme branch, so the image stays hidden whenever the config
                // says so.
                dialog.imageView.setVisibility(View.GONE);
            }

            return dialog;
        }


        public Builder setCheckListener(CheckListener onConfirmWithCheckListener) {
            this.checkListener = onConfirmWithCheckListener;
            return this;
        }

        //显示不再提示选项框
        public Builder setShowNeverRemind(boolean showNeverRemind) {
            this.showNeverRemind = showNeverRemind;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor=color;
            return this;
        }

        public Builder setTopText(String topText) {
            this.topText = topText;
            return this;
        }
    }

    public TextView getRightMeasureTv() {
        return rightMeasureTv;
    }

    public void setImageResource(int imageResource) {
        imageView.setImageResource(imageResource);
    }

    public void setRightMeasureColor(int color) {
        // Does nothing if the view is not bound.
        if (rightMeasureTv!=null){
            rightMeasureTv.setTextColor(color);;
        }
    }


    @OnClick(R.id.neverRemindTv)
    public void onNeverRemindClick(){
        //切换选中状态
        neverRemindChecked = !neverRemindChecked;
        // The icon swaps between checked and unchecked to match the new state.
        int id = neverRemindChecked ? R.drawable.icon_checked : R.drawable.icon_nochecked;
        BitmapDrawable drawable = (BitmapDrawable) getContext().getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
        // Drawn at the start edge of the text.
        neverRemindTv.setCompoundDrawablesRelative(drawable,null,null,null);
    }

    /**
     * Both callbacks get the toggle state as it is at the time of the click.
     */
    public interface CheckListener {
        void onSure(boolean neverRemindChecked);

        void onCancel(boolean neverRemindChecked);
    }

}
