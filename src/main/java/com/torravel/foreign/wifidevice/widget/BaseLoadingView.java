package com.torravel.foreign.wifidevice.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A view that animates a value from 0 to 1: endlessly (startAnim()) or once over a given time
 * (startAnim(time)). The subclass draws each value, and names the view's visibility while it runs
 * (getStartMode) and once a single run has ended (getEndMode), and the repeat mode of the endless
 * run (getLoopMode, a ValueAnimator repeat mode). A single run that ends by itself tells the
 * OnAnimEndListener.
 */
public abstract class BaseLoadingView extends View {

    /** Told when a single timed run ends by itself (the Wi-Fi screen's Wi-Fi-off path). */
    public interface OnAnimEndListener {
        void onWifiClosed();
    }

    private static final long LOOP_DURATION = 1000;

    private ValueAnimator valueAnimator;
    private OnAnimEndListener animListener;
    /**
     * ValueAnimator.cancel also ends the run through onAnimationEnd. This flag tells a run ended
     * by stopAnim from one that ended by itself.
     */
    private boolean cancelled;

    public BaseLoadingView(Context context) {
        this(context, null);
    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Called from the base constructor, before the subclass's field initialisers run. A
        // subclass field set here and also initialised in its declaration is overwritten
        // afterwards.
        onInit();
    }

    protected abstract void onInit();

    protected abstract void onAnimationStart();

    protected abstract void onAnimationUpdate(ValueAnimator valueAnimator);

    protected abstract void onAnimationEnd(Animator animation);

    protected abstract int getStartMode();

    protected abstract int getEndMode();

    protected abstract int getLoopMode();

    public void setAnimListener(OnAnimEndListener listener) {
        this.animListener = listener;
    }

    public void startAnim() {
        // An INFINITE run ends only through stopAnim, so the end listener is never told.
        start(LOOP_DURATION, ValueAnimator.INFINITE);
    }

    public void startAnim(int time) {
        // A repeat count of 0 makes a single run lasting time milliseconds.
        start(time, 0);
    }

    public void stopAnim() {
        if (valueAnimator != null) {
            cancelled = true;
            valueAnimator.cancel();
            valueAnimator = null;
        }
        clearAnimation();
    }

    private void start(long duration, int repeatCount) {
        // Cancelling the previous animator ends it with cancelled set. Its end mode is not applied
        // and the listener is not told.
        stopAnim();
        // Reset after stopAnim, which has just set it.
        cancelled = false;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(getLoopMode());
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The subclass hears every end, cancelled or not; only a run that ends by itself
                // goes further.
                BaseLoadingView.this.onAnimationEnd(animation);
                if (cancelled) {
                    return;
                }
                setVisibility(getEndMode());
                if (animListener != null) {
                    animListener.onWifiClosed();
                }
            }
        });
        valueAnimator = animator;
        // Visibility is set before the animator starts, so the first frame is drawn visible.
        setVisibility(getStartMode());
        onAnimationStart();
        animator.start();
    }
}
