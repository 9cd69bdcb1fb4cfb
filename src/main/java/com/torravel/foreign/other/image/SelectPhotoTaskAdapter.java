package com.torravel.foreign.other.image;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * What a screen does with the picture PhotoHandler got for it.
 */
public abstract class SelectPhotoTaskAdapter {

    /** The picture, saved as a file. */
    public abstract void onPhotoSelected(File photo);

    /** The file the chosen picture was kept in; null while none was chosen. */
    public abstract String getTargetFilename();

    /** An avatar: the picture is shown in the avatar view and kept as the user's avatar file. */
    public static class AvatarSelectTaskAdapter extends SelectPhotoTaskAdapter {
        private final Activity activity;
        private final ImageView avatarView;
        private String targetFilename;

        public AvatarSelectTaskAdapter(Activity activity, ImageView avatarView) {
            this.activity = activity;
            this.avatarView = avatarView;
        }

        @Override
        public void onPhotoSelected(File photo) {
            // Moved into the app's files so it is no longer a cache file. If renameTo fails, the
            // cache file is used as it is.
            File avatar = new File(activity.getFilesDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
            if (!photo.renameTo(avatar)) {
                avatar = photo;
            }
            targetFilename = avatar.getAbsolutePath();
            // Decodes the whole file at full size for the view.
            avatarView.setImageBitmap(BitmapFactory.decodeFile(targetFilename));
        }

        @Override
        public String getTargetFilename() {
            return targetFilename;
        }
    }
}
