/*
 * Exposes JavaScript-bridge methods that let the web page switch, query and authorize third-party
 * health and account links, and open Health Connect or a store page. Each method reads its
 * arguments from the JBMap, checks them against a fixed set of names, and answers through resolve
 * or reject. Operations that need the host UI or a login are handed to the Html5Listener, whose
 * callback settles the call later. Local switch values live in StorageRepositoryImpl, and
 * doThirdAppOperation writes the "fit_bit_token_sync" flag that getThirdShowList reads.
 */
package com.dravanex.oversea.jsbridge.module

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.dravanex.healthconnect.HealthConnect
import com.dravanex.healthconnect.const_.SdkStatus
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.jsbridge.error.H5ErrorCodeOverSeaProject
import com.dravanex.oversea.jsbridge.listener.Html5Listener
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.util.healthconnect.HealthConnectUploader
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import kotlinx.coroutines.launch

class ThirdAccountModule(private val mHtml5Listener: Html5Listener) : BaseJsModule() {

    /**
     * Empty because the module holds no resources of its own to free.
     */
    override fun onRelease() {

    }

    @JSBridgeMethod
    fun doThirdAppOperation(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ) {
        // Only the type is validated; "enable" is passed through unchecked, and a null type is
        // rejected before the whitelist is consulted.
        val type = params.getString("type")
        val enable = params.getInt("enable")
        if (type == null) {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
            return
        }
        // Whitelist: the four accepted names fall through to the listener, and any other name is
        // rejected with ERROR_ARGUMENT_ILLEGAL, so the listener never sees an unknown type.
        when (type) {
            "healthconnect", "samsunghealth", "fitbit", "googlefit" -> {
            }

            else -> {
                responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                return
            }
        }
        // The listener reports success as a boolean in its callback, so the reply is sent
        // asynchronously, whenever the host finishes the operation.
        mHtml5Listener.doThirdAppOperation(type, enable) {
            if(it) {
                // Only a successful fitbit enable (enable == 1) records the authorization flag; a
                // disable leaves the stored value untouched, so once set to 1 it stays 1 here.
                if(type == "fitbit" && enable == 1) {
                    StorageRepositoryImpl.saveValue("fit_bit_token_sync", 1)
                }
                responseSuccess(resolve = resolve)
            } else {
                responseError(reject, H5ErrorCodeOverSeaProject.CAMERA_AUTHORIZE_FAILED)
            }
        }
    }

    @JSBridgeMethod
    fun getThirdAppStatus(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ) {
        val type = params.getString("type")
        // Stays null for a missing or unrecognized type, which makes the check below reject the
        // call; healthconnect returns earlier on its own path.
        var isEnable: Int? = null
        if (type != null) {
            when (type) {
                "samsunghealth" -> {
                    isEnable = StorageRepositoryImpl.getIntValue("SAMSUNG_HEALTH_SWITCH", 0)
                }

                "fitbit" -> {
                    // A logged-in user with fitbitFlag 1 gets 1 whatever the local switch says,
                    // e.g. switch 0 and flag 1 gives enable 1; tourists and unflagged users get
                    // the stored "FIT_BIT_SWITCH".
                    isEnable = if (UserConst.isTourist) {
                        StorageRepositoryImpl.getIntValue("FIT_BIT_SWITCH", 0)
                    } else {
                        val mainUser = UserRepositoryImpl.getMainUser()
                        if(mainUser?.fitbitFlag == 1) {
                            1
                        } else {
                            StorageRepositoryImpl.getIntValue("FIT_BIT_SWITCH", 0)
                        }
                    }
                }

                "healthconnect" -> {
                    // The Health Connect state is read in a coroutine, which needs a
                    // ComponentActivity for its lifecycleScope; launch returns a Job, and a null
                    // result means there was no such activity.
                    val activity = context as? ComponentActivity
                    val canEnable = activity?.lifecycleScope?.launch {
                        val isOpen = HealthConnectUploader.isOpen(activity)
                        val result = JsonObject()
                        result.addProperty("enable", if (isOpen) 1 else 0)
                        responseSuccessObj(resolve, result)
                    }
                    // When the Job exists, the coroutine resolves later, so the method must return
                    // without touching resolve or reject here.
                    if(canEnable != null) {
                        return
                    } else {
                        responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                    }
                    return
                }

                "googlefit" -> {
                    isEnable = StorageRepositoryImpl.getIntValue("GOOGLE_FIT_SWITCH", 0)
                }
            }
        }
        if (isEnable == null) {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
            return
        }
        val result = JsonObject()
        result.addProperty("enable", isEnable)
        responseSuccessObj(resolve = resolve, data = result)
    }

