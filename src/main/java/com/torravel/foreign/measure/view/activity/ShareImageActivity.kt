package com.torravel.foreign.measure.view.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.ScrollView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.model.MeasuredDataModel
import org.jetbrains.anko.ankoView
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

/** A measurement's share picture in a scrolling page; the share button captures the whole page and offers it. */
class ShareImageActivity : BaseActivity() {

    override fun createContentView() {
        // With no measurement at that user and time an empty model is shown, so the page still
        // builds.
        val model = MeasuredDataModel.source().find(intent.getLongExtra(KEY_USER_ID, 0L), intent.getLongExtra(KEY_MEASURE_TIME, 0L))
            ?: MeasuredDataModel()
        val content = ShareImageContentFactory().fill(model, this)
        verticalLayout {
            titleBar { setTitleText(getString(R.string.share)) }
            ankoView(::ScrollView) {
                // A view keeps its saved state, such as the scroll position, across recreation
                // only when it has an id.
                id = R.id.shareScrollView
                // A ScrollView holds one direct child, so the title and lines go inside this
                // single layout.
                verticalLayout {
                    setPadding(dip(15), dip(15), dip(15), dip(15))
                    textView { text = content.title }
                    content.lines.forEach { line -> textView { text = line } }
                }
            }.lparams(width = matchParent, height = 0) { weight = 1f }
            val shareBtn: Button = button {
                setText(R.string.share)
                background = DrawableUtils.createButtonBackground(themeColor())
            }
            shareBtn.onClick(ShareImageClickHandler(shareBtn, this@ShareImageActivity))
        }
    }

    companion object {
        private const val KEY_USER_ID = "key_user_id"
        private const val KEY_MEASURE_TIME = "key_measure_time"

        @JvmStatic
        fun newIntent(context: Context, userId: Long, measureTime: Long): Intent =
            Intent(context, ShareImageActivity::class.java)
                .putExtra(KEY_USER_ID, userId)
                .putExtra(KEY_MEASURE_TIME, measureTime)
    }
}
