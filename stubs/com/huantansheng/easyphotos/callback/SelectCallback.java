/*
 * Stand-in for EasyPhotos' SelectCallback (com.huantansheng:easyphotos, not served by Maven
 * Central): what a picker reports.
 */
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public abstract void onCancel();
}
