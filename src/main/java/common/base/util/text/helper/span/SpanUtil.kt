package common.base.util.text.helper.span

import android.content.Context

/** Texts of the app's resources with their styling (bold, links ...) kept. */
object SpanUtil {
    /**
     * getText keeps the resource's styling spans; getString would drop them and return plain text.
     */
    @JvmStatic
    fun getString(context: Context, resId: Int): CharSequence = context.getText(resId)
}
