package appbase.core.common.data.migration

import android.content.Context
import com.torravel.foreign.base.BaseApplication
import com.torravel.foreign.base.util.sp.SpHelper

/**
 * The one-time move of the settings an older TF kept in its SharedPreferences file into the
 * app's settings table (SpHelper), where TF reads them now; the old file is emptied after.
 */
object SpValueReplacer {

    fun replace() {
        val context = BaseApplication.getAppContext()
        // "<package>_preferences" is the default SharedPreferences file name.
        val old = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        // Null values are skipped.
        old.all.forEach { (key, value) -> if (value != null) SpHelper.putValue(key, value, 0L, 0) }
        // Emptying the file means a second run finds nothing, so the move happens once.
        old.edit().clear().apply()
    }
}
