/* Synthetic view properties of layout retrieve_step1_activity (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.retrieve_step1_activity

import android.app.Activity
import android.widget.Button
import com.torravel.foreign.other.widget.edittext.EditTextWithClear
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.loginEmailAddressEt: EditTextWithClear get() = syntheticView(R.id.loginEmailAddressEt)
val Activity.loginUserName: EditTextWithClear get() = syntheticView(R.id.loginUserName)
val Activity.retrieve_step1_btn: Button get() = syntheticView(R.id.retrieve_step1_btn)
