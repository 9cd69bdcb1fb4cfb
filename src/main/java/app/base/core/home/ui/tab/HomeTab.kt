package app.base.core.home.ui.tab

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ui.home.view.widget.HomeComponents
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.repository.AdvertisementRepository
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.welmenix.R
import com.torravel.foreign.base.H5TabFragment

/**
 * TF's home tab: a bar with the system messages entry and the battery of the latest bound device
 * (which pulses when low), the banner of the home advertisements ([BANNER_PLACEMENT], hidden
 * without any), and the weight module's page below.
 */
class HomeTab : H5TabFragment() {

    override val pageUrl: String get() = H5Const.WEIGHT_MODULE

    lateinit var messageIv: ImageView
    lateinit var batteryIv: ImageView
    lateinit var banner: RecyclerView

    override fun onCreateHeader(root: ViewGroup) {
        val context = root.context
        // 40 dp in pixels. At density 3.0 this is 120 px, and the banner is three times that, 360
        // px.
        val size = (40 * context.resources.displayMetrics.density).toInt()
        val bar = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        messageIv = ImageView(context).apply {
            setImageResource(R.drawable.tab_user)
            contentDescription = context.getString(R.string.TabBar_profile)
            // The listener is built once with root and used for every tap.
            val open = HomeComponents.ClickListeners.OpenSystemMessages(root)
            setOnClickListener { open(it) }
        }
        batteryIv = ImageView(context).apply { setOnClickListener { HomeComponents.ClickListeners.NoActionClickListener(it) } }
        bar.addView(messageIv, LinearLayout.LayoutParams(size, size))
        bar.addView(batteryIv, LinearLayout.LayoutParams(size, size))
        root.addView(bar)
        banner = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = HomeComponents.BannerAdapterProvider.invoke()
        }
        root.addView(banner, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size * 3))
    }

    override fun onResume() {
        super.onResume()
        showBattery()
        // Ads without a material URL are dropped, so they never take a banner slot.
        val ads = AdvertisementRepository.fetchAdvertisements(BANNER_PLACEMENT).filter { it.materialUrl.isNotEmpty() }
        (banner.adapter as app.main.ui.widget.banner.home.BannerAdapter).items = ads
        // When no ad is left after the filter, the banner takes no space.
        banner.visibility = if (ads.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Full, standing, half or low (from 75, 50, 25 % down); no icon while no battery level is known. */
    private fun showBattery() {
        // Newest bound device first. A negative value counts as not known, so the first device
        // with a known level is shown.
        val level = BindDeviceRepositoryImpl.listBindDeviceByBindTimeDesc().firstOrNull { it.batteryValue >= 0 }?.batteryValue
        if (level == null) {
            batteryIv.visibility = View.GONE
            return
        }
        // For example, 60 gives index 1 and 24 gives index 3. BatteryIcons needs four entries in
        // this order.
        val index = when {
            level >= 75 -> 0
            level >= 50 -> 1
            level >= 25 -> 2
            else -> 3
        }
        batteryIv.visibility = View.VISIBLE
        batteryIv.setImageResource(HomeComponents.BatteryIcons.invoke()[index])
        // clearAnimation stops a pulse left over from an earlier low reading.
        if (index == 3) batteryIv.startAnimation(HomeComponents.PulseAnimation.invoke()) else batteryIv.clearAnimation()
    }

    companion object {
        const val BANNER_PLACEMENT = "home_banner"
    }
}
