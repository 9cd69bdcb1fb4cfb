package com.torravel.foreign.measure.view.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.LinearLayout
import com.dravanex.welmenix.R
import com.torravel.foreign.base.captureView
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.model.MeasuredDataModel
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

/** One measurement as a picture (its date and values), with buttons to save it to the phone's pictures and to share it. */
class ShareDataActivity : BaseActivity() {

    private lateinit var contentView: LinearLayout

    override fun createContentView() {
        // Found by user and millisecond time; with no match an empty model is used, so the page
        // still builds.
        val model = MeasuredDataModel.source().find(intent.getLongExtra(KEY_USER_ID, 0L), intent.getLongExtra(KEY_MEASURE_TIME, 0L))
            ?: MeasuredDataModel()
        val content = ShareImageContentFactory().fill(model, this)
        verticalLayout {
            titleBar { setTitleText(getString(R.string.share)) }
            // Only this block, the date and values, is captured for the picture; the title bar and
            // buttons stay out.
            contentView = verticalLayout {
                background = ShareDataActivityWhiteBackground()
                setPadding(dip(15), dip(15), dip(15), dip(15))
                textView { text = content.title }
                // One text view per line, in the order the content gives them.
                content.lines.forEach { line -> textView { text = line } }
            }.lparams(width = matchParent, height = 0) { weight = 1f }
            val saveBtn: Button = button {
                setText(R.string.save_picture)
                background = DrawableUtils.createButtonBackground(themeColor())
            }
            saveBtn.onClick(ShareDataActivitySaveClick(saveBtn, this@ShareDataActivity))
            val shareBtn: Button = button {
                setText(R.string.share)
                background = DrawableUtils.createButtonBackground(themeColor())
            }
            shareBtn.onClick(ShareDataActivityShareClick(shareBtn, this@ShareDataActivity))
        }
    }

    /** The measurement as a picture in the app's cache (made anew each time). */
    fun shareFilePath(): String = captureView(contentView, "share_data")

    companion object {
        private const val KEY_USER_ID = "key_user_id"
        private const val KEY_MEASURE_TIME = "key_measure_time"

        @JvmStatic
        fun newIntent(context: Context, userId: Long, measureTime: Long): Intent =
            Intent(context, ShareDataActivity::class.java)
                .putExtra(KEY_USER_ID, userId)
                .putExtra(KEY_MEASURE_TIME, measureTime)
    }
}
