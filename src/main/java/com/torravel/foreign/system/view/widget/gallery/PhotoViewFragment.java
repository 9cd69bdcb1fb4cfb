package com.torravel.foreign.system.view.widget.gallery;

import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.torravel.foreign.other.image.ImageUtils;

import java.io.File;

/**
 * One page of the big-picture view: the picture of a file path or address. A page opened from a
 * thumbnail (its rect) can close back into it.
 */
public class PhotoViewFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_RECT = "rect";
    private static final String ARG_ANIM = "anim";
    private static final String ARG_CURRENT = "current";
    private static final String ARG_SHOW = "show";

    private ImageView imageView;

    public static PhotoViewFragment newInstance(String url, AnimationRect rect, boolean animateIn, boolean current, boolean showFlag) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putParcelable(ARG_RECT, rect);
        args.putBoolean(ARG_ANIM, animateIn);
        args.putBoolean(ARG_CURRENT, current);
        args.putBoolean(ARG_SHOW, showFlag);
        PhotoViewFragment fragment = new PhotoViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = getArguments().getString(ARG_URL);
        // A path to an existing file is decoded directly; any other text is loaded as an address
        // through ImageUtils, and null leaves the page blank.
        if (url != null && new File(url).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(url));
        } else if (url != null) {
            ImageUtils.displayImage(url, imageView, 0);
        }
        return imageView;
    }

    /** Only a page opened from a thumbnail closes back into it. */
    public boolean canAnimateClose() {
        // False until onCreateView has built the picture, and false for a page given no rect.
        return imageView != null && getArguments().getParcelable(ARG_RECT) != null;
    }

    /** Closes the picture toward its thumbnail while the background fades. */
    public void animateClose(ObjectAnimator backgroundFade) {
        // The shrink to 30% is given the fade's duration, so the picture and the background finish
        // together.
        imageView.animate().scaleX(0.3f).scaleY(0.3f).setDuration(backgroundFade.getDuration()).start();
        backgroundFade.start();
    }
}
