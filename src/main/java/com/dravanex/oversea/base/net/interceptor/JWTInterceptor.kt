/*
 * Watches successful responses for a 403 code inside the JSON body and then logs the user out and
 * restarts at the welcome page. The body is peeked through a cloned buffer, so the response passed
 * on is unchanged. Logout closes every stored reminder alarm, blanks the stored user id, clears
 * database and storage logout data, then opens HtmlActivity on the welcome page in a new cleared
 * task. lastTime limits this to once per second, and it is skipped when the top activity is
 * already the welcome page.
 */
package com.dravanex.oversea.base.net.interceptor

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import com.google.gson.Gson
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.repository.RemindRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.util.alarm.AlarmHelper
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import java.io.IOException
import java.nio.charset.Charset

/**
 * JWT认证失败跳转欢迎页
 */
public class JWTInterceptor : Interceptor {
    private val utf8: Charset = Charset.forName("UTF-8")

    /**
     * Time of the last logout in milliseconds; another 403 within 1000 ms is ignored.
     */
    private var lastTime = 0L

    /**
     * A missing header, identity or gzip count as known encodings; anything else skips inspection.
     */
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return (contentEncoding != null
                && !contentEncoding.equals("identity", ignoreCase = true)
                && !contentEncoding.equals("gzip", ignoreCase = true))
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // Only HTTP status 200 with a readable body is inspected; the 403 is looked for in the
        // body's code field, not the status.
        if (response.code == 200 && (response.promisesBody() && !bodyHasUnknownEncoding(
                response.headers
            ))
        ) {
            var source = response.body?.source() ?: return response
            try {
                // Buffering the whole body and reading from a clone leaves the source unconsumed,
                // so later readers still get the full body.
                source.request(Long.MAX_VALUE)
                val charset = response.body?.contentType()?.charset(utf8) ?: utf8
                val jsonString = source.buffer.clone().readString(charset)
                // An empty body makes fromJson return null and the code access throws; the catch
                // below logs it.
                val baseBean = Gson().fromJson(jsonString, BaseStateResult::class.java)
                if (baseBean.code == 403) {
                    val activity: HtmlActivity? =
                        QNActivityUtils.getTopActivity() as? HtmlActivity
                    val tag = activity?.TAG
                    if (tag != H5Const.WELCOME
                        && System.currentTimeMillis() - lastTime > 1000
                    ) {
                        lastTime = System.currentTimeMillis()

                        // Without an application instance the method returns before any cleanup,
                        // though lastTime is already updated.
                        val context = BaseApplication.instance ?: return response
                        val remind = RemindRepositoryImpl.fetchReminds()
                        //关闭闹钟
                        remind.forEach {
                            AlarmHelper.closeAlarm(context, it)
                        }

                        // Captured before the user id is blanked and the data cleared, then passed
                        // to DBManager.clearLogoutData.
                        val isTourist = UserConst.isTourist

                        StorageRepositoryImpl.saveValue(
                            "login_userId",
                            "",
                            "",
                            0,
                            0,
                            0
                        )
                        DBManager.clearLogoutData(isTourist)
                        StorageRepositoryImpl.clearLogoutData()

                        val intent = HtmlActivity.getCallIntent(
                            context,
                            H5Const.WELCOME,
                            H5Const.WELCOME,
                            ConfigBean()
                        )
                        // NEW_TASK is needed to start from a non-activity context; CLEAR_TASK
                        // drops the existing back stack.
                        intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
                        context.startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                // Any failure is only logged; the original response is returned either way.
                LogInterceptor.logAndWriteBle("JWT error: " + e.localizedMessage)
            }
        }
        return response
    }
}
