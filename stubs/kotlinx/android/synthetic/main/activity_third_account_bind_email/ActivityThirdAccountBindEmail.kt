/* Synthetic view properties of layout activity_third_account_bind_email (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_third_account_bind_email

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.torravel.foreign.other.widget.edittext.EditTextWithClear
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.bindEmailTitleTv: TextView get() = syntheticView(R.id.bindEmailTitleTv)
val Activity.loginEmailAddressEt: EditTextWithClear get() = syntheticView(R.id.loginEmailAddressEt)
val Activity.loginPasswordEt: EditTextWithClear get() = syntheticView(R.id.loginPasswordEt)
val Activity.passwordEyeIv: ImageView get() = syntheticView(R.id.passwordEyeIv)
val Activity.bindEmailBtn: Button get() = syntheticView(R.id.bindEmailBtn)
