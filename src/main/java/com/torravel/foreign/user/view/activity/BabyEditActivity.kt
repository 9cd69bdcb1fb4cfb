/*
 * Loads or creates one UserModel and fills the name, birthday and sex fields from it. When confirm
 * is tapped, the fields are written back into the same object. The birthday is stored on the model
 * as a Date as soon as it is picked, while name and sex are copied only on confirm. Saving goes
 * through a new UserEditPresenter attached to this activity, and only after both the name and
 * birthday checks pass.
 */
package com.torravel.foreign.user.view.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import lib.foundation.core.user.presenter.UserEditPresenter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A baby of the account (a child member): its name, birthday and sex, new (id 0) or the stored one
 * with that id; saved like any member (UserEditPresenter).
 */
class BabyEditActivity : BaseActivity() {

    /**
     * Assigned in initViews before any listener can run; every listener below changes this same
     * object.
     */
    private lateinit var baby: UserModel

    override val resId: Int
        get() = R.layout.tf_baby_edit_activity

    override fun initViews() {
        titleBar?.setTitle(getString(R.string.baby_user))
        val id = intent.getLongExtra(KEY_BABY_ID, 0L)
        // An id of 0 always gives a new model, even if findById would find one, and an unknown
        // nonzero id falls back to a new model too. A new model gets userType -1 and categoryType
        // 1.
        baby = UserManager.INSTANCE.findById(id)?.takeIf { id != 0L }
            ?: UserModel().apply { userType = -1; categoryType = 1 }
        val nameEt = findViewById<EditText>(R.id.nameEt).apply { setText(baby.nickName) }
        val ageTv = findViewById<TextView>(R.id.ageTv)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // A null birthday leaves the text view as the layout has it.
        baby.birthday?.let { ageTv.text = format.format(it) }
        // Gender 0 checks the woman button; any other value leaves the layout's default selection.
        if (baby.gender == 0) findViewById<RadioButton>(R.id.womanRb).isChecked = true
        ageTv.setOnClickListener {
            val today = Calendar.getInstance()
            // The picker opens on today's date, not on the stored birthday.
            DatePickerDialog(this, { _, y, m, d ->
                baby.birthday = Calendar.getInstance().apply { clear(); set(y, m, d) }.time
                ageTv.text = format.format(baby.birthday!!)
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
        }
        findViewById<Button>(R.id.confirmBtn).apply {
            background = DrawableUtils.createButtonBackground(themeColor())
            setOnClickListener {
                baby.nickName = nameEt.text.toString()
                // The stored value is 0 when the woman button is checked and 1 otherwise, so any
                // other value on the model becomes 1 on confirm.
                baby.gender = if (this@BabyEditActivity.findViewById<RadioButton>(R.id.womanRb).isChecked) 0 else 1
                when {
                    // The name is checked before the birthday, so only one toast shows; the model
                    // already holds the new name and sex even when saving is refused.
                    baby.nickName.isNullOrEmpty() -> ToastUtils.show(context, R.string.RegisterViewController_usernameIsEmpty)
                    baby.birthday == null -> ToastUtils.show(context, R.string.RegisterViewController_birthdayIsEmpty)
                    else -> UserEditPresenter().apply { attachView(this@BabyEditActivity) }.saveUser(baby, null)
                }
            }
        }
    }

    companion object {
        private const val KEY_BABY_ID = "key_baby_id"

        @JvmStatic
        fun createIntent(context: Context, babyId: Long): Intent = Intent(context, BabyEditActivity::class.java).putExtra(KEY_BABY_ID, babyId)
    }
}
