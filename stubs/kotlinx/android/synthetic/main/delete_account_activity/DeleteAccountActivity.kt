/* Synthetic view properties of layout delete_account_activity (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.delete_account_activity

import android.app.Activity
import android.widget.Button
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.delete_account: Button get() = syntheticView(R.id.delete_account)
