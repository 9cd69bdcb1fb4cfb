package app.main.ui.widget.banner.home

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.oversea.user.bean.interfaces.AdvertisementBean
import com.torravel.foreign.other.image.ImageUtils

/** The home tab's banner: one picture per advertisement; a tap opens the advertisement's link. */
class BannerAdapter : RecyclerView.Adapter<BannerAdapter.Holder>() {

    var items: List<AdvertisementBean> = emptyList()
        set(value) {
            field = value
            // Any new list redraws every page.
            notifyDataSetChanged()
        }

    class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context).apply {
        /**
         * Pages take the pager's width once it is laid out. Before that (width 0) they match the
         * parent.
         */
        layoutParams = RecyclerView.LayoutParams(parent.width.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        /**
         * The picture fills the page and is cropped rather than stretched.
         */
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val ad = items[position]
        ImageUtils.displayImage(ad.materialUrl, holder.imageView)
        holder.imageView.setOnClickListener {
            // An advertisement without a link does nothing on tap.
            if (ad.jumpLink.isNotEmpty()) it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ad.jumpLink)))
        }
    }

    override fun getItemCount() = items.size
}
