/*
 * Keeps a list of Picture entries, each holding a local file and, once its upload succeeds, the
 * key the uploader returned. Tapping the trailing add cell hands addTask to PhotoHandler. Each
 * chosen file is appended to the list and its upload starts at once. The host activity must pass
 * its activity results to onActivityResult (or handleActivityResult) so PhotoHandler can finish
 * the selection. Before sending, callers check isAllUploaded and read the keys with getImageUrls.
 */
package com.torravel.foreign.system.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravanex.oversea.util.QNZoneMapper;
import com.dravanex.oversea.util.file.FileUploader;
import com.torravel.foreign.base.util.DensityUtils;
import com.torravel.foreign.other.image.PhotoHandler;
import com.torravel.foreign.other.image.SelectPhotoTaskAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The pictures of a feedback, in a grid: each one the user adds (through PhotoHandler) is uploaded
 * at once, as the app's other pictures are (FileUploader); the last cell adds another while there
 * are fewer than MAX. The feedback is sent with the uploaded pictures' addresses.
 */
public class PublishImageAdapter extends BaseAdapter {
    /**
     * Upper limit on pictures; once it is reached the add cell is no longer counted.
     */
    static final int MAX = 4;
    private static final String BUCKET = "oversea-img";

    static class Picture {
        final File file;
        /**
         * Null while the upload runs; set to the returned key by the success callback.
         */
        String url;

        Picture(File file) {
            this.file = file;
        }
    }

    private final Activity activity;
    private final PhotoHandler photoHandler;
    /**
     * Pictures are added when one is selected and removed only when its upload fails.
     */
    private final List<Picture> pictures = new ArrayList<>();

    public PublishImageAdapter(Activity activity, PhotoHandler photoHandler) {
        this.activity = activity;
        this.photoHandler = photoHandler;
    }

    private final SelectPhotoTaskAdapter addTask = new SelectPhotoTaskAdapter() {
        // Absolute path of the most recently selected photo, returned by getTargetFilename; null
        // before the first selection.
        private String lastFile;

        @Override
        public void onPhotoSelected(File photo) {
            lastFile = photo.getAbsolutePath();
            final Picture picture = new Picture(photo);
            // The picture is shown before its upload finishes, so its url stays null until the
            // success callback runs.
            pictures.add(picture);
            notifyDataSetChanged();
            // The Picture object is captured rather than its index, so both callbacks reach the
            // right entry even after other pictures are added or removed.
            FileUploader.INSTANCE.uploadFile(BUCKET, photo.getAbsolutePath(), QNZoneMapper.INSTANCE.get("northAmerica"), key -> {
                picture.url = key;
                return Unit.INSTANCE;
            }, () -> {
                // The failure path moves to the UI thread before changing the list and notifying;
                // the success path only sets url, which no cell displays.
                activity.runOnUiThread(() -> {
                    pictures.remove(picture);
                    notifyDataSetChanged();
                });
                return Unit.INSTANCE;
            });
        }

        @Override
        public String getTargetFilename() {
            return lastFile;
        }
    };

    @Override
    public int getCount() {
        // One extra cell for adding while under MAX: 0 pictures give 1 cell, 3 give 4, and 4 give
        // exactly 4 with no add cell.
        return pictures.size() < MAX ? pictures.size() + 1 : pictures.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so null is returned for it.
        return position < pictures.size() ? pictures.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; its click listener is set again
        // below, since it may have been the add cell.
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
        int size = DensityUtils.dpToPx(72);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (position < pictures.size()) {
            // The image is read from the local file, so it shows whether or not the upload has
            // finished.
            cell.setImageBitmap(BitmapFactory.decodeFile(pictures.get(position).file.getAbsolutePath()));
            cell.setOnClickListener(null);
        } else {
            cell.setImageResource(android.R.drawable.ic_input_add);
            // Every tap starts a new selection with the same addTask.
            cell.setOnClickListener(v -> photoHandler.beginSelectPhoto(addTask));
        }
        return cell;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        photoHandler.onActivityResult(requestCode, resultCode, data);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /** Whether every picture added has been uploaded. */
    public boolean isAllUploaded() {
        // An empty list returns true, so a feedback with no pictures counts as ready.
        for (Picture picture : pictures) {
            if (picture.url == null) {
                return false;
            }
        }
        return true;
    }

    /** The uploaded pictures' addresses, in the order they were added. */
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        for (Picture picture : pictures) {
            // Pictures still uploading are skipped, so the list can be shorter than the grid
            // unless isAllUploaded was checked first.
            if (picture.url != null) {
                urls.add(picture.url);
            }
        }
        return urls;
    }

    public List<String> getImagePaths() {
        return getImageUrls();
    }

    public List<String> getUploadedUrls() {
        return getImageUrls();
    }
}
