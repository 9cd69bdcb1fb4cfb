/* Synthetic view properties of layout activity_scan_height_device_result (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_scan_height_device_result

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.ivScanResult: ImageView get() = syntheticView(R.id.ivScanResult)
val Activity.tvResultTitle: TextView get() = syntheticView(R.id.tvResultTitle)
val Activity.tv_description: TextView get() = syntheticView(R.id.tv_description)
val Activity.btn_sure: Button get() = syntheticView(R.id.btn_sure)
