package com.torravel.foreign.system.view.widget.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** The picture pager's page change: the page leaving fades and shrinks a little. */
public class PhotoPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // The distance from the centre is capped at one page. At position 0.5 the page is at alpha
        // 0.75 and scale 0.95; at 1 or beyond it is at 0.5 and 0.9.
        float offset = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - offset * 0.5f);
        page.setScaleX(1f - offset * 0.1f);
        page.setScaleY(1f - offset * 0.1f);
    }
}
