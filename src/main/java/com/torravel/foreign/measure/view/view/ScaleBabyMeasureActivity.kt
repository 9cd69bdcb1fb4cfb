/*
 * Shows a live weight reading and looping rotation animations while a scale measures, and closes
 * the screen when measuring ends. Weight updates come from the KitchenBle discovery listener:
 * showWeight renders each reading, and zero readings schedule a delayed message on mHandler. That
 * message, a scan timeout or the "broadcast_baby_oneself_measure_finish" local broadcast all lead
 * to finishMeasuring, which announces "broadcast_measure_finish" and closes with a fade. bindViews
 * sets up the receiver, the views and the listener, and onDestroy removes all three.
 */
package com.torravel.foreign.measure.view.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.model.MeasuredDataModel
import com.dravanex.welmenix.R

import io.reactivex.Observable

import lib.scale.core.measure.KitchenBle
import com.torravel.foreign.base.util.UnitConverter
import lib.scale.core.measure.listener.OnDeviceDiscoveryListener
import lib.scale.core.view.background.changeColor
import lib.scale.ui.text.SpannableUtils

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.onClick

/**
 * 体重秤测量中
 *
 */

class ScaleBabyMeasureActivity : BaseActivity() {

    /**
     * Text size for the cat-unit weight span; curWeightSizeBig (35 + 5 = 40) is used for every
     * other unit.
     */
    val curWeightSize = 35
    val curWeightSizeBig = curWeightSize + 5

    companion object {
        private const val ZERO_FOR_FINISH = 100
        /**
         * Milliseconds a zero reading must last before the screen closes.
         */
        private const val FINISH_DELAY = 3_000L

        fun createIntent(context: Context) = Intent(context, ScaleBabyMeasureActivity::class.java)
    }

    lateinit var mTitleRl: RelativeLayout

    lateinit var root: LinearLayout
    lateinit var measure_state_tv: TextView
    lateinit var weight_tv: TextView
    lateinit var first_iv: ImageView
    lateinit var second_iv: ImageView
    lateinit var third_iv: ImageView
    lateinit var fourth_iv: ImageView
    lateinit var fifth_iv: ImageView


