/*
 * Stand-in for JetBrains Anko (anko-commons / anko-sdk15 layouts), which no registry serves any
 * more: the dimension helpers, view property setters, listener and layout DSL members that the
 * app's Kotlin files call. Views are built with the platform and AndroidX classes, as Anko does:
 * a DSL call creates the view with the parent's context, runs the init block, then adds it to the
 * parent (ViewGroup) or sets it as the activity's content view.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)

private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

/**
 * Readable here, as 0 unless the background is a ColorDrawable; Anko gives this property no
 * getter.
 */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(v) = setBackgroundColor(v)

var View.backgroundResource: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR) get() = noGetter()
    set(v) = setBackgroundResource(v)

/**
 * Readable here as currentTextColor; Anko's textColor has no getter.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

var ImageView.imageResource: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR) get() = noGetter()
    set(v) = setImageResource(v)

var ImageView.imageBitmap: Bitmap?
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR) get() = noGetter()
    set(v) = setImageBitmap(v)

fun View.onClick(l: (v: View?) -> Unit) = setOnClickListener(l)

inline fun <reified T : View> Activity.find(id: Int): T = findViewById<T>(id) as T
inline fun <reified T : View> View.find(id: Int): T = findViewById<T>(id) as T

var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR) get() = noGetter()
    set(v) { leftMargin = v; rightMargin = v }
var ViewGroup.MarginLayoutParams.verticalMargin: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR) get() = noGetter()
    set(v) { topMargin = v; bottomMargin = v }

fun RelativeLayout.LayoutParams.centerVertically() = addRule(RelativeLayout.CENTER_VERTICAL)
fun RelativeLayout.LayoutParams.centerHorizontally() = addRule(RelativeLayout.CENTER_HORIZONTAL)
fun RelativeLayout.LayoutParams.alignParentBottom() = addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

/** Adds a built view to where the DSL call was made: a parent view group or an activity. */
object AnkoInternals {
    fun <T : View> addView(manager: ViewManager, view: T) {
        // Children without lparams get wrap_content both ways; Anko used the parent's defaults,
        // such as full width in a vertical LinearLayout.
        manager.addView(view, view.layoutParams ?: ViewGroup.LayoutParams(wrapContent, wrapContent))
    }

    fun <T : View> addView(activity: Activity, view: T) {
        activity.setContentView(view)
    }

    fun context(manager: ViewManager): Context = when (manager) {
        is ViewGroup -> manager.context
        else -> throw IllegalArgumentException("$manager is not a ViewGroup")
    }
}

inline fun <T : View> ViewManager.ankoView(factory: (Context) -> T, init: T.() -> Unit): T {
    val view = factory(AnkoInternals.context(this))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

inline fun <T : View> Activity.ankoView(factory: (Context) -> T, init: T.() -> Unit): T {
    val view = factory(this)
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

inline fun ViewManager.textView(init: TextView.() -> Unit = {}): TextView = ankoView(::TextView, init)
inline fun ViewManager.imageView(init: ImageView.() -> Unit = {}): ImageView = ankoView(::ImageView, init)
inline fun ViewManager.button(init: Button.() -> Unit = {}): Button = ankoView(::Button, init)
inline fun ViewManager.space(init: Space.() -> Unit = {}): Space = ankoView(::Space, init)

inline fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    ankoView({ _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, init)
inline fun Activity.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    ankoView({ _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, init)
inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout = ankoView(::_LinearLayout, init)
inline fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit = {}): RelativeLayout = ankoView(::_RelativeLayout, init)
inline fun Activity.relativeLayout(init: _RelativeLayout.() -> Unit = {}): RelativeLayout = ankoView(::_RelativeLayout, init)
/** On a plain Context (e.g. a list row's view): the layout is made, not attached to anything. */
inline fun Context.relativeLayout(init: _RelativeLayout.() -> Unit = {}): RelativeLayout = _RelativeLayout(this).apply(init)

/** A LinearLayout whose DSL children take LinearLayout.LayoutParams through lparams. */
open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    inline fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: LinearLayout.LayoutParams.() -> Unit = {}
    ): T {
        layoutParams = LinearLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

/** A RelativeLayout whose DSL children take RelativeLayout.LayoutParams through lparams. */
open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    inline fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: RelativeLayout.LayoutParams.() -> Unit = {}
    ): T {
        layoutParams = RelativeLayout.LayoutParams(width, height).apply(init)
        return this
    }
}
