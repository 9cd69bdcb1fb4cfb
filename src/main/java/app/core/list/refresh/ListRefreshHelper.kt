package app.core.list.refresh

import com.torravel.base.list.DataSource
import io.reactivex.Observable

/** Pull-to-refresh for a list: the loader's rows go to the adapter on each refresh. */
interface ListRefreshHelper<T> {
    /** Where the rows come from (each refresh asks it again). */
    interface DataLoader<T> {
        /**
         * Called anew on each refresh; each emitted value is handed whole to the adapter.
         */
        fun loadData(): Observable<T>
    }

    fun setDataLoader(loader: DataLoader<T>)

    fun setAdapter(source: DataSource<T>)

    fun refresh()
}
