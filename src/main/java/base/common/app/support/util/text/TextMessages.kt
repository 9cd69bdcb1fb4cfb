@file:JvmName("TextMessages")

package base.common.app.support.util.text

import java.util.Locale

/** [format] with its placeholders filled from [args]. */
fun formatMessage(format: String, vararg args: Any?): String = String.format(Locale.getDefault(), format, *args)
