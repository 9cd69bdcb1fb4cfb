/* Synthetic view properties of layout activity_new_alarm_clock (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_new_alarm_clock

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.recyclerView: RecyclerView get() = syntheticView(R.id.recyclerView)
