/*
 * Supplies home-screen pieces as Kotlin function objects: factories that build a banner adapter, a
 * battery icon array and a pulsing scale animation, plus click handlers that take a nullable View.
 * Each factory call returns a fresh object, and only the message handler keeps state: the
 * ViewGroup it was built with.
 */
package app.main.ui.home.view.widget

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import app.main.ui.widget.banner.home.BannerAdapter
import com.torravel.foreign.user.view.activity.NewSystemMessageActivity
import com.dravanex.welmenix.R
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

object HomeComponents {

    object BannerAdapterProvider:Function0<BannerAdapter>{
        override fun invoke(): BannerAdapter {
            return BannerAdapter()
        }
    }

    /**
     * 电量图标资源数组
     */
    object BatteryIcons:Function0<IntArray>{
        override fun invoke(): IntArray {
            // Order runs from full to low, so index 0 is full and index 3 is low; a new array is
            // built on every call.
            return intArrayOf(R.drawable.battery_full,
                R.drawable.battery_stand,
                R.drawable.battery_center,
                R.drawable.battery_low)
        }
    }

    /**
     * 点击事件
     */
    object ClickListeners {
        object EmptyClickListener:Function1<View?, Unit>{
            override fun invoke(view: View?) {
            }

        }

        object NoActionClickListener:Function1<View?,Unit> {
            override fun invoke(view: View?) {
            }
        }

        /**
         * 点击新的系统消息
         */
        class OpenSystemMessages(private val viewGroup: ViewGroup):Function1<View?, Unit>{
            override fun invoke(view: View?) {
                // The context comes from the stored ViewGroup, not the clicked view, so a null
                // view still opens the message screen.
                viewGroup.context.startActivity(NewSystemMessageActivity.createIntent(viewGroup.context))
            }
        }
    }

    /**
     * 缩放动画：先缩小，再放大，最后恢复原大小
     */
    object PulseAnimation:Function0<AnimationSet>{
        override fun invoke(): AnimationSet {
            // Passing true makes the children share the set's interpolator.
            val set = AnimationSet(true)
            val shrink = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            shrink.duration = 1000
            set.addAnimation(shrink)
            val grow = ScaleAnimation(0.6f, 1.3f, 0.6f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            // Timeline: shrink runs 0–1000 ms, grow runs 500–1500 ms and overlaps shrink by 500
            // ms, restore runs 1500–1800 ms, and all three scale about the view's center.
            grow.startOffset = 500
            grow.duration = 1000
            set.addAnimation(grow)
            val restore = ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            restore.duration = 300
            restore.startOffset = 1500
            set.addAnimation(restore)
            return set
        }
    }

}
