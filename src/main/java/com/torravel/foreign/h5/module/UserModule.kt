/*
 * Answers two JS bridge calls from web pages: one returns the text and image URLs of a cached
 * feedback entry, the other returns a stored user's id, gender and avatar. Each reads string
 * parameters, looks up data, builds a JSONObject and hands it to responseOK. Every failure, thrown
 * exceptions included, goes to responseError with code 1003 on the resolve callback, and reject is
 * never called.
 */
package com.torravel.foreign.h5.module

import android.text.TextUtils
import core.common.base.feedback.view.contract.FeedBackView
import com.torravel.foreign.base.util.log.LogUtils
import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.apkfuns.jsbridge.module.JSBridgeMethod
import com.apkfuns.jsbridge.module.JsStaticModule
import com.torravel.foreign.system.model.FeedBackModel
import com.torravel.foreign.user.model.UserManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * desc: H5用户相关
 */

class UserModule : JsStaticModule() {

    @JSBridgeMethod
    fun getFeedBackContent(params: JBMap, resolve: JBCallback, reject: JBCallback) {

        try {
            val replyId = params.getString("feedback_id")
            val userId = params.getString("id")
            if (TextUtils.isEmpty(replyId) || TextUtils.isEmpty(userId)) {
                responseError(resolve, 1003)
                return
            }

            val feedbackModels = ArrayList<FeedBackModel>()
            // A non-"0" feedback_id selects entries by replyId, and userId is then ignored. Only
            // when feedback_id is "0" are entries matched by userId.
            if (replyId != "0") {   //如果当前为回复
                val currentDatas = FeedBackView.CUR_FEEDBACK_DATAS
                // This reads the static FeedBackView.CUR_FEEDBACK_DATAS list, so it only finds
                // entries that FeedBackView has already loaded.
                feedbackModels.addAll(currentDatas.filter { it.replyId.toString() == replyId })
            } else {
                if ("0" == userId) {
                    LogUtils.logError(TAG, "没有对应的反馈信息!")
                    responseError(resolve, 1003)
                    return
                }
                val currentDatas = FeedBackView.CUR_FEEDBACK_DATAS
                feedbackModels.addAll(currentDatas.filter { it.userId.toString() == userId })
            }
            val jsonObject = JSONObject()
            // Only the first match is used. If nothing matched, indexing [0] throws, and the catch
            // below answers with 1003.
            jsonObject.put("content", feedbackModels[0].content)
            // The img_array key is left out entirely when there are no images, rather than sent as
            // an empty array.
            if (feedbackModels[0].imageList.isNotEmpty()) {
                val list = JSONArray(feedbackModels[0].imageList.map { it.url })
                jsonObject.put("img_array", list)
            }
            responseOK(resolve, jsonObject)

        } catch (e: Exception) {
            e.printStackTrace()
            responseError(resolve, 1003)
        }

    }


    @JSBridgeMethod
    fun getUserInfo(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val userId = params.getString("user_id")
            if (TextUtils.isEmpty(userId)) {
                responseError(resolve, 1003)
                return
            }
            // A user_id that is not numeric makes toLong throw, which is also answered with 1003.
            val userModel = UserManager.userDao.queryByServerId(userId.toLong())
            if (userModel == null) {
                LogUtils.logError(TAG, "查询用户为null")
                responseError(resolve, 1003)
                return
            }
            // A gender of 1 maps to "male", and any other value, including 0, maps to "female".
            val gender = if (userModel.gender == 1) "male" else "female"
            //组装成json
            val jsonObject = JSONObject()
            jsonObject.put("user_id", userModel.serverId)
            jsonObject.put("gender", gender)    //返回是男还是女
            jsonObject.put("avatar_url", userModel.avatar)
            responseOK(resolve, jsonObject)

        } catch (e: Exception) {
            e.printStackTrace()
            responseError(resolve, 1003)
        }
    }

    companion object {
        private val TAG = "UserModule"
    }
}
