/* Synthetic view properties of layout activity_wifi_prompt (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_wifi_prompt

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.confirm_btn: Button get() = syntheticView(R.id.confirm_btn)
val Activity.current_selected_wifi_name: TextView get() = syntheticView(R.id.current_selected_wifi_name)
val Activity.current_selected_wifi_img: ImageView get() = syntheticView(R.id.current_selected_wifi_img)
val Activity.wifi_name_type1: TextView get() = syntheticView(R.id.wifi_name_type1)
val Activity.wifi_name_type1_img: ImageView get() = syntheticView(R.id.wifi_name_type1_img)
val Activity.wifi_name_type2: TextView get() = syntheticView(R.id.wifi_name_type2)
val Activity.wifi_name_type2_img: ImageView get() = syntheticView(R.id.wifi_name_type2_img)
