/*
 * Stand-in for EasyPhotos (com.huantansheng:easyphotos, a photo picker UI served by JitPack only,
 * not by Maven Central): the entry points the app calls. There is no picker screen here; a started
 * camera or album ends at once as cancelled (nothing picked).
 */
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {
    private EasyPhotos() {
    }

    public static AlbumBuilder createCamera(Activity activity, boolean useFileProvider) {
        return new AlbumBuilder(activity, null);
    }

    /**
     * Both flags are ignored here; the library uses them for its picker.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean isCompressed,
                                           ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine);
    }
}
