package appbase.core.common.util.tools.db

import android.content.Context
import com.dravanex.greendao.table.DaoSession
import com.dravanex.oversea.repository.manager.DBManager

/** TF's way to the app's database (the one DBManager opens). */
class DataHelper private constructor() {

    /**
     * Asked of DBManager at every read, so it follows whichever session DBManager holds now.
     */
    val daoSession: DaoSession get() = DBManager.getDaoSession()

    companion object {
        @JvmStatic
        fun create(context: Context): DataHelper = DataHelper()
    }
}
