/*
 * Lists the body shapes that HealthQuestionPresenter gives for this context, one row each. A tap
 * records the row's index on the user through HealthAnswerPresenter. The second question then
 * starts with every extra this screen received, plus the updated user under KEY_USER, and this
 * screen finishes. The companion holds the extra keys the second question reads, and builds the
 * intents that fill them for each entry point.
 */
package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserModel
import shared.app.core.presentation.presenter.HealthAnswerPresenter
import shared.app.core.presentation.presenter.HealthQuestionPresenter

/**
 * The first health question of the profile steps (sign-up or a new member): the body shape. The
 * answer goes into the user, and the second question opens with everything this step was given.
 */
class HealthQuestionFirstActivity : BaseActivity() {

    override val resId: Int
        get() = R.layout.tf_list_activity

    override fun initViews() {
        titleBar?.setTitle(getString(R.string.tf_health_first))
        // Without a user extra, the answers go into a fresh UserModel.
        val user = intent.getParcelableExtra<UserModel>(KEY_USER) ?: UserModel()
        val rows = findViewById<LinearLayout>(R.id.rowsLly)
        HealthQuestionPresenter().bodyShapes(this).forEachIndexed { index, shape ->
            rows.addView(TextView(this).apply {
                text = shape
                setPadding(48, 40, 48, 40)
                setOnClickListener {
                    // The answer is the index in the presenter's list, not the text shown.
                    HealthAnswerPresenter().answerBodyShape(user, index)
                    // putExtras first copies every incoming extra (password, height unit,
                    // third-party data and the rest); the following putExtra then replaces
                    // KEY_USER with the user holding the answer.
                    startActivity(Intent(this@HealthQuestionFirstActivity, HealthQuestionSecondActivity::class.java)
                        .putExtras(intent).putExtra(KEY_USER, user))
                    // Finishing here takes this question off the back stack.
                    finish()
                }
            })
        }
    }

    companion object {
        /**
         * HealthQuestionSecondActivity imports these constants to read the extras back.
         */
        const val KEY_USER = "key_user_model"
        /**
         * The password may be null; the second question then reads it back as null.
         */
        const val KEY_PASSWORD = "key_password"
        const val KEY_HEIGHT_UNIT = "key_height_unit"
        const val KEY_ACTION_TYPE = "action_type"
        const val KEY_THIRD_PARTY = "extra_third_party"
        const val KEY_OPENID = "extra_third_party_openid"
        const val KEY_AGREE = "key_is_agree"

        /** Sign-up of a local user with its password (FromUserRegisterActivity). */
        @JvmStatic
        fun newIntent(context: Context, user: UserModel, password: String?): Intent =
            Intent(context, HealthQuestionFirstActivity::class.java).putExtra(KEY_USER, user).putExtra(KEY_PASSWORD, password)

        /** Sign-up from the profile step (RegisterActivity), perhaps through a third-party login. */
        @JvmStatic
        fun createIntent(context: Context, user: UserModel, password: String?, thirdParty: String?, openId: String?, isAgree: Boolean): Intent =
            newIntent(context, user, password).putExtra(KEY_THIRD_PARTY, thirdParty).putExtra(KEY_OPENID, openId).putExtra(KEY_AGREE, isAgree)

        /** A profile saved from the profile screen (UserEditActivity) in its height unit. */
        @JvmStatic
        fun newIntent(context: Context, user: UserModel, heightUnit: String, actionType: Int): Intent =
            Intent(context, HealthQuestionFirstActivity::class.java).putExtra(KEY_USER, user)
                .putExtra(KEY_HEIGHT_UNIT, heightUnit).putExtra(KEY_ACTION_TYPE, actionType)
    }
}
