package shared.app.core.presentation.presenter

import com.torravel.foreign.user.model.UserModel

/** Keeps an answer in the user being set up (1-based; 0 means not chosen). */
class HealthAnswerPresenter {
    fun answerBodyShape(user: UserModel, index: Int) {
        // index is the 0-based position in the list shown. Adding 1 keeps 0 free for "not chosen":
        // the first choice is stored as 1.
        user.personBodyShape = index + 1
    }

    fun answerGoal(user: UserModel, index: Int) {
        user.personGoal = index + 1
    }
}
