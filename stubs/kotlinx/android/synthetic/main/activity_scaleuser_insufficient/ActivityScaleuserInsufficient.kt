/* Synthetic view properties of layout activity_scaleuser_insufficient (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_scaleuser_insufficient

import android.app.Activity
import android.widget.Button
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.scaleManageBtn: Button get() = syntheticView(R.id.scaleManageBtn)
val Activity.temporaryUseBtn: Button get() = syntheticView(R.id.temporaryUseBtn)
