/*
 * Shows an HtmlMask for plugin pages with 300 ms alpha fades, a blurred backdrop and image
 * picking. show and hide each cancel the running fade, start the opposite one, and register or
 * unregister the mask on the default EventBus. Each then flips showing and posts a delayed message
 * to mHandler, which runs the resume or pause callbacks. Because of the showing flag, repeated
 * calls in the same direction do nothing. pickImage sends camera and album requests to EasyPhotos
 * or, from Android 13, to PhotoSelector, and passes the chosen images to the caller's callback.
 */
package com.dravanex.oversea.mvp.mask

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.PhotoSelector
import com.dravanex.oversea.R
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.fragment.HtmlFragment
import com.dravanex.oversea.util.BlurUtils
import com.yolanda.jsbridgelib.util.GlideEngine
import com.dravanex.oversea.util.H5ImageBean

import jp.wasabeef.blurry.Blurry

import org.greenrobot.eventbus.EventBus

class PluginMask(activity: FragmentActivity, height: Int) : HtmlMask(activity, height) {

    private val alphaInAnimator: ValueAnimator
    private val alphaOutAnimator: ValueAnimator
    /**
     * Points at whichever fade started last, so the next show or hide can cancel it before
     * starting its own.
     */
    private var alphaAnimator: ValueAnimator? = null
    /**
     * Read from a resource and used only as the delay before MASK_HIDE. The fade itself is fixed
     * at 300 ms.
     */
    val duration: Long

    init {
        alphaInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            setDuration(300)
            interpolator = LinearInterpolator()
            addUpdateListener {
                (it.animatedValue as? Float)?.run {
                    rootView.alpha = this
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    rootView.alpha = 1f
                }

                // When hide cancels a fade-in, snapping to fully visible makes the fade-out start
                // from alpha 1.
                override fun onAnimationCancel(animation: Animator) {
                    rootView.alpha = 1f
                    rootView.visibility = View.VISIBLE
                }

                override fun onAnimationStart(animation: Animator) {
                    rootView.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        alphaOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            setDuration(300)
            interpolator = LinearInterpolator()
            addUpdateListener {
                (it.animatedValue as? Float)?.run {
                    rootView.alpha = this
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    rootView.alpha = 0f
                    rootView.visibility = View.GONE
                }

                // When show cancels a fade-out, the view is set to gone first, and the fade-in's
                // start listener then makes it visible again.
                override fun onAnimationCancel(animation: Animator) {
                    rootView.alpha = 0f
                    rootView.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        duration = activity.resources.getInteger(R.integer.mask_alpha_animation_duration).toLong()
    }

    override fun show() {
        if (showing) {
            return
        }

        if (alphaAnimator?.isRunning ?: false) {
            alphaAnimator?.cancel()
        }

        alphaAnimator = alphaInAnimator
        alphaInAnimator.start()
        // hide unregisters, so each show after a hide registers again before bus actions are
        // received.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            LogInterceptor.logAndWriteBle("EventBus重新注册")
        }
        showing = true

        // Posted after 300 ms, the length of the fade-in, so the resume callbacks run once the
        // mask is fully shown.
        mHandler.sendEmptyMessageDelayed(MASK_SHOW, 300)
    }

    override fun hide() {
        if (!showing) {
            return
        }

        if (alphaAnimator?.isRunning ?: false) {
            alphaAnimator?.cancel()
        }

        alphaAnimator = alphaOutAnimator
        alphaOutAnimator.start()

        // Unregistering stops a hidden mask from reacting to bus actions.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        showing = false

        mHandler.sendEmptyMessageDelayed(MASK_HIDE, duration)
    }

    override fun load(url: String) {
        val blurView = BlurUtils.blurView
        if (blurView != null) {
            val imageView = rootView.findViewById<ImageView>(R.id.bgIv)
            Blurry.with(mContext)
                .color(Color.argb(102, 255, 255, 255))
                .radius(50)
                .sampling(1)
                .capture(blurView)
                .into(imageView)
        }
        super.load(url)
    }

    override fun pickImage(imageType: String, maxNum: Int, method: (List<H5ImageBean>) -> Unit) {

        // Only "camera" and "album" are handled. Any other imageType does nothing.
        if (imageType == "camera") {
            EasyPhotos.createCamera(mActivity, true)
                .setFileProviderAuthority(mActivity.application.packageName + ".fileprovider")
                .start(HtmlFragment.ImagePickCallBack(method))

        } else if (imageType == "album") {
            // Below Android 13 (TIRAMISU), the EasyPhotos album is used with maxNum as its limit.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                EasyPhotos.createAlbum(mActivity, false, false, GlideEngine.getInstance())
                    .setCount(maxNum)
                    .start(HtmlFragment.ImagePickCallBack(method))
            } else {
                // The mask view is detached while the picker is open and re-attached once it returns
                PhotoSelector.selectPhoto(mActivity.supportFragmentManager, { images ->
                    mActivity.window.windowManager.addView(rootView, params)
                    method.invoke(images)
                }, maxNum)
                // The view is removed as soon as the selector is launched, and the selection
                // callback adds it back with the same params before handing over the images.
                mActivity.window.windowManager.removeView(rootView)
            }

        }
    }

    override fun preload(url: String) {
        super.load(url)
    }


    /**
     * Runs on the main looper. Handling either message first removes every pending message, so
     * when MASK_SHOW and MASK_HIDE are both queued, only the first to fire runs its callbacks.
     * Returning false passes the message on to the handler's default handling.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            MASK_SHOW -> {
                clearHandler()
                mOnResumeCallback.forEach { callback ->
                    callback?.apply()
                }
            }

            MASK_HIDE -> {
                clearHandler()
                mOnPauseCallback.forEach { callback ->
                    callback?.apply()
                }
            }
        }
        false
    }

    fun clearHandler() {
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        super.onFetchBusMsg(event)
        // A blur-hidden action closes the mask with the same fade and delayed pause callbacks as a
        // direct hide.
        if (event.action == "action_blur_hidden") {
            hide()
        }
    }

    companion object {
        /**
         * These are the what codes for mHandler. MASK_SHOW runs the resume callbacks and MASK_HIDE
         * runs the pause callbacks.
         */
        const val MASK_SHOW = 1
        const val MASK_HIDE = 2
    }
}
