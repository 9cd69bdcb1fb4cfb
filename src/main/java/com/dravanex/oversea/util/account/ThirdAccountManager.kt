/*
 * Holds the one shared LoginListener that both login helpers report to. Assigning a new one
 * replaces it, and clearLoginListener removes it.
 */
package com.dravanex.oversea.util.account

import com.google.gson.JsonObject

object ThirdAccountManager {
    var loginListener: LoginListener? = null

    fun clearLoginListener(){
        loginListener = null
    }

    interface LoginListener {
        fun loginSuccess(jsonObject: JsonObject)
        fun loginFail()
        fun loginCancel()
    }
}
