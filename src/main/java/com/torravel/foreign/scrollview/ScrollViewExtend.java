/*
 * A ScrollView that stops intercepting a touch gesture once its summed horizontal travel exceeds
 * its vertical travel, so child views keep horizontal drags; otherwise ScrollView's own
 * interception decides.
 */
package com.torravel.foreign.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
	private float totalDy;
	private float totalDx;
	private float lastX;
	private float lastY;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDx = totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();
			// Absolute deltas are summed over the whole gesture, so a drag of +5 then -5 in x
			// counts as 10, not 0.
			totalDx += Math.abs(curX - lastX);
			totalDy += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			// mostly horizontal drags are left to the children
			if (totalDx > totalDy)
				return false;

			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
