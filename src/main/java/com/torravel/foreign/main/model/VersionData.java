/*
 * Holds an app update's version name, download URL and update flags, decides whether to offer the
 * update, and runs the prompt-then-download flow. showUpdateDialog shows a list dialog. Choosing
 * to update calls showUpgradeDialog, which shows a progress dialog, downloads the APK and opens
 * the package installer when it finishes. Declining calls notifyNewVersion, which stores a flag
 * under NEW_VERSION_KEY and broadcasts locally. hasUpdate and showUpdateDialog both read that
 * stored flag, so declining once suppresses later prompts unless the update is forced.
 */
package com.torravel.foreign.main.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core.base.common.data.net.download.http.progress.callback.DownloadCallback;
import core.base.common.data.net.download.Downloader;
import core.base.common.data.util.file.FileUtil;
import com.torravel.foreign.base.util.sp.SpHelper;
import com.torravel.foreign.base.util.ToastUtils;

import com.torravel.foreign.main.widget.UpgradeDialog;
import com.torravel.foreign.other.widget.dialog.BaseDialog;
import com.torravel.foreign.other.widget.dialog.ListDialog;
import com.dravanex.welmenix.R;

import java.io.File;

public class VersionData implements Parcelable {

    /**
     * Action of the local broadcast sent when the user declines the update.
     */
    public static final String NEW_VERSION_ACTION = "action_new_version";
    /**
     * Preference key whose stored true value records that the user declined.
     */
    public static final String NEW_VERSION_KEY = "key_new_version";
    public static final String VERSION_CODE_KEY = "key_version_code";

    public String versionName;
    public String downloadUrl;
    public boolean forceUpdate;
    public boolean updateAvailable;
    /**
     * Created anew on each showUpgradeDialog call; the cancel listener stops its download of
     * downloadUrl.
     */
    private Downloader downloader;
    private UpgradeDialog dialog;

    public VersionData() {
    }

    /**
     * Persists the declined flag first, then tells local listeners that a new version was
     * announced.
     */
    public void notifyNewVersion(Context context) {
        SpHelper.INSTANCE.put(NEW_VERSION_KEY, Boolean.TRUE, 0L, 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(NEW_VERSION_ACTION));
    }

    /**
     * A forced update always counts, and a stored decline outranks updateAvailable. Example:
     * forceUpdate false, flag stored, updateAvailable true returns false.
     */
    public boolean hasUpdate() {
        if (forceUpdate) {
            return true;
        } else if (SpHelper.INSTANCE.getBoolean(NEW_VERSION_KEY, false, 0L)) {
            return false;
        } else if (updateAvailable) {
            return true;
        } else {
            return false;
        }
    }

    public void showUpdateDialog(final Context context) {
        // Skips the prompt only when nothing is available, the user already declined, and the
        // update is not forced.
        if (!updateAvailable && SpHelper.INSTANCE.getBoolean(NEW_VERSION_KEY, false, 0L) && !forceUpdate) {
            return;
        }
        ListDialog.Builder builder = new ListDialog.Builder()
                .setTitle(versionName);
        String[] buttonText;
        // A forced update gets a single update button, so the user has no cancel option.
        if (forceUpdate) {
            buttonText = new String[]{
                    context.getResources().getString(R.string.android_download_update_immediate)};
        } else {
            buttonText = new String[]{context.getResources().getString(R.string.cancel),
                    context.getResources().getString(R.string.android_download_update_immediate)};
        }

        builder.setTextSize(15).setGravity(Gravity.START)
                .setButtonTexts(buttonText)
                .setButtonClickListener(new BaseDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int clicked) {
                        // Index 1 is the update button in the two-button case; with a forced
                        // update any click proceeds.
                        if (forceUpdate || clicked == 1) {
                            showUpgradeDialog(context);
                        } else {
                            notifyNewVersion(context);
                        }
                    }
                })
                .setContext(context);
        builder.create().show();
    }

    void showUpgradeDialog(final Context context) {
        UpgradeDialog.Builder builder = new UpgradeDialog.Builder();
        builder.setContent(versionName)
                .setDownloadUrl(downloadUrl)
                .setContext(context)
                .setNegativeText(R.string.cancel)
                .setCancelListener(new BaseDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        downloader.cancel(downloadUrl);
                    }
                });
        // The dialog is kept in the field so the download callbacks can update and dismiss it.
        dialog = builder.build();
        dialog.show();

        downloader = Downloader.create(context, null);
        // Each download writes to the same fixed file name in the download directory.
        final String apkPath = FileUtil.getDownloadDir(context) + "/ExampleApp.apk";
        downloader.download(downloadUrl, apkPath, new DownloadCallback() {
            @Override
            public void onError(Throwable e) {
                // On failure the user sees a toast and the progress dialog closes; nothing is
                // retried.
                ToastUtils.show(context, context.getResources().getString(R.string.android_download_file_failed));
                dialog.dismiss();
            }

            @Override
            public void onProgress(long progress, long total, boolean done) {
                // Multiplies before dividing so integer division keeps precision, for example 512
                // of 2048 bytes gives 25.
                int p = (int) ((progress * 100) / total);
                dialog.setProgress(p);
                if (done) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK lets a non-activity context start the installer, and the read grant
                    // lets the installer open the provider URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The URI comes from a FileProvider whose authority is the package name plus
                    // ".fileprovider", so that provider must cover the download directory.
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath)),
                            "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; each boolean is
        // stored as one byte.
        dest.writeString(this.versionName);
        dest.writeString(this.downloadUrl);
        dest.writeByte(this.forceUpdate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.updateAvailable ? (byte) 1 : (byte) 0);
    }

    protected VersionData(Parcel in) {
        this.versionName = in.readString();
        this.downloadUrl = in.readString();
        // Any nonzero byte reads back as true.
        this.forceUpdate = in.readByte() != 0;
        this.updateAvailable = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<VersionData> CREATOR = new Parcelable.Creator<VersionData>() {
        @Override
        public VersionData createFromParcel(Parcel source) {
            return new VersionData(source);
        }

        @Override
        public VersionData[] newArray(int size) {
            return new VersionData[size];
        }
    };
}
