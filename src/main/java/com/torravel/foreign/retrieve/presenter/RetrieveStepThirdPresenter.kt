package com.torravel.foreign.retrieve.presenter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.shared.core.retrieve.password.RetrieveStepFourView
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.answer

/**
 * The account-retrieve wizard (RetrieveStepFirst .. Four): each step's answers go to the cloud with
 * the account's e-mail (the one the first step stored); an accepted step opens the next, the last
 * one sets the new password. The last step's fields are set up once its screen is created.
 */
class RetrieveStepThirdPresenter(private val view: Any) {

    init {
        // Only a step-four view that also has a lifecycle gets its password fields set up, at its
        // onCreate.
        if (view is RetrieveStepFourView && view is LifecycleOwner) {
            view.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) = view.initPasswordViews()
            })
        }
    }

    /**
     * The view must be a RetrieveStepView or a RetrieveStepFourView. Any other type throws on the
     * cast.
     */
    private val context get() = (view as? RetrieveStepView)?.ctx ?: (view as RetrieveStepFourView).ctx

    /**
     * With duplicate keys, associate keeps the last value.
     */
    fun requestRetrieve(step: Int, params: List<RequestParam>) = send(step, params.associate { it.key to it.value })

    fun submit(step: Int, params: List<RequestParam>) = send(step, params.associate { it.key to it.value })

    fun retrieve(step: Int, params: Map<String, String>) = send(step, params)

    private fun send(step: Int, params: Map<String, String>) {
        val body = HashMap<String, Any?>(params)
        // step always replaces any param of the same name.
        body["step"] = step
        // An e-mail the caller passed is kept. Only a missing one is taken from storage.
        if (body["email"] == null) body["email"] = SpHelper.getString("key_user_email", "")
        AccountStore().call("users", "retrieve", body).answer(context) {
            when (view) {
                is RetrieveStepView -> { view.goNext(); view.goToNextStep() }
                is RetrieveStepFourView -> view.clearSavedPassword()
            }
        }
    }
}
