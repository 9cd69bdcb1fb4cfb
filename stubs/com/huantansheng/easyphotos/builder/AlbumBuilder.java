/*
 * Stand-in for EasyPhotos' builder (com.huantansheng:easyphotos, not served by Maven Central): takes
 * the picker's settings; start() reports cancel, as no picker screen exists here.
 */
package com.huantansheng.easyphotos.builder;

import android.app.Activity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class AlbumBuilder {
    final Activity activity;
    final ImageEngine imageEngine;
    String fileProviderAuthority;
    int count = 1;

    public AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * The count and authority are never read here; the library's picker applies them.
     */
    public void start(SelectCallback callback) {
        callback.onCancel();
    }
}
