/*
 * Second retrieve step: tapping the birthday field opens a date picker, and the picked date is
 * kept as a formatted string. The button sends that string to the presenter as the only request
 * parameter. The presenter answers through RetrieveStepView, and goNext moves on through goToNext.
 * setButtonBackground colors the button with the theme color.
 */
package com.torravel.foreign.retrieve.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.retrieve.presenter.RequestParam
import com.torravel.foreign.retrieve.presenter.RetrieveStepThirdPresenter
import com.torravel.foreign.retrieve.presenter.RetrieveStepView
import java.util.Calendar
import java.util.Locale

/**
 * The retrieve wizard's second step (between the e-mail and name step and the weight step): the
 * birthday of the account's user, picked from a calendar; once the cloud accepts it the weight
 * step opens.
 */
class RetrieveStepSecondActivity : BaseActivity(), RetrieveStepView {

    /**
     * Created with this activity as its view, so presenter callbacks such as goNext arrive here.
     */
    val present = RetrieveStepThirdPresenter(this)

    /** The picked birthday as the cloud keeps birthdays (yyyy-MM-dd); empty until one is picked. */
    private var birthday = ""

    override val ctx: Context
        get() = getContext()

    override val resId: Int
        get() = R.layout.retrieve_step2_activity

    override fun setupViews() {
        getTitleBar()!!.setTitle(getString(R.string.retrieve_account_title) + getString(R.string.retrieve_account_step_second))
        val birthdayTv = findViewById<TextView>(R.id.retrieve_birthday_tv)
        birthdayTv.setOnClickListener {
            // Only today's year is used: if it is Y, the picker opens at Y minus 30, month 0
            // (January), day 1.
            val today = Calendar.getInstance()
            DatePickerDialog(this, { _, year, month, day ->
                birthday = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                birthdayTv.text = birthday
            }, today.get(Calendar.YEAR) - 30, 0, 1).show()
        }
        findViewById<Button>(R.id.retrieve_step2_btn).setOnClickListener {
            // The empty string means no date has been picked yet, and nothing is sent in that
            // case.
            if (birthday.isEmpty()) {
                ToastUtils.show(ctx, getString(R.string.RegisterViewController_birthdayIsEmpty))
                return@setOnClickListener
            }
            // The birthday is sent as a single RequestParam under the name "birthday".
            present.requestRetrieve(1, listOf(RequestParam("birthday", birthday)))
        }
    }

    /** The birthday was accepted: the weight step. */
    override fun goNext() {
        goToNext(RetrieveStepThirdActivity.newIntent(ctx))
    }

    /**
     * This step reads nothing from its starting intent.
     */
    override fun handleIntent(intent: Intent) {
    }

    override fun setButtonBackground() {
        findViewById<Button>(R.id.retrieve_step2_btn).background = DrawableUtils.createButtonBackground(getThemeColor())
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, RetrieveStepSecondActivity::class.java)
    }
}
