package com.torravel.foreign.other.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * TF's image helpers: pictures recoloured in the theme colour, and pictures loaded into views
 * (through Glide).
 */
public class ImageUtils {

    /** Starts the image loader with the application, so the first picture needs no set-up. */
    public static void initImageLoader(Context context) {
        // Uses the application context, so the loader is not tied to one screen.
        Glide.get(context.getApplicationContext());
    }

    /** Loads a picture from its address into the view. */
    public static void displayImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /** Loads a picture from its address into the view, with the placeholder until it is there. */
    public static void displayImage(String url, ImageView imageView, int placeholderResId) {
        // The placeholder also stays if loading fails.
        Glide.with(imageView).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    /** Loads a picture file of this device into the view. */
    public static void loadLocalImage(String path, ImageView imageView) {
        Glide.with(imageView).load(path == null ? null : new File(path)).into(imageView);
    }

    /** A copy of the picture whose visible pixels all take the colour, each keeping its own alpha. */
    public static Bitmap replaceColorPix(int color, Bitmap src) {
        return recolour(src, color, false);
    }

    public static Bitmap replaceColorPix(Context context, int resId, int color) {
        return replaceColorPix(color, BitmapFactory.decodeResource(context.getResources(), resId));
    }

    /** As replaceColorPix, but white pixels stay white. */
    public static Bitmap replaceColorPixExceptWhite(Bitmap src, int color) {
        return recolour(src, color, true);
    }

    private static Bitmap recolour(Bitmap src, int color, boolean keepWhite) {
        // A null source gives null.
        if (src == null) return null;
        int w = src.getWidth();
        int h = src.getHeight();
        // Holds the whole picture in memory: w*h ints.
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // Only the colour's RGB is used; each pixel keeps its own alpha. For example, colour
        // 0xFF2196F3 on pixel 0x80000000 gives 0x802196F3.
        int rgb = color & 0x00FFFFFF;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int alpha = Color.alpha(p);
            // Fully transparent pixels stay as they are.
            if (alpha == 0) continue;
            // White here means RGB 0xFFFFFF at any alpha.
            if (keepWhite && (p & 0x00FFFFFF) == 0x00FFFFFF) continue;
            pixels[i] = (alpha << 24) | rgb;
        }
        // The copy is always ARGB_8888, whatever the source's config.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
