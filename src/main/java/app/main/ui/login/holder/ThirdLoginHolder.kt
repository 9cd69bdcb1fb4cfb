package app.main.ui.login.holder

/**
 * Holds who waits for a third-party sign-in done in a web page (ThirdAccountHtml5Activity): the
 * page's result (signed in with an id and e-mail, signed out, or an error) goes to the listener set
 * on [manager].
 */
object ThirdLoginHolder {

    interface LoginListener {
        fun onLogin(openId: String, email: String)
        fun onLogout()
        fun onError(message: String?)
    }

    class Manager {
        /**
         * One listener at a time: setting it replaces the last. With null, the page's result goes
         * unheard.
         */
        var loginListener: LoginListener? = null
    }

    val manager = Manager()
}
