/* Synthetic view properties of layout activity_physical_calc (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_physical_calc

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.measureTimeTv: TextView get() = syntheticView(R.id.measureTimeTv)
val Activity.recyclerView: RecyclerView get() = syntheticView(R.id.recyclerView)
val Activity.recyclerView1: RecyclerView get() = syntheticView(R.id.recyclerView1)
