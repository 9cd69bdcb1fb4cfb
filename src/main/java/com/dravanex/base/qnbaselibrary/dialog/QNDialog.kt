/*
 * Builds a styled dialog from the inflated qn_dialog layout, with an optional title, an optional
 * message and up to two buttons. Callers configure a Builder, and its build() creates a QNDialog
 * and copies the stored text, colors and listeners into that dialog's hidden views. setLayout then
 * chooses which views become visible and which background each button gets. The constructor hides
 * every view first, so only what build selects appears. A sentinel color marks "no color given"
 * throughout, and every button click dismisses the dialog after the caller's listener runs.
 */
package com.dravanex.base.qnbaselibrary.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dravanex.base.R

@SuppressLint("InflateParams")
class QNDialog private constructor(private val context: Context) {

    /**
     * Assigned in initView during construction, so every lateinit field is set before any other
     * member can run.
     */
    private lateinit var dialog: Dialog
    private lateinit var qn_dialog_bg_ll: LinearLayout
    private lateinit var qn_dialog_title_tv: TextView
    private lateinit var qn_dialog_msg_tv: TextView
    private lateinit var qn_dialog_pos_btn: Button
    private lateinit var qn_dialog_neg_btn: Button
    private lateinit var qn_dialog_line_iv: ImageView

    private val display: Display

