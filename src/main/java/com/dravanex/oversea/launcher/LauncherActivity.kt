/*
 * Runs the launch screen, which sends the user on to the main screen, a web page, a deep link
 * target or a push message target, and then closes itself. At start it sets a clean-cache flag
 * once per version string, starts the local server in a coroutine and checks the launch intent for
 * a deep link. The deep link is decoded by a QR presenter only when a user is logged in. The
 * deepLinkIntent field is shared state: gotoDetail fills it, and realGoToMain reads it, follows it
 * and clears it. That means a deep link is followed only if gotoDetail runs before realGoToMain.
 * The server-started bus message triggers the data migration check, and goToMain shows a launch
 * image for two seconds before realGoToMain does the routing.
 */
package com.dravanex.oversea.launcher

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.dravanex.base.qnbaselibrary.QNUtils
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNBarUtils
import com.dravanex.oversea.MainActivity
import com.dravanex.oversea.R
import com.dravanex.oversea.base.ui.BaseActivityWithPresenter
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.databinding.ActivityLauncherBinding
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.helper.NewDataMigrationHelper
import com.dravanex.oversea.helper.listener.DataMigrationListener
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.launcher.mvp.presenter.LauncherPresenterImpl
import com.dravanex.oversea.launcher.mvp.view.LauncherView
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.qrcode.QrCodeView
import com.dravanex.oversea.qrcode.QrPresenterImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.server.LocalServerManager
import com.dravanex.oversea.util.SyncUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.TimeUnit

