package com.torravel.foreign.titlebar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity
import org.jetbrains.anko.dip
import org.jetbrains.anko.onClick

/**
 * TF's title bar: a back button on the left, the caption in the middle, a right text or icon
 * action, and a bottom line. Layouts hold it under the id titleBar; BaseActivity hands it out.
 * Back finishes the screen until another back action is set.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /**
     * Computed the first time it is read, which is in onMeasure when the layout gives no exact
     * height.
     */
    private val barHeight: Int by lazy(TitleBarHeight(context))

    val backBtn: ImageView = ImageView(context)
    private val backTv: TextView = TextView(context)
    val titleTv: TextView = TextView(context)
    val rightTv: TextView = TextView(context)
    val rightIv: ImageView = ImageView(context)
    val bottomLineView: View = View(context)

    init {
        backBtn.setImageResource(R.drawable.ic_back)
        backBtn.scaleType = ImageView.ScaleType.CENTER
        // By default back finishes the screen, but only when the bar sits in an Activity; in any
        // other context it does nothing.
        backBtn.onClick(NullableRunnableClick(Runnable { (context as? Activity)?.finish() }))
        // A 48dp-wide tap area for the back icon, at the full height of the bar.
        addView(backBtn, LayoutParams(dip(48), LayoutParams.MATCH_PARENT))

        backTv.setTextColor(Color.BLACK)
        backTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        backTv.gravity = Gravity.CENTER
        backTv.setPadding(dip(12), 0, dip(12), 0)
        backTv.visibility = View.GONE
        // The back text starts hidden and runs the same default back action as the icon.
        backTv.onClick(NullableRunnableClick(Runnable { (context as? Activity)?.finish() }))
        addView(backTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))

        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleTv.setTextColor(Color.BLACK)
        titleTv.gravity = Gravity.CENTER
        // The caption stays on a single line.
        titleTv.setSingleLine()
        addView(titleTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply(CenteredAtBottom))

        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        rightTv.gravity = Gravity.CENTER
        rightTv.setPadding(dip(12), 0, dip(12), 0)
        rightTv.visibility = View.GONE
        // The right text and the right icon share the right edge; setRightText and setRightImage
        // show only one of them.
        addView(rightTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_RIGHT)
        })

        rightIv.scaleType = ImageView.ScaleType.CENTER
        rightIv.visibility = View.GONE
        addView(rightIv, LayoutParams(dip(48), LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_RIGHT)
        })

        // A 1px line, hidden until a screen shows bottomLineView.
        bottomLineView.setBackgroundColor(0xFFE5E5E5.toInt())
        bottomLineView.visibility = View.GONE
        addView(bottomLineView, LayoutParams(LayoutParams.MATCH_PARENT, 1).apply(AlignParentBottom))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        // An exact height from the layout is kept (56dp stays 56dp); wrap_content or no limit
        // gives barHeight.
        val height = if (mode == MeasureSpec.EXACTLY) heightMeasureSpec else MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, height)
    }

    /** The caption, as a property for the screens that build the bar in code. */
    var title: CharSequence?
        get() = titleTv.text
        /**
         * Renamed for Java; a plain setTitle would clash with the chained setTitle(CharSequence)
         * that returns the bar.
         */
        @JvmName("updateTitle") set(value) { titleTv.text = value }

    var titleText: CharSequence?
        get() = titleTv.text
        /**
         * Renamed for the same clash with setTitleText.
         */
        @JvmName("updateTitleText") set(value) { titleTv.text = value }

    fun setTitle(title: CharSequence?): TitleBar {
        titleTv.text = title
        return this
    }

    fun setTitleText(title: CharSequence?): TitleBar = setTitle(title)

    /** Shows a text (e.g. "Cancel") in place of the back icon; it runs the same back action. */
    fun setBackText(text: CharSequence?): TitleBar {
        // The icon is hidden and the text takes its place on the left, with the same click.
        backBtn.visibility = View.GONE
        backTv.visibility = View.VISIBLE
        backTv.text = text
        return this
    }

    fun setCaptionText(caption: CharSequence?): TitleBar = setTitle(caption)

    /** The theme colour the bar was last given (0 before any). */
    var themeColor: Int = 0
        private set

    fun applyThemeColor(color: Int): TitleBar = setThemeColor(color)

    /** Back icon, right icon and right text take the theme colour; the caption stays as it is. */
    fun setThemeColor(color: Int): TitleBar {
        themeColor = color
        // A colour filter tints the icons whatever their drawable colours are.
        backBtn.setColorFilter(color)
        rightIv.setColorFilter(color)
        rightTv.setTextColor(color)
        return this
    }

    /** Every item of the bar, caption included, in one colour (e.g. white over a coloured bar). */
    fun setTintColor(color: Int): TitleBar {
        setThemeColor(color)
        titleTv.setTextColor(color)
        return this
    }

    fun setTitleBarColor(color: Int): TitleBar {
        setBackgroundColor(color)
        return this
    }

    fun setBarColor(color: Int): TitleBar = setTitleBarColor(color)

    /** Styles the bar in the theme colour of the screen it is shown in; other contexts keep the default style. */
    fun setStyle(context: Context): TitleBar {
        // Any context other than a BaseActivity leaves the bar's colours as they are.
        if (context is BaseActivity) setThemeColor(context.themeColor) else IgnoreValue(context)
        return this
    }

    /**
     * Replaces the default finish on both the back icon and the back text, so whichever is shown
     * runs the action. The other back setters do the same.
     */
    fun setBackAction(action: Runnable): TitleBar {
        val click = RunnableClick1(action)
        backBtn.onClick(click)
        backTv.onClick(click)
        return this
    }

    fun setBackAction(action: () -> Unit): TitleBar {
        val click = FunctionClick1(action)
        backBtn.onClick(click)
        backTv.onClick(click)
        return this
    }

    fun backBtnOnClick(action: () -> Unit): TitleBar = setBackAction(action)

    fun setOnBackClick(action: Runnable): TitleBar {
        val click = RunnableClick2(action)
        backBtn.onClick(click)
        backTv.onClick(click)
        return this
    }

    fun setBackClickAction(action: Runnable): TitleBar {
        val click = RunnableClick3(action)
        backBtn.onClick(click)
        backTv.onClick(click)
        return this
    }

    fun setOnBackClickListener(action: Runnable): TitleBar {
        val click = RunnableClick4(action)
        backBtn.onClick(click)
        backTv.onClick(click)
        return this
    }

    fun setRightText(text: CharSequence?): TitleBar {
        rightIv.visibility = View.GONE
        rightTv.visibility = View.VISIBLE
        rightTv.text = text
        return this
    }

    @JvmOverloads
    fun setRightImage(resId: Int, action: (() -> Unit)? = null): TitleBar {
        rightTv.visibility = View.GONE
        rightIv.visibility = View.VISIBLE
        rightIv.setImageResource(resId)
        // A null action keeps whatever click the icon already had.
        if (action != null) rightIv.onClick(FunctionClick2(action))
        return this
    }

    fun setRightIcon(resId: Int): TitleBar = setRightImage(resId)

    /** The right action runs for the right text and the right icon, whichever is shown. */
    fun setRightAction(action: Runnable): TitleBar {
        // Set on both views, so the action still runs after switching between text and icon.
        rightTv.onClick(RunnableClick5(action))
        rightIv.onClick(RunnableClick6(action))
        return this
    }

    fun setRightClickAction(action: Runnable?): TitleBar {
        // Set on both right views at once, whichever is shown.
        val click = NullableRunnableClick(action)
        rightTv.onClick(click)
        rightIv.onClick(click)
        return this
    }
}