    /**
     * Lets another screen close this one through the same path as a finished measurement.
     */
    private val mReceiver = object:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action){
                "broadcast_baby_oneself_measure_finish"->{
                    finishMeasuring()
                }
            }
        }
    }

    /**
     * Returning false passes the message on to the Handler's own handleMessage after this
     * callback.
     */
    private val mHandler = Handler(Handler.Callback { message ->
        message?.let {
            when (it.what) {
                ZERO_FOR_FINISH -> {
                    KitchenBle.instance.stopDiscoveryDevice(false)
                    finishMeasuring()
                }
            }
        }
        false
    })

    private fun finishMeasuring() {
        // Sent before finish() so listeners learn measuring ended even though this screen returns
        // no result.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast_measure_finish"))
        finish()
        overridePendingTransition(R.anim.anim_default_none, R.anim.alpha_out)
    }

    override fun bindViews() {
        val filter = IntentFilter()
        filter.addAction("broadcast_baby_oneself_measure_finish")
        // Registered here and unregistered in onDestroy, so it only fires while this screen
        // exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,filter)

        mTitleRl  = findViewById<RelativeLayout>(R.id.title_rl)
        root = findViewById<LinearLayout>(R.id.root)
        measure_state_tv = findViewById<TextView>(R.id.measure_state_tv)
        weight_tv  = findViewById<TextView>(R.id.weight_tv)

        first_iv = findViewById<ImageView>(R.id.first_iv)
        second_iv = findViewById<ImageView>(R.id.second_iv)
        third_iv = findViewById<ImageView>(R.id.third_iv)
        fourth_iv = findViewById<ImageView>(R.id.fourth_iv)
        fifth_iv = findViewById<ImageView>(R.id.fifth_iv)

        // Must run after the findViewById calls because it uses the lateinit views.
        showMeasuring()
        KitchenBle.instance.setOnDeviceDiscoveryListener(object:OnDeviceDiscoveryListener{
            override fun onFinish(model: MeasuredDataModel?) {

            }

            override fun onUpdateWeight(weight: Float, stable: Boolean) {
                showWeight(weight)
                // toInt truncates, so a reading of 0.9 becomes 0 and counts as an empty scale.
                val w = weight.toInt()
                if(w == 0){
                    // Every zero reading schedules a close, and any nonzero reading cancels all
                    // pending ones, so the screen closes only after 3 s with no nonzero reading.
                    mHandler.sendEmptyMessageDelayed(ZERO_FOR_FINISH, FINISH_DELAY)
                }
                if(w != 0){
                    mHandler.removeMessages(ZERO_FOR_FINISH)
                }
            }

            override fun onConnectTimeOut(): Observable<Boolean> {
                return Observable.just(false)
            }

            override fun onScanTimeOut(): Observable<Boolean> {
                // A scan timeout closes the screen, while a connect timeout returns false and
                // leaves it open.
                finishMeasuring()
                return Observable.just(true)
            }

            override fun onBluetoothState(b: Boolean) {
            }

            override fun onScanStart() {
            }

            override fun onStableWeight(weight: Float) {
            }
        })
    }

    /**
     * 显示测量中
     */
    private fun showMeasuring() {
        root.setBackground(changeColor(themeColor,0f))
        mTitleRl.backgroundColor = themeColor
        // Tapping the title closes the screen with the same broadcast as finishMeasuring but
        // without its custom transition.
        mTitleRl.onClick {
            LocalBroadcastManager.getInstance(mTitleRl.context).sendBroadcast(Intent("broadcast_measure_finish"))
           finish()
        }
        measure_state_tv.text = getString(R.string.measure_prompt_message)
        measure_state_tv.setTextColor(resources.getColor(android.R.color.white))
        // One fade animation is shared by all six views, so its single end callback starts the
        // rotations together.
        val titleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure_alpha_delay)
        val sunRotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure_sun_rotate)
        // Keeps the sun image at its final rotation when the animation stops.
        sunRotateAnim.fillAfter = true
        val innerCircleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure_inner_circle_rotate)
        val outCircleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure_out_circle_rotate)
        titleAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                second_iv.startAnimation(sunRotateAnim)
                third_iv.startAnimation(innerCircleAnim)
                // Both inner circles share one animation object and stay in step.
                fourth_iv.startAnimation(innerCircleAnim)
                fifth_iv.startAnimation(outCircleAnim)
            }
            override fun onAnimationRepeat(animation: Animation?) {
            }
            override fun onAnimationStart(animation: Animation?) {
            }
        })
        // Each view is given the animation and then started on it.
        weight_tv.setAnimation(titleAnim)
        first_iv.setAnimation(titleAnim)
        second_iv.setAnimation(titleAnim)
        third_iv.setAnimation(titleAnim)
        fourth_iv.setAnimation(titleAnim)
        fifth_iv.setAnimation(titleAnim)
        weight_tv.startAnimation(titleAnim)
        first_iv.startAnimation(titleAnim)
        second_iv.startAnimation(titleAnim)
        third_iv.startAnimation(titleAnim)
        fourth_iv.startAnimation(titleAnim)
        fifth_iv.startAnimation(titleAnim)
    }

    fun showWeight(weight: Float) {
        // Cat units use a span with one size, and other units use a span that also sizes the unit
        // text from getUnitSize.
        if (UnitConverter.checkIsCatTimes()) {
            val sinValue = UnitConverter.getCatLockChange(
                weight,
                context
            )
            SpannableUtils.setWeightSpan(
                weight_tv,
                sinValue,
                curWeightSize,
                -1,
                18
            )
        } else {
            // The weight is first converted by get100gunit, then the unit is added to the text.
            val str = UnitConverter.getUnit(context, UnitConverter.get100gunit(context, weight))
            SpannableUtils.setWeightUnitSpan(
                weight_tv,
                str,
                curWeightSizeBig,
                -1,
                UnitConverter.getUnitSize(context),
                18
            )
        }
    }


    override fun getLayoutId() = R.layout.activity_scale_measure

    /**
     * Back is ignored, so the screen can only close on a title tap, a zero weight, a scan timeout
     * or the broadcast.
     */
    override fun onBackPressed() {
        // 测量中屏蔽返回键
    }

    override fun onDestroy() {
        // Removes the pending close and the listener so neither can reach this screen after it is
        // destroyed.
        mHandler.removeMessages(ZERO_FOR_FINISH)
        KitchenBle.instance.setOnDeviceDiscoveryListener(null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        super.onDestroy()
    }
}
