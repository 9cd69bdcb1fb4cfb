/*
 * Writes an upload into the local H5 file directory under the given file name and answers with a
 * JSON result holding its absolute filePath. The type parameter picks the decoding: "file" writes
 * raw Base64-decoded bytes, and "pdf" turns dash-separated Base64 images into one PDF. Any other
 * value, or none, saves a single Base64 image, which can also be added to the photo album. A
 * failure, whether thrown or from an image that cannot be decoded, becomes a failure result, a log
 * line and a Firebase trace.
 */
package com.dravanex.oversea.server.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.google.android.gms.common.util.Base64Utils;
import com.google.gson.JsonObject;
import com.dravanex.oversea.base.BaseApplication;
import com.dravanex.oversea.base.net.entry.BaseRespondResult;
import com.dravanex.oversea.firebase.FirebaseManager;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.server.utils.OverseaImageBase64Util;
import com.dravanex.base.utils.JsonUtils;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.annotation.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestParam;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RequestMapping(path = "/api/v1/file")
public class FileController {
    private final String TAG = "FileController";

    @RequestMapping(method = {RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE}, path = "/upload")
    public String uploadPicture(HttpRequest request, HttpResponse response
            , @RequestParam("content") String content
            , @RequestParam("fileName") String fileName
            , @RequestParam(value = "type",required = false) String type
            , @RequestParam(value = "is_save_album", required = false, defaultValue = "0") int isSaveAlbum) throws IOException {
        // content and fileName are required; is_save_album defaults to 0, and only the value 1
        // triggers the album copy.
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        JsonObject resultData = new JsonObject();
        try {
            File h5FileDir = OverseaImageBase64Util.INSTANCE.getLocalH5FileDir();
            if (!h5FileDir.exists()) {
                h5FileDir.mkdirs();
            }
            File saveFile = new File(h5FileDir, fileName);
            // The name is resolved against the directory before anything is written. A name such
            // as ../x, whose canonical path lands outside h5FileDir, throws and is reported as a
            // failure.
            if (!isInsideDir(h5FileDir, saveFile)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
            boolean state = true;
            String filePath =saveFile.getAbsolutePath();
            if("file".equals(type)){
                byte[] data = Base64Utils.decode(content);
                FileOutputStream os = new FileOutputStream(filePath);
                os.write(data);
                os.close();
            } else if("pdf".equals(type)) {
                // Images are joined with '-' in content. Empty pieces, as from a leading dash or
                // from a--b, are skipped.
                String[] split = content.split("-");
                List<Bitmap> bitmapList = new ArrayList<>();
                List<String> imageList = new ArrayList<>();
                for (String base64 : split) {
                    if (!base64.isEmpty()) {
                        Bitmap bitmap = OverseaImageBase64Util.INSTANCE.base64ToBitmap(base64);
                        // The first piece that does not decode stops the loop and marks the upload
                        // as failed, and no PDF is written.
                        if (bitmap == null) {
                            state = false;
                            break;
                        }
                        // Each image also goes to a temporary JPEG named from type plus a random
                        // UUID.
                        String cacheImagePath = OverseaImageBase64Util.INSTANCE.getImageFilePath(type + UUID.randomUUID().toString() + ".jpg");
                        OverseaImageBase64Util.INSTANCE.saveImage(cacheImagePath,bitmap);
                        imageList.add(cacheImagePath);
                        bitmapList.add(bitmap);
                    }
                }
                // A PDF is written only if every piece decoded and at least one image exists. With
                // no non-empty piece, state stays true, so success is reported for the empty file
                // created above.
                if(state&&!bitmapList.isEmpty()){
                    OverseaImageBase64Util.INSTANCE.bitmap2PDF(bitmapList,saveFile.getAbsolutePath());
                }
                //删除掉生成的临时图片文件
                for (int i = 0; i < imageList.size(); i++) {
                    // Temporary images are deleted whether or not the PDF was written.
                    OverseaImageBase64Util.INSTANCE.deleteFile(imageList.get(i));
                }
            } else {
                // Any type other than file or pdf, including a missing one, is treated as a single
                // Base64 image.
                Bitmap bitmap = OverseaImageBase64Util.INSTANCE.base64ToBitmap(content);
                if (bitmap == null) {
                    state = false;
                } else {
                    OverseaImageBase64Util.INSTANCE.saveImage(filePath, bitmap);
                    // The album copy inserts the bitmap into MediaStore under fileName, then
                    // broadcasts a media-scan intent for the saved file's content URI. After that,
                    // the saved file is deleted.
                    if(isSaveAlbum == 1) {
                        Context application = BaseApplication.Companion.getInstance();
                        Uri uri = FileProvider.getUriForFile(application, "com.dravanex.welmenix.fileprovider", saveFile);
                        MediaStore.Images.Media.insertImage(application.getContentResolver(),
                                bitmap,fileName,null);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(uri);
                        application.sendBroadcast(intent);
                        saveFile.delete();
                    }
                }
            }
            if (state) {
                baseRespondResult.setSuccess();
                resultData.addProperty("filePath", saveFile.getAbsolutePath());
                baseRespondResult.setData(resultData);
            } else {
                baseRespondResult.setFailure();
                baseRespondResult.setErrors("转化成bitmap的时候失败");
                LogInterceptor.INSTANCE.logAndWriteBle(TAG, "保存文件出错:转化成bitmap的时候失败");
                FirebaseManager.INSTANCE.recordTrace("ShareFileGetFail", "ShareFileGetFail","保存文件出错:转化成bitmap的时候失败");
            }
        } catch (Exception e) {
            baseRespondResult.setFailure();
            baseRespondResult.setErrors(e.getMessage());
            LogInterceptor.INSTANCE.logAndWriteBle(TAG, "保存文件出错:" + e.getMessage());
            FirebaseManager.INSTANCE.recordTrace("ShareFileGetFail", "ShareFileGetFail","保存文件出错:" + e.getMessage());
        }
        return JsonUtils.INSTANCE.toJson(baseRespondResult);
    }

    /**
     * Compares canonical paths so that .. segments and symbolic links are resolved first. Base
     * /data/h5 becomes /data/h5/, so /data/h5files/a.png does not start with it and is rejected,
     * while /data/h5/a.png passes.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
}
