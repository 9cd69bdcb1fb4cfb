/*
 * First step of account retrieval: it collects an email and an account name, checks that neither
 * is empty, and sends both as request parameters through the presenter with code 0. The presenter
 * reports back through goNext, which saves the email and name with SpHelper and opens the second
 * step. The email field can be filled in advance from an intent extra.
 */
package com.torravel.foreign.retrieve.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.torravel.foreign.retrieve.presenter.RequestParam
import com.torravel.foreign.retrieve.presenter.RetrieveStepThirdPresenter
import com.torravel.foreign.retrieve.presenter.RetrieveStepView
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.main.retrieve_step1_activity.*

class RetrieveStepFirstActivity : BaseActivity(), RetrieveStepView {

    // The presenter gets this activity as its view, so its goNext callback drives the move to the
    // next step.
    val present = RetrieveStepThirdPresenter(this)

    // Starts as the email passed in the intent, is replaced by the submitted email on each click,
    // and is read by goNext.
    var accountEmail: String = ""

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, RetrieveStepFirstActivity::class.java)
        }

        @JvmStatic
        fun newIntentWithEmail(context: Context,userName:String):Intent{
            // The extra key must match the one setupViews reads, or the email field starts empty.
            return Intent(context,RetrieveStepFirstActivity::class.java).putExtra("key_user_email",userName)
        }
    }

    override val ctx: Context
        get() = getContext()


    override val resId: Int
        get() = R.layout.retrieve_step1_activity

    override fun setupViews() {
        getTitleBar()!!.setTitle(getString(R.string.retrieve_account_title)+ getString(R.string.retrieve_account_step_first))
        // A missing extra becomes an empty string, so the field is left blank.
        accountEmail = intent.getStringExtra("key_user_email")?:""
        val emailEditText = loginEmailAddressEt
        emailEditText.setText(accountEmail)
        retrieve_step1_btn.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val acountStr = loginEmailAddressEt.getText().toString()
                val tempAcountName = loginUserName.getText().toString()
                // The checks run in order, so when both fields are empty only the email prompt is
                // shown and nothing is sent.
                if (TextUtils.isEmpty(acountStr)){
                    ToastUtils.show(ctx,getString(R.string.feedBack_email_address_prompt))
                    return
                }
                if (TextUtils.isEmpty(tempAcountName)){
                    ToastUtils.show(ctx,getString(R.string.RegisterViewController_usernameIsEmpty))
                    return
                }
                // Saved before the request so that goNext stores exactly the email that was sent.
                accountEmail = acountStr
                val data = listOf(RequestParam("email",acountStr), RequestParam("account_name",tempAcountName))
                present.requestRetrieve(0,data)
            }
        })
    }

    override fun goNext() {
        SpHelper.run {
            putValue("key_user_email",accountEmail,0L,1)
            // The user name is read from the field again when the callback runs, not from the
            // value that was sent.
            putValue("key_user_name",loginUserName.getText().toString(),0L,1)
        }
        goToNext(RetrieveStepSecondActivity.newIntent(ctx))

    }

    override fun handleIntent(intent: Intent) {
    }


    override fun setButtonBackground() {
        val sureButton = retrieve_step1_btn
        // Colours the button with the current theme colour.
        sureButton.background = DrawableUtils.createButtonBackground(getThemeColor())
    }
}
