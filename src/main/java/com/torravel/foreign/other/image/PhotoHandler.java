/*
 * Lets the user get a picture from the camera or by choosing an existing image, and hands it to a
 * SelectPhotoTaskAdapter as a file in the cache directory. beginSelectPhoto stores the adapter and
 * shows a two-item dialog; the camera path first asks the OnPhotoPermissionListener for the camera
 * permission. The result comes back through the activity, which must forward its onActivityResult
 * here; only then is the picture compressed or copied into the file and delivered.
 */
package com.torravel.foreign.other.image;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.view.listener.OnItemClickListener;
import com.torravel.foreign.other.widget.dialog.ListDialog;
import com.dravanex.welmenix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Gets a picture for a screen: the user takes one with the camera (after the camera permission,
 * asked through the screen's listener) or picks one from the album; the picture, saved as a file
 * in the app's cache, goes to the task adapter the screen handed to beginSelectPhoto. The screen
 * forwards its onActivityResult here.
 */
public class PhotoHandler {
    /**
     * Two distinct request codes let onActivityResult tell a camera result from an album result
     * and ignore any other request.
     */
    public static final int REQUEST_CAMERA = 0x5101;
    public static final int REQUEST_ALBUM = 0x5102;

    public interface OnPhotoPermissionListener {
        boolean isPermissionGranted(String permission);

        Observable<Boolean> onGetPermission(String permission);
    }

    private final Activity activity;
    private final OnPhotoPermissionListener permissionListener;
    /**
     * Set by beginSelectPhoto and kept afterwards; a later call replaces it, and results arriving
     * while it is null are dropped.
     */
    private SelectPhotoTaskAdapter task;

    public PhotoHandler(Activity activity, OnPhotoPermissionListener permissionListener) {
        this.activity = activity;
        this.permissionListener = permissionListener;
    }

    /** Offers camera or album; the picture goes to task. */
    public void beginSelectPhoto(SelectPhotoTaskAdapter task) {
        this.task = task;
        new ListDialog.Builder()
                .setItems(new CharSequence[]{activity.getString(R.string.tf_take_photo), activity.getString(R.string.tf_choose_from_album)})
                .setOnItemClickListener(new OnItemClickListener<CharSequence>() {
                    @Override
                    public void onItemClick(int position, CharSequence item) {
                        // Position 0 is the camera entry; any other position opens a chooser for
                        // any image content.
                        if (position == 0) {
                            takePhoto();
                        } else {
                            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
                        }
                    }
                })
                .setContext(activity)
                .build()
                .show();
    }

    private void takePhoto() {
        final String permission = Manifest.permission.CAMERA;
        if (permissionListener.isPermissionGranted(permission)) {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            return;
        }
        // When the permission was missing, the camera starts only if the returned Observable emits
        // true; a false emission does nothing.
        permissionListener.onGetPermission(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, empty data, unrelated request codes and a missing adapter all leave
        // before any file is created.
        if (task == null || resultCode != Activity.RESULT_OK || data == null
                || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
            return;
        }
        // The millisecond time stamp gives each picture its own file name in the cache directory.
        File photo = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            if (requestCode == REQUEST_CAMERA) {
                // Without an output file the camera hands back its picture in the "data" extra.
                Bitmap bitmap = data.getParcelableExtra("data");
                if (bitmap == null) {
                    return;
                }
                // The camera's bitmap is written as JPEG at quality 90.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8192-byte chunks until read returns 0 or -1.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // Any I/O or runtime failure while writing is logged, and the adapter is not called.
            LogUtils.e("PhotoHandler", "picture not saved: " + e);
            return;
        }
        // Reached only after try-with-resources has closed the output stream, so the file is
        // complete when the adapter gets it.
        task.onPhotoSelected(photo);
    }
}