    /**
     * display must be assigned before initView runs, because initView reads display.width to size
     * the dialog.
     */
    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
        initView()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.qn_dialog, null)
        qn_dialog_bg_ll = view.findViewById(R.id.qn_dialog_bg_ll)
        qn_dialog_title_tv = view.findViewById(R.id.qn_dialog_title_tv)
        qn_dialog_msg_tv = view.findViewById(R.id.qn_dialog_msg_tv)
        qn_dialog_neg_btn = view.findViewById(R.id.qn_dialog_neg_btn)
        qn_dialog_pos_btn = view.findViewById(R.id.qn_dialog_pos_btn)
        qn_dialog_line_iv = view.findViewById(R.id.qn_dialog_line_iv)

        // Every optional view starts hidden. setLayout later makes visible only the views that
        // build chose.
        setGone()

        dialog = Dialog(context, R.style.QNDialogStyle)
        dialog.setContentView(view)
        // The dialog is 80% of the display width, with wrap-content height. For example, a 1080 px
        // wide display gives (1080 * 0.8).toInt() = 864 px.
        qn_dialog_bg_ll.layoutParams = FrameLayout.LayoutParams((display.width * 0.8).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    private fun setCancelable(cancel: Boolean) {
        dialog.setCancelable(cancel)
    }

    private fun setGone(): QNDialog {
        qn_dialog_title_tv.visibility = View.GONE
        qn_dialog_msg_tv.visibility = View.GONE
        qn_dialog_neg_btn.visibility = View.GONE
        qn_dialog_pos_btn.visibility = View.GONE
        qn_dialog_line_iv.visibility = View.GONE
        return this
    }

    private fun setMsg(msg: String, msgColor: Int) {
        qn_dialog_msg_tv.text = msg
        // A color equal to the sentinel counts as "not given", so the layout's own text color
        // stays in place.
        if (msgColor != QNDIALOG_DEFAULT_COLOR) {
            qn_dialog_msg_tv.setTextColor(msgColor)
        }
    }

    /**
     * A null builder leaves the text unchanged. msgColor is never applied on this path.
     */
    private fun setMsg(msg: SpannableStringBuilder?) {
        msg?.let { qn_dialog_msg_tv.text = msg }
    }

    private fun setNegativeButton(text: String, color: Int, listener: View.OnClickListener?) {
        if (color != QNDIALOG_DEFAULT_COLOR) {
            qn_dialog_neg_btn.setTextColor(color)
        }
        qn_dialog_neg_btn.text = text
        // The caller's listener runs first, then the dialog dismisses. A null listener therefore
        // still closes the dialog on click.
        qn_dialog_neg_btn.setOnClickListener(View.OnClickListener { v ->
            listener?.onClick(v)
            dismiss()
        })
    }

    private fun setPositiveButton(text: String, color: Int, listener: View.OnClickListener?) {
        if (color != QNDIALOG_DEFAULT_COLOR) {
            qn_dialog_pos_btn.setTextColor(color)
        }
        qn_dialog_pos_btn.text = text
        qn_dialog_pos_btn.setOnClickListener(View.OnClickListener { v ->
            listener?.onClick(v)
            dismiss()
        })
    }


    private fun setTitle(title: String, titleColor: Int) {
        qn_dialog_title_tv.text = title
        if (titleColor != QNDIALOG_DEFAULT_COLOR) {
            qn_dialog_title_tv.setTextColor(titleColor)
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    fun show() {
        dialog.show()
    }

    class Builder(private val context: Context) {
        /**
         * An empty string means "not set". build tests these strings for emptiness and overwrites
         * every show flag from that test.
         */
        private var title: String = ""
        private var msg: String = ""
        private var spanMsg: SpannableStringBuilder? = null
        private var positiveBtnText: String = ""
        private var negativeBtnText: String = ""
        /**
         * The show flags are recomputed in build before setLayout reads them, so the values set by
         * the setters never reach setLayout.
         */
        private var showTitle: Boolean = false
        private var showMsg: Boolean = false
        private var showPosBtn: Boolean = false
        private var showNegBtn: Boolean = false
        private var outSideCancelable: Boolean = true
        private var titleColor: Int = QNDIALOG_DEFAULT_COLOR
        private var msgColor: Int = QNDIALOG_DEFAULT_COLOR
        private var posBtnColor: Int = QNDIALOG_DEFAULT_COLOR
        private var negBtnColor: Int = QNDIALOG_DEFAULT_COLOR

        private var positiveBtnClickListener: View.OnClickListener? = null
        private var negativeBtnClickListener: View.OnClickListener? = null

        /**
         * An empty title still ends up hidden, because build resets showTitle to false whenever
         * title is empty.
         */
        fun setTitle(title: String, @ColorInt titleColor: Int = QNDIALOG_DEFAULT_COLOR): Builder {
            showTitle = true
            this.title = title
            this.titleColor = titleColor
            return this
        }

        fun setTitle(@StringRes titleRes: Int, @ColorInt titleColor: Int = QNDIALOG_DEFAULT_COLOR): Builder {
            showTitle = true
            this.title = context.getString(titleRes)
            this.titleColor = titleColor
            return this
        }

        fun setMsg(msg: String, @ColorInt msgColor: Int = QNDIALOG_DEFAULT_COLOR): Builder {
            showMsg = true
            this.msg = msg
            this.msgColor = msgColor
            return this
        }

        fun setMsg(@StringRes msgRes: Int, @ColorInt msgColor: Int = QNDIALOG_DEFAULT_COLOR): Builder {
            showMsg = true
            this.msg = context.getString(msgRes)
            this.msgColor = msgColor
            return this
        }

        /**
         * In build, a spanned message takes precedence over any plain message, whatever order the
         * setters were called in. The message color is not used for it.
         */
        fun setMsg(spanString: SpannableStringBuilder): Builder {
            showMsg = true
            this.spanMsg = spanString
            return this
        }

        fun setOutSideCancelable(cancel: Boolean): Builder {
            this.outSideCancelable = cancel
            return this
        }

        /**
         * color is a color resource id. It is resolved to a color int immediately through
         * ContextCompat.getColor. The sentinel default skips the lookup and keeps posBtnColor
         * unchanged.
         */
        fun setPositiveButton(text: String, listener: View.OnClickListener?, @ColorRes color: Int = QNDIALOG_DEFAULT_COLOR): Builder {
            this.positiveBtnText = text
            positiveBtnClickListener = listener
            if (color != QNDIALOG_DEFAULT_COLOR) {
                posBtnColor = ContextCompat.getColor(context, color)
            }
            return this
        }

        /**
         * color is parsed with Color.parseColor, so "#FF0000" becomes an int color. A string it
         * cannot parse makes this call throw IllegalArgumentException. An empty string skips
         * parsing.
         */
        fun setPositiveButton(text: String, color: String = QNDIALOG_DEFAULT_COLOR_STR, listener: View.OnClickListener?): Builder {
            this.positiveBtnText = text
            positiveBtnClickListener = listener
            if (color != QNDIALOG_DEFAULT_COLOR_STR) {
                posBtnColor = Color.parseColor(color)
            }
            return this
        }

        /**
         * As with the positive button, a non-sentinel color is treated as a resource id and
         * resolved through ContextCompat.getColor.
         */
        fun setNegativeButton(text: String, listener: View.OnClickListener?, color: Int = QNDIALOG_DEFAULT_COLOR): Builder {
            this.negativeBtnText = text
            negativeBtnClickListener = listener
            if (color != QNDIALOG_DEFAULT_COLOR) {
                negBtnColor = ContextCompat.getColor(context, color)
            }
            return this
        }

        fun setNegativeButton(text: String, color: String = QNDIALOG_DEFAULT_COLOR_STR, listener: View.OnClickListener?): Builder {
            this.negativeBtnText = text
            negativeBtnClickListener = listener
            if (color != QNDIALOG_DEFAULT_COLOR_STR) {
                negBtnColor = Color.parseColor(color)
            }
            return this
        }


        /**
         * This reads the show flags that build has just computed, so it must run after the content
         * setters.
         */
        private fun setLayout(dialog: QNDialog) {
            // With neither a title nor a message, an empty title view is shown so the dialog body
            // is not left empty.
            if (!showTitle && !showMsg) {
                dialog.qn_dialog_title_tv.text = ""
                dialog.qn_dialog_title_tv.visibility = View.VISIBLE
            }


            if (showTitle) {
                dialog.qn_dialog_title_tv.visibility = View.VISIBLE
            }

            if (showMsg) {
                dialog.qn_dialog_msg_tv.visibility = View.VISIBLE
            }

            // With no buttons configured, an empty-text positive button is shown. It uses the
            // full-width background and only dismisses the dialog.
            if (!showPosBtn && !showNegBtn) {
                dialog.qn_dialog_pos_btn.text = ""
                dialog.qn_dialog_pos_btn.visibility = View.VISIBLE
                dialog.qn_dialog_pos_btn.setBackgroundResource(R.drawable.qn_dialog_selector)
                dialog.qn_dialog_pos_btn.setOnClickListener { dialog.dismiss() }
            }

            // With two buttons, the negative button takes the left-rounded background and the
            // positive button the right-rounded one, and the divider image between them is shown.
            if (showPosBtn && showNegBtn) {
                dialog.qn_dialog_pos_btn.visibility = View.VISIBLE
                dialog.qn_dialog_pos_btn.setBackgroundResource(R.drawable.qn_dialog_right_selector)

                dialog.qn_dialog_neg_btn.visibility = View.VISIBLE
                dialog.qn_dialog_neg_btn.setBackgroundResource(R.drawable.qn_dialog_left_selector)

                dialog.qn_dialog_line_iv.visibility = View.VISIBLE
            }

            if (showPosBtn && !showNegBtn) {
                dialog.qn_dialog_pos_btn.visibility = View.VISIBLE
                dialog.qn_dialog_pos_btn.setBackgroundResource(R.drawable.qn_dialog_selector)
            }

            if (!showPosBtn && showNegBtn) {
                dialog.qn_dialog_neg_btn.visibility = View.VISIBLE
                dialog.qn_dialog_neg_btn.setBackgroundResource(R.drawable.qn_dialog_selector)
            }
        }


        /**
         * build fills in the title, message, cancelability and buttons, then runs setLayout. Each
         * call creates a new QNDialog from the Builder's current state, so one Builder can produce
         * several dialogs.
         */
        fun build(): QNDialog {
            val dialog = QNDialog(context)

            when {
                TextUtils.isEmpty(title) -> {
                    showTitle = false
                }
                else -> {
                    showTitle = true
                    dialog.setTitle(title, titleColor)
                }
            }
            when {
                // Example: if msg is "Hi" and spanMsg is set, the second branch wins and "Hi" is
                // ignored. If both are empty or null, the message stays hidden.
                TextUtils.isEmpty(msg) && spanMsg == null -> showMsg = false
                spanMsg != null -> {
                    showMsg = true
                    dialog.setMsg(spanMsg)
                }
                else -> {
                    showMsg = true
                    dialog.setMsg(msg, msgColor)
                }
            }

            // outSideCancelable defaults to true and is passed straight to Dialog.setCancelable.
            dialog.setCancelable(outSideCancelable)

            when {
                TextUtils.isEmpty(positiveBtnText) -> showPosBtn = false
                else -> {
                    showPosBtn = true
                    dialog.setPositiveButton(positiveBtnText, posBtnColor, positiveBtnClickListener)
                }
            }

            when {
                TextUtils.isEmpty(negativeBtnText) -> showNegBtn = false
                else -> {
                    showNegBtn = true
                    dialog.setNegativeButton(negativeBtnText, negBtnColor, negativeBtnClickListener)
                }
            }

            setLayout(dialog)

            return dialog
        }
    }

    companion object {
        const val QNDIALOG_DEFAULT_COLOR_STR = ""
        /**
         * Any color argument equal to this value is treated as "no color given" by every color
         * check in this class. This includes the builders' default parameters.
         */
        const val QNDIALOG_DEFAULT_COLOR = -0x1
    }


}
