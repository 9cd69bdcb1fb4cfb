package app.base.core.main.manager

/** The signed-in account the main screen shows (its e-mail), kept while the app runs. */
object AccountCache {

    var account: String = ""
        private set

    fun update(account: String?) {
        // Null is stored as an empty string, so account is never null.
        this.account = account ?: ""
    }
}
