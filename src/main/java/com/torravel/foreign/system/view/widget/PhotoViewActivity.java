/*
 * Shows one or more images full screen in a ViewPager, one PhotoViewFragment per page, with a
 * "current / total" counter. The static factories pack URLs, optional on-screen source rectangles,
 * a start index and share extras into an Intent, and initView reads them back, strips "-thumb"
 * from every URL and builds the pager. The adapter caches fragments by position in a shared map,
 * and onBackPressed asks the visible cached fragment to animate its close while the black
 * background fades out. createFadeInAnimator and initBackground are public and set up that same
 * black background.
 */
package com.torravel.foreign.system.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torravel.foreign.system.view.widget.gallery.AnimationRect;
import com.torravel.foreign.system.view.widget.gallery.PhotoPageTransformer;
import com.torravel.foreign.system.view.widget.gallery.PhotoViewFragment;
import com.dravanex.welmenix.R;

import com.torravel.foreign.base.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoViewActivity extends BaseActivity {


    @butterknife.BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.position)
    TextView positionTv;
    @BindView(android.R.id.content)
    View background;
    /**
     * One source rectangle per page, read from keyRectList; null when the Intent carried none, and
     * then every fragment gets a null rect.
     */
    ArrayList<AnimationRect> rects;
    List<String> urls;
    /**
     * Fragments keyed by pager position, filled by getItem and refreshed by setPrimaryItem;
     * onBackPressed looks up the current item here.
     */
    Map<Integer, PhotoViewFragment> fragments = new HashMap<>();
    /**
     * Drawable whose alpha the fade animators change; each fade replaces it with a new opaque
     * black instance.
     */
    ColorDrawable backgroundColor;
    int currentIndex;
    /**
     * Turns true after the first fragment is built, so only a fragment built before any other can
     * get the opening animation.
     */
    boolean fragmentCreated = false;
    /**
     * Passed to every fragment; false when keyShowFlag is absent.
     */
    boolean showFlag = false;
    /**
     * Extra keys shared by the factories and initView; keySingleUrl is read only when keyUrlArray
     * is absent.
     */
    public static final String keySingleUrl = "key_single_url";
    public static final String keyRectList = "key_rect_list";
    public static final String keyUrlArray = "key_url_array";
    public static final String keyIndex = "key_index";
    public static final String keyDataId = "data_id";
    public static final String keyShareType = "key_share_type";
    public static final String keyShowFlag = "key_show_flag";
    /**
     * Read from extras in initView; zero when the Intent had no share extras.
     */
    public int shareType;
    public long dataId;


    /**
     * Single image with share type, data id and show flag, and no source rectangle.
     */
    public static Intent newIntent(Context context
            , String urlPath, int shareType, long id, Boolean showFlag) {
        return new Intent(context, PhotoViewActivity.class)
                .putExtra(keySingleUrl, urlPath)
                .putExtra(keyDataId, id)
                .putExtra(keyShareType, shareType)
                .putExtra(keyShowFlag, showFlag);
    }

    public static Intent newSingleIntent(Context context, String urlPath) {
        return new Intent(context, PhotoViewActivity.class).putExtra(keySingleUrl, urlPath);
    }

    /**
     * Records the thumbnail's on-screen bounds as the only rectangle for the single page.
     */
    public static Intent newIntentWithRect(Context context, String url, ImageView view) {
        ArrayList<AnimationRect> rects = new ArrayList<>();
        rects.add(AnimationRect.fromImageView(view));
        return new Intent(context, PhotoViewActivity.class)
                .putExtra(keySingleUrl, url)
                .putExtra(keyRectList, rects);
    }

    public static Intent newIntentForUrls(Context context, ArrayList<String> urls, int index) {
        return new Intent(context, PhotoViewActivity.class)
                .putStringArrayListExtra(keyUrlArray, urls)
                .putExtra(keyIndex, index);
    }

    /**
     * views must have at least as many entries as urls, because getItem reads rects.get(position)
     * for every page.
     */
    public static Intent newIntentWithRects(Context context, List<String> urls
            , List<ImageView> views, int index) {
        ArrayList<AnimationRect> rects = new ArrayList<>();
        for (ImageView view : views) {
            rects.add(AnimationRect.fromImageView(view));
        }
        return new Intent(context, PhotoViewActivity.class)
                .putStringArrayListExtra(keyUrlArray, new ArrayList<>(urls))
                .putExtra(keyRectList, rects)
                .putExtra(keyIndex, index);
    }

    /**
     * Same extras as newIntent minus the show flag, so showFlag ends up false.
     */
    public static Intent newShareIntent(Context context, String urlPath, int shareType,
                                        long id) {
        return new Intent(context, PhotoViewActivity.class)
                .putExtra(keySingleUrl, urlPath)
                .putExtra(keyDataId, id)
                .putExtra(keyShareType, shareType);
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        // Despite its name this holds the whole URL list when keyUrlArray is present.
        List<String> singleUrl = extras.getStringArrayList(keyUrlArray);
        shareType = extras.getInt(keyShareType);
        dataId = extras.getLong(keyDataId);
        showFlag = extras.getBoolean(keyShowFlag, false);
        if (singleUrl != null) {
            // The start index is read only in list mode; single-URL mode keeps currentIndex at 0.
            currentIndex = extras.getInt(keyIndex);
        } else {
            singleUrl = Collections.singletonList(extras.getString(keySingleUrl, null));
        }
        urls = new ArrayList<>();
        // Every "-thumb" occurrence is removed, e.g. "a-thumb.jpg" becomes "a.jpg".
        for (String s : singleUrl) {
            urls.add(s.replace("-thumb", ""));
        }
        rects = getIntent().getParcelableArrayListExtra(keyRectList);
        // The adapter must be set before setCurrentItem so the requested index is within getCount.
        pager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions are zero-based, so the counter shows position + 1.
                positionTv.setText(String.valueOf(position + 1));
            }
        });
        pager.setCurrentItem(currentIndex);
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        pager.setPageTransformer(true, new PhotoPageTransformer());
        TextView sum = (TextView) findViewById(R.id.sum);
        // With a single image the counter, total and divider are all hidden.
        if (urls.size() == 1) {
            positionTv.setVisibility(View.GONE);
            sum.setVisibility(View.GONE);
            findViewById(R.id.indexDivider).setVisibility(View.GONE);
        } else {
            positionTv.setText(String.valueOf(currentIndex + 1));
            sum.setText(String.valueOf(urls.size()));
        }

    }

    /**
     * Installs opaque black only when the content view has no background, leaving an existing one
     * untouched.
     */
    public void initBackground() {
        if (background.getBackground() == null) {
            backgroundColor = new ColorDrawable(0xff000000);
            background.setBackground(backgroundColor);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.show_big_image;
    }

    @Override
    public void onBackPressed() {
        // Null when no fragment is cached for the current position; then the default back handling
        // runs.
        PhotoViewFragment f = fragments.get(pager.getCurrentItem());
        if (f != null && f.canAnimateClose()) {
            backgroundColor = new ColorDrawable(0xff000000);
            // With a single target value the animator runs alpha from the new drawable's current
            // 255 down to 0.
            ObjectAnimator fade = ObjectAnimator.ofInt(backgroundColor, "alpha", 0);
            fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Re-applying the drawable each frame shows the new alpha; the null check
                    // covers views cleared by unbinding.
                    if (background != null) {
                        background.setBackground(backgroundColor);
                    }
                }
            });
            fade.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Finishing only in onAnimationEnd keeps the activity on screen until the fade
                    // completes.
                    PhotoViewActivity.super.finish();
                    overridePendingTransition(-1, -1);
                }
            });
            f.animateClose(fade);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The drawable is installed at full alpha; once the caller starts the returned animator, alpha
     * jumps to 0 and rises to 255.
     */
    public ObjectAnimator createFadeInAnimator() {
        backgroundColor = new ColorDrawable(0xff000000);
        background.setBackground(backgroundColor);
        ObjectAnimator fade = ObjectAnimator.ofInt(backgroundColor, "alpha", 0, 255);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (background != null) {
                    background.setBackground(backgroundColor);
                }
            }
        });
        return fade;
    }


    /**
     * Caches every fragment it creates in the activity's map so other methods can reach pages by
     * position.
     */
    private class PhotoPagerAdapter extends FragmentPagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PhotoViewFragment fragment = fragments.get(position);
            if (fragment == null) {
                // Example: with currentIndex 2 the first build of position 2 gets enableAnim true,
                // while positions 1 and 3, or a later rebuild of 2, get false.
                boolean enableAnim = currentIndex == position && fragmentCreated == false;
                String url = urls.get(position);
                AnimationRect rect = rects == null ? null : rects.get(position);
                fragment = PhotoViewFragment.newInstance(url, rect, enableAnim, currentIndex == position, showFlag);
                fragmentCreated = true;
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        /**
         * Fragments restored by the FragmentManager are returned without calling getItem, so
         * recording the primary item here keeps the map in step for onBackPressed.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment) {
                fragments.put(position, (PhotoViewFragment) object);
            }
        }
    }

}