    @JSBridgeMethod
    fun openHealthConnect(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ) {
        // If activity is null the safe call skips startActivity and yields null, which is reported
        // as a rejection.
        val canOpen = activity?.startActivity(HealthConnect.getCallIntent())
        if (canOpen == null) {
            responseError(reject)
        } else {
            responseSuccess(resolve) ?: responseError(reject)
        }

    }

    @JSBridgeMethod
    fun openUrl(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ) {
        val openUrl = params.getString("open_url")
        // The safe call also skips building the Intent when activity is null, so the activity!!
        // inside apply only runs with a non-null activity.
        val canOpen = activity?.startActivity(Intent(Intent.ACTION_VIEW).apply {
            // Setting the package limits the handler of this VIEW intent to the Play Store app.
            `package` = "com.android.vending"
            data = Uri.parse(openUrl)
            putExtra("overlay", true)
            putExtra("callerId", activity!!.packageName)
        })
        if (canOpen == null) {
            responseError(reject)
        } else {
            responseSuccess(resolve) ?: responseError(reject)
        }
    }

    @JSBridgeMethod
    fun getHealthConnectSupportStatus(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ) {
        val context = BaseApplication.instance
        if(context == null) {
            responseError(reject)
        } else {
            val result = JsonObject()
            // Each call initializes the Health Connect client and maps its SDK status to one of
            // three strings for the page: "support", "notSupport" or "needUpdate".
            val status = when (HealthConnect.initClient(context)) {
                SdkStatus.AVAILABLE -> {
                    "support"
                }
                SdkStatus.UNAVAILABLE -> {
                    "notSupport"
                }
                SdkStatus.UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> {
                    "needUpdate"
                }
            }
            result.addProperty("status", status)
            responseSuccessObj(resolve, result) ?: responseError(reject)
        }
    }

    @JSBridgeMethod
    fun getThirdAuth(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ) {
        val thirdType = params.getString("thirdType")
        // A missing thirdType is null and so also fails this check.
        if(thirdType != "google" && thirdType != "facebook") {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
            return
        }
        mHtml5Listener.getThirdAuth(thirdType) { success, code, obj ->
            if(success) {
                // A successful login with no payload still resolves, with an empty JSON object.
                responseSuccessObj(resolve, obj ?: JsonObject())
            } else {
                responseError(reject, code)
            }
        }
    }

    @JSBridgeMethod
    fun getThirdShowList(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ) {
        // The fitbit entry is only listed when the app version starts with 2.26.0
        val isV2 = "2.47.0".startsWith("2.26.0")
        val list = ArrayList<String>()
        if(isV2) {
            val isOpen = StorageRepositoryImpl.getIntValue("FIT_BIT_SWITCH", 0) == 1
            val isAuth = StorageRepositoryImpl.getIntValue("fit_bit_token_sync", 0) != 0
            // For tourists only the local switch and the stored token flag decide; for logged-in
            // users a main user with fitbitFlag 1 also hides the entry.
            if(UserConst.isTourist) {
                if(isOpen && !isAuth) {
                    list.add("fitbit")
                }
            } else {
                val mainUser = UserRepositoryImpl.getMainUser()
                val isAuthorized = mainUser?.fitbitFlag == 1
                if(!isAuthorized && isOpen && !isAuth) {
                    list.add("fitbit")
                }
            }
        }
        // Resolves even when nothing qualifies, sending an empty list under "list".
        responseSuccess(resolve, hashMapOf("list" to list))
    }
}