class LauncherActivity : BaseActivityWithPresenter<ActivityLauncherBinding, LauncherPresenterImpl, LauncherView>(),
    LauncherView, DataMigrationListener, QrCodeView {
    /**
     * Holds the target page built by gotoDetail until realGoToMain opens it; null means no deep
     * link is waiting.
     */
    private var deepLinkIntent: Intent? = null

    override fun showFailDialog(errorType: Int) {
        Log.d("ycp", "showFailDialog() called with: errorType = $errorType")
    }






    override val createPresenter: () -> LauncherPresenterImpl = { LauncherPresenterImpl(this) }

    override fun getMContext(): Context = this

    companion object {
        private const val TAG = "ycp"
        /**
         * The URL extra is added only when url is non-null. Both onFetchBusMsg and realGoToMain
         * read it back through getIntent.
         */
        fun getCallIntent(context: Context, url: String? = null) =
            Intent(context, LauncherActivity::class.java).apply {
                url?.let {
                    putExtra(H5Const.EXTRA_H5_URL, it)
                }
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        QNBarUtils.fetchSafeTop(this)
        // Makes the status bar fully transparent, with alpha 0, for the launch image.
        ImmersionBar.with(this)
            .transparentBar().statusBarAlpha(0f)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar state set up in onAttachedToWindow for this activity.
        ImmersionBar.with(this).destroy()
    }

    override fun initData() {
        // 检查是否需要更新缓存，每一个新版本只检查一次
        val cachedVersion = StorageRepositoryImpl.getStringValue("latest_update_app_version", "")
        // The stored value is compared as a literal string. On a first install the stored value is
        // empty, so the flag is set. Saving the new version string stops the flag from being set
        // again on later launches of the same version.
        if (cachedVersion != "2.47.0") {
            StorageRepositoryImpl.saveValue("local_update_clean_cache", 1)
            StorageRepositoryImpl.saveValue("latest_update_app_version", "2.47.0")
        }
    }

    override fun initView() {
        lifecycleScope.launch {
            // Starting the server does not block view setup, and the deep link is processed at
            // once without waiting for it.
            LocalServerManager.startServer(applicationContext)
        }
        processDeepLink(intent)
    }

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        // Only the server-started action is handled here; all other bus actions are ignored.
        when (event.action) {
            "action_and_server_started" -> {
                intent.getStringExtra(H5Const.EXTRA_H5_URL)?.let {
                    val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
                    LogInterceptor.logAndWriteH5("由外部指定url启动：$it")
                    // The last opened card is recorded as weight only when a user is logged in and
                    // the launch URL is exactly the weight home page.
                    if (userId.isNotEmpty() && it == H5Const.WEIGHT_HOME) {
                        StorageRepositoryImpl.saveValue("last_open_card", "weight", "", 1, 0)
                    }
                }
                // 检查是否需要进行数据迁移处理
                try {
                    NewDataMigrationHelper.checkDataMigration(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If the migration check throws, the app skips MainActivity and shows the
                    // welcome page, and goToWelcome also finishes this activity.
                    goToWelcome(H5Const.WELCOME)
                    FirebaseManager.recordException("reportCheckDataMigrationFail", e)
                    LogInterceptor.logAndWriteBle("checkDataMigration失败, cause: ${e.localizedMessage}")
                }
            }
        }
    }


    override fun gotoHome() {

    }

    override fun gotoDetail(urlResult: String) {
        val configBean = ConfigBean().apply {
            backIcon = 1
            immersion = 1
        }
        // Only stores the intent, with urlResult passed as both of its first two string arguments.
        // The page is opened later, in realGoToMain.
        deepLinkIntent = HtmlActivity.getCallIntent(this, urlResult, urlResult, configBean)
    }

    override fun showLauncherImage(launcherImage: File) {
        Glide.with(this)
            .load(launcherImage)
            .placeholder(R.drawable.launcher)
            .into(mViewBinding.launcherIv)
    }

    @SuppressLint("CheckResult")
    override fun goToMain() {
        // The image is looked up on the IO thread. A null result becomes an error, so the error
        // branch goes on to realGoToMain at once, with no two-second wait.
        Observable.create<File> { emitter ->
            val file = SyncUtils.fetchLauncherImage(this)
            LogInterceptor.logAndWriteBle("启动图: ${file?.absolutePath}")
            if (file != null) {
                emitter.onNext(file)
            } else {
                emitter.onError(Exception())
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Glide.with(this@LauncherActivity)
                    .load(it)
                    .placeholder(R.drawable.launcher)
                    .into(mViewBinding.launcherIv)
                // 展示启动图2秒后再进入主页
                Observable.timer(2, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Routing happens only after the image has been shown for the full two
                        // seconds.
                        realGoToMain()
                    })
            }, {
                realGoToMain()
                LogInterceptor.logAndWriteBle("加载启动图异常: ${it.localizedMessage}")
            })
    }

    /**
     * Decides where the app goes after the launch screen, and always ends with finish().
     */
    fun realGoToMain() {
        // 存储当前登录用户ID作为用户数据存储key
        val userIdStr = StorageRepositoryImpl.getStringValue("login_userId", "")
        StorageRepositoryImpl.saveValue("current_userId", userIdStr, "", 1)
        // This local intent holds the URL string and shadows the activity's intent, which is why
        // getIntent() is used below.
        val intent = intent.getStringExtra(H5Const.EXTRA_H5_URL)
        // 1.启动模式跳转
        val fromType = if (getIntent().getIntExtra("extra_from_type", 0) == 0) {
            if (intent != null && intent == H5Const.GO_MESURE_WITH_TYPE) {
                2
            } else {
                1
            }
        } else {
            getIntent().getIntExtra("extra_from_type", 0)
        }

        if (deepLinkIntent != null) {
            // If MainActivity already exists, it is left as it is and only the deep link target
            // below is opened.
            if (!QNUtils.getInstance().isActivityExist("MainActivity")) {
                val link = deepLinkIntent!!.getStringExtra(H5Const.EXTRA_H5_URL)
                // 2.跳转到某个模块(命令)
                val command = if (link == H5Const.WEIGHT_MODULE) {
                    "jump_to_weight"
                } else {
                    null
                }
                startActivity(
                    MainActivity.getCallIntent(this@LauncherActivity, fromType, command)
                )
            }
        } else {
            // Without a deep link, an existing MainActivity is reused: the activities above it are
            // closed and it is told by broadcast to show the health page, instead of starting a
            // second copy.
            if (QNUtils.getInstance().isActivityExist("MainActivity")) {
                // 关闭Main以上activity
                QNUtils.getInstance().finishTopActivityByName("MainActivity")
                // 发送广播切到健康页
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("action_show_index_health"))
            } else {
                startActivity(MainActivity.getCallIntent(this@LauncherActivity, fromType))
            }
        }
        // 3.跳转到深度链接目标页
        if (deepLinkIntent != null) {
            val deepLinkUrl = deepLinkIntent!!.getStringExtra(H5Const.EXTRA_H5_URL)
            // URLs that start with the food page prefix open through the ARouter jsbridge route
            // with replace set to 0. Every other link starts the stored intent directly.
            if (deepLinkUrl?.startsWith(H5Const.FOOD_PAGE) == true) {
                val navigateBean = NavigateBean()
                navigateBean.replace = 0
                navigateBean.url = deepLinkIntent!!.getStringExtra(H5Const.EXTRA_H5_URL)!!
                ARouter.getInstance().build("/module/js", "jsbridge")
                    .withParcelable("arouter_js_key", navigateBean).navigation()
            } else {
                startActivity(deepLinkIntent)
            }
        }
        // Clearing the field means a later call does not open the same target again.
        deepLinkIntent = null
        // 处理推送消息点击后的跳转
        getIntent()?.let {
            // Example: with push_type "message", any push_code and remindType "x", MainActivity is
            // started with type 3 and "x". A remindType that is not a String starts nothing.
            it.extras?.let { extras ->
                if (extras.containsKey("push_type") &&
                    extras.containsKey("push_code") &&
                    extras.containsKey("remindType") &&
                    extras.get("push_type") as? String == "message"
                ) {
                    (extras.get("remindType") as? String)?.let { remindType ->
                        startActivity(
                            MainActivity.getCallIntent(
                                this@LauncherActivity,
                                3,
                                remindType
                            )
                        )
                    }
                }
            }
        }
        finish()
    }

    override fun goToWelcome(url: String) {
        val configBean = ConfigBean().apply {
            immersion = 1
        }
        startActivity(HtmlActivity.getCallIntent(this, url, H5Const.WELCOME, configBean))
        // Finishing here means the user cannot go back to the launch screen.
        finish()
    }

    override fun goToLock() {
        startActivity(
            HtmlActivity.getCallIntent(
                this,
                H5Const.DEVICE_LOCK,
                H5Const.DEVICE_LOCK,
            )
        )
        finish()
    }

    private fun navigateToLogin(targetUriStr: String) {
        Log.d(TAG, "navigateToLogin() called with: targetUriStr = $targetUriStr")

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent is needed so that realGoToMain and onFetchBusMsg read the extras of the new
        // intent, not the old one.
        setIntent(intent)
        processDeepLink(intent)
    }

    private fun processDeepLink(intent: Intent?) {
        val uri: Uri? = intent?.data
        Log.i(TAG, "processDeepLink: 接收到的 URI -> $uri")

        // Only the fitprofile, feelfit and welmenix schemes are accepted; any other URI, or no URI
        // at all, leaves deepLinkIntent unchanged.
        if (uri == null || uri.scheme !in listOf("fitprofile", "feelfit", "welmenix")) {
            Log.e(TAG, "processDeepLink: 错误的 URI 或 Scheme 不匹配 -> $uri")
            return
        }

        // 必须携带参数，否则忽略
        if (uri.queryParameterNames?.isEmpty() != false) {
            Log.w(TAG, "processDeepLink: URI 未携带任何参数，忽略处理。")
            return
        }

        // 已登录则直接解析内容，未登录则跳转登录页
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
        if (userId.isNotEmpty()) {
            Log.w(TAG, "已处于登录状态，解析内容${uri}")
            val qrPresenter = QrPresenterImpl(this)
            // The full URI string is passed to the decoder, with null as the second argument.
            qrPresenter.decodeQrCode(uri.toString(), null)
        } else {
            Log.d(TAG, "processDeepLink: 未登录，拦截跳转至登录页")
            navigateToLogin(uri.toString())
        }
    }

    /**
     * The binding is inflated the first time it is accessed.
     */
    override val mViewBinding: ActivityLauncherBinding by lazy {
        ActivityLauncherBinding.inflate(layoutInflater)
    }
}
