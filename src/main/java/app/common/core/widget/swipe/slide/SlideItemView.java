package app.common.core.widget.swipe.slide;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that slides left under a finger: slid past a third of its width it stays open and its
 * manager is told (which offers the row's action); otherwise it springs back. A row that may not
 * slide behaves as a plain row.
 */
public class SlideItemView extends FrameLayout {
    private View content;
    private SlideManager manager;
    private boolean canSlide = true;
    private float downX;
    private boolean sliding;
    /**
     * A move shorter than this many px is a tap, not a slide.
     */
    private final int touchSlop;

    public SlideItemView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContentView(View view) {
        removeAllViews();
        content = view;
        addView(view);
    }

    public void setOnSlideListener(SlideManager manager) {
        this.manager = manager;
    }

    public void setItemCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    void close() {
        if (content != null) content.setTranslationX(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A row that may not slide never takes a touch from its children.
        if (!canSlide) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            sliding = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && downX - ev.getX() > touchSlop) {
            sliding = true;
        }
        // Once this returns true, the children get a CANCEL and the rest of the gesture comes to
        // onTouchEvent.
        return sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSlide || content == null) return super.onTouchEvent(ev);
        // Clamped to 0 or less, so the row only moves left. A finger 40px right of downX gives 0.
        float dx = Math.min(0, ev.getX() - downX);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the DOWN, so downX is set here as well.
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (-dx > touchSlop) sliding = true;
                if (sliding) content.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens only past a third of the width and rests at that third. A 900px row slid
                // 500px rests at -300.
                if (sliding && -dx > getWidth() / 3f) {
                    content.setTranslationX(-getWidth() / 3f);
                    if (manager != null) manager.onOpened(this);
                } else {
                    close();
                    // Only an unslid UP clicks the row; a CANCEL never does.
                    if (!sliding && ev.getAction() == MotionEvent.ACTION_UP) performClick();
                }
                sliding = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
