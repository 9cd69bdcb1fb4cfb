package app.common.core.widget.view.swipe

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A list row that can be deleted (its delete control beside its content); its tag names what it shows. */
class SwipeItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
