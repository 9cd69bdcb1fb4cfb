/*
 * Lists the goals from the question presenter and records the tapped index on the user. It then
 * hands the user and the extras passed on from the first question to the survey presenter's
 * submit. The four presenters are built lazily from initializer objects. The height-unit extra
 * decides whether this screen and the account steps close right after submit.
 */
package com.torravel.foreign.user.view.activity

import android.widget.LinearLayout
import android.widget.TextView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserModel
import com.torravel.foreign.user.view.activity.HealthQuestionFirstActivity.Companion.KEY_HEIGHT_UNIT
import com.torravel.foreign.user.view.activity.HealthQuestionFirstActivity.Companion.KEY_OPENID
import com.torravel.foreign.user.view.activity.HealthQuestionFirstActivity.Companion.KEY_PASSWORD
import com.torravel.foreign.user.view.activity.HealthQuestionFirstActivity.Companion.KEY_THIRD_PARTY
import com.torravel.foreign.user.view.activity.HealthQuestionFirstActivity.Companion.KEY_USER

/**
 * The second health question (the goal): the answer goes into the user, which is then signed up
 * or saved as the step that opened the questions asked; the profile steps' screens close.
 */
class HealthQuestionSecondActivity : BaseActivity() {

    /**
     * Each presenter is built on first access: the question presenter during initViews, the others
     * on the first tap.
     */
    private val commonPresenter by lazy(HealthQuestionSecondActivityCommonPresenterInitializer)
    private val questionPresenter by lazy(HealthQuestionSecondActivityQuestionPresenterInitializer)
    private val answerPresenter by lazy(HealthQuestionSecondActivityAnswerPresenterInitializer)
    private val surveyPresenter by lazy(HealthQuestionSecondActivitySurveyPresenterInitializer)

    override val resId: Int
        get() = R.layout.tf_list_activity

    override fun initViews() {
        titleBar?.setTitle(getString(R.string.tf_health_second))
        // Same fallback as the first question: a fresh UserModel when no user was passed.
        val user = intent.getParcelableExtra<UserModel>(KEY_USER) ?: UserModel()
        val rows = findViewById<LinearLayout>(R.id.rowsLly)
        questionPresenter.goals(this).forEachIndexed { index, goal ->
            rows.addView(TextView(this).apply {
                text = goal
                setPadding(48, 40, 48, 40)
                setOnClickListener {
                    answerPresenter.answerGoal(user, index)
                    // Of the shown intents, only the profile-screen one sets a height unit; the
                    // sign-up ones leave it null.
                    val heightUnit = intent.getStringExtra(KEY_HEIGHT_UNIT)
                    // Missing extras are passed as null; the goal index is already on the user
                    // before submit runs.
                    surveyPresenter.submit(this@HealthQuestionSecondActivity, user, intent.getStringExtra(KEY_PASSWORD), heightUnit,
                        intent.getStringExtra(KEY_THIRD_PARTY), intent.getStringExtra(KEY_OPENID))
                    // With no height unit this screen stays open after submit; with one,
                    // finishAccountSteps runs and this screen finishes.
                    if (heightUnit != null) {
                        commonPresenter.finishAccountSteps(this@HealthQuestionSecondActivity)
                        finish()
                    }
                }
            })
        }
    }
}
