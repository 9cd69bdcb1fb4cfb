/*
 * Builds a tab whose view is a vertical column: any native header views from onCreateHeader on
 * top, then a frame taking all remaining height that holds an HtmlFragment for pageUrl. The
 * frame's id is generated once and written to the saved state, so a re-created tab gives the frame
 * the same id and the restored child fragment finds its container again. The child is found by the
 * tag pageUrl, which is how htmlFragment reaches it.
 */
package com.torravel.foreign.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.mvp.fragment.HtmlFragment

/**
 * A tab page showing one of the app's H5 pages ([pageUrl], from the local server) through OV's
 * HtmlFragment, below the native views a tab adds in [onCreateHeader].
 */
abstract class H5TabFragment : TabFragment() {

    abstract val pageUrl: String

    /** The page's own frame; its HtmlFragment goes here. */
    protected val pageId: Int
        get() = pageIdValue

    private var pageIdValue = View.generateViewId()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_PAGE_ID, pageIdValue)
    }

    val htmlFragment: HtmlFragment?
        get() = childFragmentManager.findFragmentByTag(pageUrl) as? HtmlFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        android.widget.LinearLayout(inflater.context).apply {
            // The saved id must be read back before the frame is built below, or the frame would
            // get the fresh id instead.
            savedInstanceState?.let { pageIdValue = it.getInt(KEY_PAGE_ID, pageIdValue) }
            orientation = android.widget.LinearLayout.VERTICAL
            onCreateHeader(this)
            addView(FrameLayout(context).apply { id = pageId },
                android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After a re-creation the child fragment manager already holds the restored HtmlFragment
        // under its tag, so a new one is added only when none is found.
        if (htmlFragment == null) {
            childFragmentManager.beginTransaction()
                .add(pageId, HtmlFragment.getInstance(pageUrl, pageUrl, ConfigBean(), false), pageUrl)
                .commitNowAllowingStateLoss()
        }
    }

    /** Native views above the page (none by default). */
    protected open fun onCreateHeader(root: ViewGroup) {}

    private companion object {
        const val KEY_PAGE_ID = "h5_page_id"
    }
}
