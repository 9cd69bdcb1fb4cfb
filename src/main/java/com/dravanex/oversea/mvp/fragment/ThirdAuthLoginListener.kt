/*
 * Converts third-party login results into one callback that takes a success flag, an error code
 * and a payload. Success passes code 0 with the returned JSON, while failure and cancellation each
 * pass their own error code with no payload.
 */
package com.dravanex.oversea.mvp.fragment

import com.google.gson.JsonObject
import com.dravanex.oversea.jsbridge.error.H5ErrorCodeOverSeaProject
import com.dravanex.oversea.util.account.ThirdAccountManager

internal class ThirdAuthLoginListener(
    private val callback: (Boolean, Int, JsonObject?) -> Unit
) : ThirdAccountManager.LoginListener {
    override fun loginSuccess(jsonObject: JsonObject) {
        callback.invoke(true, 0, jsonObject)
    }

    override fun loginFail() {
        callback.invoke(false, H5ErrorCodeOverSeaProject.CAMERA_AUTHORIZE_FAILED, null)
    }

    override fun loginCancel() {
        callback.invoke(false, H5ErrorCodeOverSeaProject.USER_CANCAL_AUTHORIZATION, null)
    }
}
