package app.ui.common.device.adapter.list

import android.view.View
import android.widget.TextView
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.welmenix.R
import com.torravel.foreign.base.ui.adapter.ArrayListAdapter

/** The rows of the bound-device list: each device's name and MAC. */
class DeviceAdapter : ArrayListAdapter<BindDeviceBean, DeviceAdapter.Holder>() {

    /**
     * The layout must hold deviceNameTv and deviceMacTv, which Holder looks up.
     */
    override fun getLayoutId(): Int = R.layout.item_my_device

    override fun createViewHolder(v: View): Holder = Holder(v)

    override fun bindItem(holder: Holder, item: BindDeviceBean) {
        holder.nameTv.text = item.scaleName
        holder.macTv.text = item.mac
    }

    /**
     * The views are found once per row view, not at every bind.
     */
    class Holder(itemView: View) : ArrayListAdapter.BaseViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.deviceNameTv)
        val macTv: TextView = itemView.findViewById(R.id.deviceMacTv)
    }
}
