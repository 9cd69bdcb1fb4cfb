/* Synthetic view properties of layout activity_third_account_list (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_third_account_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.thirdAccountRv: RecyclerView get() = syntheticView(R.id.thirdAccountRv)
