package app.common.core.ui.sync.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.core.ui.sync.guide.SyncGuideBean
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DensityUtils

/** The sync guide's rows: a partner app's name and its sync state (on in the theme colour); a tap hands the row on. */
class SyncGuideAdapter(
    private val context: Context,
    private val themeColor: Int,
    private val onClick: (SyncGuideBean, Int) -> Unit,
) : RecyclerView.Adapter<SyncGuideAdapter.Holder>() {

    /**
     * A row is one TextView holding both the name and the state.
     */
    class Holder(val nameTv: TextView) : RecyclerView.ViewHolder(nameTv)

    private val datas = mutableListOf<SyncGuideBean>()

    /**
     * Copies the given items, so later changes to that list don't show until the next replaceData.
     * Every row is redrawn.
     */
    fun replaceData(list: List<SyncGuideBean>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // 20dp of padding on every side, in px.
        val padding = DensityUtils.dpToPx(20)
        return Holder(TextView(context).apply {
            textSize = 16f
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = datas[position]
        val state = context.getString(if (item.linked) R.string.tf_sync_on else R.string.tf_sync_off)
        holder.nameTv.text = item.name + "  ·  " + state
        // Dark grey when the sync is off.
        holder.nameTv.setTextColor(if (item.linked) themeColor else Color.DKGRAY)
        // adapterPosition is read at tap time. It is NO_POSITION (-1) if the row is being removed;
        // the item is the one bound.
        holder.nameTv.setOnClickListener { onClick(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = datas.size
}
