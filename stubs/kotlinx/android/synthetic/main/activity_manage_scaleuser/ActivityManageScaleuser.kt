/* Synthetic view properties of layout activity_manage_scaleuser (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_manage_scaleuser

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.manage_scale_user_root_Ly: LinearLayout get() = syntheticView(R.id.manage_scale_user_root_Ly)
val Activity.manage_scale_user_content_Tv: TextView get() = syntheticView(R.id.manage_scale_user_content_Tv)
val Activity.manage_scale_user_Rv: RecyclerView get() = syntheticView(R.id.manage_scale_user_Rv)
val Activity.error_root_Rly: RelativeLayout get() = syntheticView(R.id.error_root_Rly)
val Activity.h5_error_tv: TextView get() = syntheticView(R.id.h5_error_tv)
val Activity.h5_error_iv: ImageView get() = syntheticView(R.id.h5_error_iv)
val Activity.h5_reload_btn: Button get() = syntheticView(R.id.h5_reload_btn)
