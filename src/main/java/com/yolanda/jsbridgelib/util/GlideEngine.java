/*
 * Supplies EasyPhotos with image loading through Glide, using one shared instance that is created
 * lazily on the first getInstance call. Each method starts a new Glide request bound to the given
 * context, so the load follows that context's lifecycle. Only getCacheBitmap waits for its result;
 * the other methods load asynchronously into the ImageView.
 */
package com.yolanda.jsbridgelib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Glide-backed image loading engine for EasyPhotos
 */

public class GlideEngine implements ImageEngine {

    /**
     * Stays null until the first getInstance call creates the single instance.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops a thread
        // that waited on the lock from creating a second instance.
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri uri, int width, int height) throws Exception {
        // submit(width, height) asks for a bitmap decoded at that target size. get() blocks the
        // calling thread until the load finishes and rethrows load failures, which is why the
        // method declares Exception.
        return Glide.with(context).asBitmap().load(uri)
                .submit(width, height)
                .get();
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        // asBitmap decodes a single still frame, so a GIF shows here without animation, unlike
        // loadGif.
        Glide.with(context).asBitmap().load(uri)
                .into(imageView);
    }

    @Override
    public void loadPhoto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context).load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
