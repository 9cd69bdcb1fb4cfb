/*
 * Lets the user pick one of several preset H5 base URLs, persist it through H5UrlStore and restart
 * the app. initData shows the stored value and routes every preset button to onClick. onClick maps
 * the button id to a URL, applyH5Url updates the label and the store, and restartApp relaunches
 * LauncherActivity in a cleared task and ends the process.
 */
package com.torravel.foreign.system.view.activity

import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.common.config.h5.store.H5UrlStore
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.main.view.activity.LauncherActivity
import com.dravanex.welmenix.R

class SettingH5UrlActivity : BaseActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, SettingH5UrlActivity::class.java)
        }
    }

    // Relaunches the app in a fresh task and kills the current process so the new H5 URL takes effect
    private fun restartApp() {
        val intent = Intent(this, LauncherActivity::class.java)
        // Combining CLEAR_TASK with NEW_TASK drops the existing activities, so the launcher starts
        // as the only activity of a fresh task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // The relaunch is started before the kill so it is already handed to the system; nothing
        // after these lines runs.
        Process.killProcess(Process.myPid())
        System.exit(0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_h5_url
    }

    override fun initView() {
        super.initView()
    }


    private fun applyH5Url(url: String) {
        val testHUrl = findViewById<TextView>(R.id.test_h5_url)
        testHUrl.text = url
        // The URL must be saved here, before onClick restarts the app, because killing the process
        // discards any state held only in memory.
        H5UrlStore.saveH5Url(url);
    }

    override fun initData() {
        super.initData()
        val testHUrl = findViewById<TextView>(R.id.test_h5_url)
        // On open, the label shows the value persisted before the last restart.
        testHUrl.text = H5UrlStore.loadH5Url();

        titleBar?.apply {
            backBtn.setImageResource(R.mipmap.title_bar_logo_back_gray)
            setOnBackClickListener {
                finish()
            }
        }


        // All eight buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById<Button>(R.id.api_url).setOnClickListener(this)
        findViewById<Button>(R.id.jw_url).setOnClickListener(this)
        findViewById<Button>(R.id.lqq_url).setOnClickListener(this)
        findViewById<Button>(R.id.mx_url).setOnClickListener(this)
        findViewById<Button>(R.id.mzb_url).setOnClickListener(this)
        findViewById<Button>(R.id.oyj_url).setOnClickListener(this)
        findViewById<Button>(R.id.test_url).setOnClickListener(this)
        findViewById<Button>(R.id.wyf_url).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.api_url -> {
                applyH5Url("https://h5-prod.example");
            }
            R.id.jw_url -> {
                applyH5Url("http://192.168.2.66:4040");
            }
            R.id.lqq_url -> {
                applyH5Url("http://192.168.2.169:4040");
            }
            R.id.mx_url -> {
                applyH5Url("http://192.168.2.83:4040");
            }
            R.id.mzb_url -> {
                applyH5Url("http://192.168.2.83:4040");
            }
            R.id.oyj_url -> {
                applyH5Url("http://192.168.2.137:4040");
            }
            R.id.test_url -> {
                applyH5Url("http://h5-test.example");
            }
            R.id.wyf_url -> {
                applyH5Url("http://192.168.2.227:4040");
            }
            else -> {
            }
        }
        // This runs for every click, including an unmatched id, which restarts the app without
        // saving a new URL.
        restartApp()
    }
}
