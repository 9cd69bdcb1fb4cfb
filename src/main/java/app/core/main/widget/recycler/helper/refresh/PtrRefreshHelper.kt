package app.core.main.widget.recycler.helper.refresh

import app.core.list.refresh.ListRefreshHelper
import com.torravel.base.list.DataSource
import `in`.srain.cube.views.ptr.PtrFrameLayout
import io.reactivex.disposables.Disposable

/** ListRefreshHelper on a pull-to-refresh layout: a refresh loads the rows and ends the layout's refreshing. */
class PtrRefreshHelper<T>(private val ptrLayout: PtrFrameLayout) : ListRefreshHelper<T> {
    private var loader: ListRefreshHelper.DataLoader<T>? = null
    private var source: DataSource<T>? = null
    private var running: Disposable? = null

    override fun setDataLoader(loader: ListRefreshHelper.DataLoader<T>) {
        this.loader = loader
    }

    override fun setAdapter(source: DataSource<T>) {
        this.source = source
    }

    override fun refresh() {
        val loader = loader ?: return
        running?.dispose()
        running = loader.loadData().subscribe({ rows ->
            source?.loadData(rows, true)
            ptrLayout.refreshComplete()
        }, { ptrLayout.refreshComplete() })
    }
}
