/*
 * Provides a dialog whose body a subclass supplies and whose bottom bar holds one button per text,
 * with a builder that gathers texts, colours, listener and dismiss flags before a dialog exists.
 * The constructor loads the subclass layout, lets the subclass fill the content frame, then binds
 * the button bar. In the builder, prepareButtons settles the texts and apply copies the settings
 * onto the dialog. Setting texts rebuilds the bar, and each button's tag carries its index, which
 * the shared click handler passes to the current OnButtonClickListener after an optional dismiss.
 * Listener adapters turn that index into cancel or confirm callbacks, with index 0 meaning cancel.
 */
package com.torravel.foreign.other.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravanex.welmenix.R;

public abstract class BaseDialog extends Dialog{
    /**
     * Frame with id contentView in the subclass layout; the constructor finds it and passes it to
     * onInitContent for the subclass to fill.
     */
    private FrameLayout contentView;

    @BindView(R.id.dialog_btn_bar)
    protected LinearLayout dialogBtnBar;

    /**
     * Buttons currently in the bar, replaced each time setButtonTexts runs; entry i shows
     * buttonTexts[i] and carries i as its tag.
     */
    protected Button[] buttons;

    protected String[] buttonTexts;
    /**
     * Colour resource ids, not colour values: initButtons resolves them through
     * getResources().getColor, so they must be set before setButtonTexts to reach the new buttons.
     */
    protected int[] buttonColors;

    /**
     * When true, a button click dismisses the dialog before the listener runs.
     */
    protected boolean autoDismiss = true;
    /**
     * The constructor applies this value to touch-outside cancelling, and Builder.apply overwrites
     * both the field and the setting.
     */
    protected boolean outsideDismiss = true;
    protected OnButtonClickListener buttonClickListener;

    public BaseDialog(Context context) {
        this(context, R.style.myDialogTheme);
    }

    /**
     * Order matters: the layout must be set before contentView can be found, and onInitContent
     * runs before ButterKnife.bind so that views it inflates into the frame exist when bindings
     * are looked up. getContentLayoutId and onInitContent run before the subclass constructor
     * body, so they see subclass fields at their default values. Cancelling is off here;
     * Builder.apply can turn it back on.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(getContentLayoutId());
        this.setCancelable(false);
        contentView = (FrameLayout) findViewById(R.id.contentView);
        onInitContent(contentView);
        this.setCanceledOnTouchOutside(outsideDismiss);
        ButterKnife.bind(this);
    }

    /**
     * Rebuilds the bar from buttonTexts, which must be non-null, with dialogBtnBar already bound;
     * removeAllViews clears buttons from an earlier call, so texts are replaced rather than
     * appended. With exactly one colour id, every button gets it, e.g. texts [Cancel, OK] with one
     * id give both buttons that colour.
     */
    private void initButtons(){
        //先拿到按钮的个数
        dialogBtnBar.removeAllViews();
        int len = buttonTexts.length;
        buttons = new Button[len];
        Button button;
        for (int i = 0; i < len; i++) {
            button = createButton();
            button.setText(buttonTexts[i]);
            if (buttonColors != null && buttonColors.length > 0) {//要设置颜色
                if (buttonColors.length == 1) {//有一个值，全部用此颜色
                    button.setTextColor(getContext().getResources().getColor(buttonColors[0]));
                } else {//判断多个
                    if (i > 0 && i < len) {//中间的值取起始项颜色
                        button.setTextColor(getContext().getResources().getColor(buttonColors[0]));
                    }
                }
            }
            //把i设置给tag
            button.setTag(i);
            // Every button shares one handler; the tag set above is how it tells them apart.
            button.setOnClickListener(buttonClickHandler);
            dialogBtnBar.addView(button);
            buttons[i] = button;
        }
    }

