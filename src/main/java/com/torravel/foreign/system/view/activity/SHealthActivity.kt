/*
 * Builds a settings screen whose switch connects to or disconnects from Samsung Health for writing
 * weight data, keeping the on/off state under the "sHealth_switch" key in SpHelper. initView lays
 * out a title, image, label row and description, and assigns switchBtn. Turning the switch on
 * stores true at once, calls connect with the weight-write permission set, then registers a result
 * listener that overwrites both the stored flag and the switch with the outcome. Turning it off
 * disconnects and stores false. onResume copies the stored flag back into the switch, and
 * onDestroy disconnects.
 */
package com.torravel.foreign.system.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView

import app.common.data.health.samsung.SHealthConnector
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.view.activity.BaseActivity
import app.common.ui.dsl.descriptionTextStyle
import app.common.ui.dsl.labelTextStyle
import org.jetbrains.anko.linearLayout

import com.torravel.foreign.other.widget.switchbutton.SwitchButton
import com.dravanex.welmenix.R
import com.samsung.android.sdk.healthdata.HealthPermissionManager

import org.jetbrains.anko.*

/**
 * 三星health
 */
class SHealthActivity: BaseActivity() {

    companion object Factory {
        fun createIntent(context: Context): Intent{
            return Intent(context,SHealthActivity::class.java)
        }
    }

    // Holds a single permission, write access to the weight data type, built on first use and
    // passed to connect.
    private val pmsKeySet: Set<HealthPermissionManager.PermissionKey> by lazy {
        setOf(HealthPermissionManager.PermissionKey(
                "com.samsung.health.weight", HealthPermissionManager.PermissionType.WRITE))
    }
    // Created on first access. That may be the disconnect call in onDestroy if the switch was
    // never turned on.
    val sHealth: SHealthConnector by lazy { SHealthConnector(this) }
    lateinit var switchBtn: SwitchButton

    override fun initView() {
        verticalLayout {
            //标题
            titleBar {
                title = context.resources.getString(R.string.samsung_health)
            }

            //健康图标
            imageView {
                imageResource = R.drawable.samsung_health_image
                scaleType = ImageView.ScaleType.CENTER
            }.lparams {
                verticalMargin = dip(30)
                gravity = Gravity.CENTER_HORIZONTAL
            }

            //应用文字，开关
            linearLayout {
                backgroundColor = Color.WHITE
                gravity = Gravity.CENTER_VERTICAL

                textView {
                    labelTextStyle()
                    text = context.resources.getString(R.string.samsung_health)
                }.lparams {
                    marginStart = dip(20)
                }

                 space().lparams {
                     weight = 1f
                 }

                //开关
                switchBtn = SwitchButton(context, null).apply {
                    setThemeColor(themeColor())
                    // Restores the last saved state, which is off when nothing has been saved yet.
                    val getIsOpen = SpHelper.getBoolean("sHealth_switch", false)
                    setChecked(getIsOpen)
                    setChangeListener(object: SwitchButton.OnChangeListener{
                        override fun onTargetChanged(id: Int, isChecked: Boolean) {
                        }

                        override fun onChanged(isChecked: Boolean) {
                            if (isChecked) {
                                switchBtn.setChecked(true)
                                // True is stored before the connection outcome is known. onResult
                                // later replaces it with the real result, so a failed or refused
                                // connection turns the switch back off.
                                SpHelper.putValue("sHealth_switch", true)
                                sHealth.connect(pmsKeySet)
                                sHealth.setResultListener(object: SHealthConnector.ResultListener{
                                    override fun onResult(result: Boolean) {
                                        SpHelper.putValue("sHealth_switch", result)
                                        switchBtn.setChecked(result)
                                    }
                                })
                            }else{
                                sHealth.disconnect()
                                switchBtn.setChecked(false)
                                SpHelper.putValue("sHealth_switch", false)
                            }
                        }
                    })
                }.lparams {
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    marginEnd = dip(20)
                }
                // The switch is built with a constructor rather than an Anko DSL call, so it has
                // to be added to this row explicitly.
                addView(switchBtn)
            }.lparams(width = matchParent, height = dip(50))

            //健康描述
            textView {
                descriptionTextStyle()
                // The description string is a format pattern, and the app name is filled into its
                // placeholder.
                text = context.resources.getString(R.string.shealth_description).format(context.getString(R.string.app_name))
            }.lparams {
                topMargin = dip(25)
                horizontalMargin = dip(20)
            }
        }
    }

    override fun onDestroy() {
        sHealth.disconnect()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Resyncs the switch with the stored flag each time the screen comes back into view. This
        // relies on initView having already assigned switchBtn, since reading the lateinit
        // property before then throws.
        refreshSwitch()
    }

    fun refreshSwitch(){
        switchBtn.setChecked(SpHelper.getBoolean("sHealth_switch", false))
    }
}
