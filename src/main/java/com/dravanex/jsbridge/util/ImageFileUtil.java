/*
 * Provides two file helpers: a byte-for-byte copy of one file onto another, and a lookup of a
 * cache directory path that prefers external storage and falls back to the app's internal cache.
 */
package com.dravanex.jsbridge.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageFileUtil {

    public static void copy(File sourceFile, File targetFile) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];

            // write the output file
            int read;

            // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
            // bytes is written with its actual length, so the last partial chunk is not padded.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no signal and the target file may be
            // left partly written.
            e.printStackTrace();
        } finally {

            // release resource
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static String getDiskCacheDir(Context context) {
        String cachePath;
        // Fallback order: the app's external cache dir; then a path built under external storage
        // if that dir is null; then the external storage root if that path cannot be created;
        // internal cache only when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
             if (externalCacheDir != null) {
                cachePath = externalCacheDir.getPath();
            } else {
                 cachePath = Environment.getExternalStorageDirectory()
                         + "/Android/data/" + context.getPackageName() + "/cache";
            }

            File cacheFile = new File(cachePath);

            if (!cacheFile.exists()) {
                if (!cacheFile.mkdirs()) {
                    cachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
            }


        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return cachePath;
    }

}
