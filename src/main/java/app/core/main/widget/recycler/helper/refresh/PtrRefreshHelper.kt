package app.core.main.widget.recycler.helper.refresh

import androidx.recyclerview.widget.RecyclerView
import app.core.list.refresh.ListRefreshHelper
import com.torravel.base.list.DataSource
import `in`.srain.cube.views.ptr.PtrFrameLayout
import io.reactivex.disposables.Disposable

/** ListRefreshHelper on a pull-to-refresh layout around a list: a refresh loads the rows and ends the layout's refreshing. */
class PtrRefreshHelper<T>(private val ptrLayout: PtrFrameLayout) : ListRefreshHelper<T> {
    private var loader: ListRefreshHelper.DataLoader<T>? = null
    private var source: DataSource<T>? = null
    private var running: Disposable? = null

    override fun setDataLoader(loader: ListRefreshHelper.DataLoader<T>) {
        this.loader = loader
    }

    /** The rows' adapter, also shown by the list the layout pulls (its content view). */
    override fun setAdapter(source: DataSource<T>) {
        this.source = source
        (source as? RecyclerView.Adapter<*>)?.let { (ptrLayout.contentView as? RecyclerView)?.adapter = it }
    }

    override fun refresh() {
        val loader = loader ?: return
        // A refresh still running is cancelled, so an older answer never overwrites a newer one.
        running?.dispose()
        running = loader.loadData().subscribe({ rows ->
            source?.loadData(rows, true)
            ptrLayout.refreshComplete()
        }, { ptrLayout.refreshComplete() })
    }
}