    /**
     * Dismisses first when autoDismiss is set, then unboxes the Integer tag from initButtons and
     * passes it on, so index 0 is the first text. With no listener, a click only dismisses, or
     * does nothing when autoDismiss is false.
     */
    protected View.OnClickListener buttonClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (autoDismiss) {
                dismiss();
            }
            if (buttonClickListener != null) {
                int index = (int) v.getTag();
                buttonClickListener.onClick(index);
            }
        }
    };

    /**
     * Subclass hooks: the layout must contain views with ids contentView and dialog_btn_bar, and
     * createButton is called once per text and must return a Button with no parent, since it is
     * added to the bar.
     */
    protected abstract int getContentLayoutId();
    protected abstract void onInitContent(FrameLayout contentView);
    public abstract Button createButton();

    /**
     * Holds settings until a dialog exists; prepareButtons needs context to resolve resource ids,
     * so setContext must come before it.
     */
    public static abstract class Builder<D extends BaseDialog> {
        protected Context context;

        protected String[] buttonTexts;
        protected int[] buttonTextResIds;
        protected int[] buttonColors;

        protected boolean autoDismiss = true;
        protected boolean outsideDismiss = true;
        /**
         * Defaults to false, like the dialog itself; apply passes it to setCancelable.
         */
        protected boolean cancelable;
        protected OnButtonClickListener buttonClickListener;


        /**
         * With no listener it installs a SimpleButtonClickListener and, if no texts were given, a
         * lone Cancel button; with a listener but no texts it gives Cancel then Sure. Explicit
         * texts win over resource ids; otherwise each id is resolved through context, e.g. ids
         * [cancel, sure] become two strings in that order.
         */
        protected void prepareButtons() {
            if (buttonClickListener == null) {
                buttonClickListener = new SimpleButtonClickListener();
                if (buttonTexts==null&&buttonTextResIds==null) {
                    buttonTextResIds = new int[]{R.string.cancel};
                }
            }
            if (buttonTexts==null&&buttonTextResIds==null){
                buttonTextResIds=new int[]{R.string.cancel,R.string.sure};
            }

            if (buttonTexts==null){
                buttonTexts=new String[buttonTextResIds.length];
                for (int i = 0; i < buttonTextResIds.length; i++) {
                    buttonTexts[i]=context.getResources().getString(buttonTextResIds[i]);
                }
            }
        }

        /**
         * Colours go in before texts because setButtonTexts rebuilds the buttons at once and reads
         * buttonColors then. The listener replaces whatever the dialog set in its constructor, and
         * the outside-touch and cancel flags override the constructor's values.
         */
        protected void apply(D dialog) {

            dialog.setButtonColors(buttonColors);
            dialog.setButtonTexts(buttonTexts);
            dialog.buttonClickListener = buttonClickListener;
            dialog.autoDismiss = autoDismiss;
            dialog.outsideDismiss=outsideDismiss;
            dialog.setCanceledOnTouchOutside(outsideDismiss);
            dialog.setCancelable(cancelable);
        }

        /** Subclass builders override build() or create(); each calls the other. */
        public D build() {
            return create();
        }

        public D create() {
            return build();
        }

        protected void prepare() {
            prepareButtons();
        }

        protected void applyTo(D dialog) {
            apply(dialog);
        }

        public Builder setButtonClickListener(OnButtonClickListener listener){
            this.buttonClickListener = listener;
            return this;
        }


        public Builder setAutoDismiss(boolean dismiss) {
            this.autoDismiss = dismiss;
            return this;
        }

        public Builder setOutsideDismiss(boolean outsideDismiss) {
            this.outsideDismiss = outsideDismiss;
            return this;
        }

        /**
         * Texts set here take precedence over any resource ids when prepareButtons runs.
         */
        public Builder setButtonTexts(String ...buttonTexts){
            this.buttonTexts=buttonTexts;
            return this;
        }
        public Builder setButtonTextResIds(int ...ids){
            this.buttonTextResIds=ids;
            return this;
        }


        /**
         * Expects colour resource ids, resolved in initButtons.
         */
        public Builder setButtonColors(int ...colors){
            this.buttonColors=colors;
            return this;
        }

        public Builder setContext(Context context){
            this.context=context;
            return this;
        }

        // The other names callers give the calls above.
        public Builder setClickListener(OnButtonClickListener listener) {
            return setButtonClickListener(listener);
        }

        public Builder setButtonListener(OnButtonClickListener listener) {
            return setButtonClickListener(listener);
        }

        public Builder setOnClickListener(OnButtonClickListener listener) {
            return setButtonClickListener(listener);
        }

        public Builder setOnDialogClickListener(OnButtonClickListener listener) {
            return setButtonClickListener(listener);
        }

        /** onConfirm runs for every button but the first (cancel). */
        public Builder setConfirmListener(final ConfirmListener listener) {
            // Only onConfirmClick is overridden, so a click on button 0 does nothing beyond the
            // dialog's own dismiss.
            return setButtonClickListener(new ButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    listener.onConfirm();
                }
            });
        }

        /** onAction runs for the first button (cancel). */
        public Builder setCancelListener(final OnActionListener listener) {
            // With buttons [Cancel, Sure], only Cancel reaches onAction.
            return setButtonClickListener(new ButtonClickListener() {
                @Override
                public void onCancelClick() {
                    listener.onAction();
                }
            });
        }

        public Builder setButtonTexts(int... ids) {
            return setButtonTextResIds(ids);
        }

        public Builder setButtons(int... ids) {
            return setButtonTextResIds(ids);
        }

        public Builder setButtons(String... texts) {
            return setButtonTexts(texts);
        }

        /**
         * Replaces the whole id list with this one id, so the dialog gets a single button.
         */
        public Builder setNegativeText(int id) {
            return setButtonTextResIds(id);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

    }


    /**
     * Rebuilds the bar immediately, so buttonColors must already be set and texts must be
     * non-null.
     */
    public BaseDialog setButtonTexts(String[] texts) {
        buttonTexts = texts;
        initButtons();
        return this;
    }

    /**
     * Only stores the ids; they take effect at the next setButtonTexts.
     */
    public BaseDialog setButtonColors(int []colors) {
        buttonColors=colors;
        return this;
    }

    /**
     * Receives the zero-based position of the clicked button in the bar.
     */
    public interface OnButtonClickListener{
        void onClick(int index);
    }

    /** Other names callers give OnButtonClickListener. */
    public interface OnClickListener extends OnButtonClickListener {}
    public interface OnItemClickListener extends OnButtonClickListener {}
    public interface OnDialogClickListener extends OnButtonClickListener {}

    /**
     * A button listener with one method per kind of button: button 0 is cancel (negative, left),
     * any other confirm (positive, right); override onClick(index) to take the index itself.
     */
    public interface ButtonClickListener extends OnButtonClickListener {
        /**
         * Index 0 fires the three cancel hooks in that order; any other index fires the three
         * confirm hooks and then onClick(), e.g. index 2 of three buttons counts as confirm.
         */
        @Override
        default void onClick(int index) {
            if (index == 0) {
                onCancelClick();
                onNegative();
                onLeftClick();
            } else {
                onConfirmClick();
                onPositive();
                onRightClick();
                onClick();
            }
        }

        default void onClick() {}
        default void onCancelClick() {}
        default void onConfirmClick() {}
        default void onNegative() {}
        default void onPositive() {}
        default void onLeftClick() {}
        default void onRightClick() {}
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface OnActionListener {
        void onAction();
    }

    /**
     * onClick is final, so subclasses split clicks only through onCancel for index 0 and onSure
     * for any other index; both default to doing nothing.
     */
    public static class SimpleButtonClickListener implements OnButtonClickListener{

        @Override
        public final void onClick(int index) {
            if (index==0){
                onCancel();
            }else {
                onSure();
            }
        }


        public void onCancel(){

        }
        public void onSure(){

        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // With nothing focused there is no window token to hide from, so nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput(final EditText editText) {
        if (editText==null){
            return;
        }
        // Deferred through post so the request runs after the current UI work on the EditText's
        // queue.
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                // Places the cursor after the last character.
                editText.setSelection(editText.length());
            }
        });
    }
}
