/* Synthetic view properties of layout activity_initial_data (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_initial_data

import android.app.Activity
import android.widget.Button
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.manualInputBtn: Button get() = syntheticView(R.id.manualInputBtn)
val Activity.measureBtn: Button get() = syntheticView(R.id.measureBtn)
