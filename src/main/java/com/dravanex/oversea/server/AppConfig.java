/*
 * Sets up the embedded AndServer web server's content sources and upload limits. onConfig empties
 * and re-creates a staging folder under the app's files directory. It then asks HotReloading for
 * hotfix zips and hands them to addHotfixWebsite, which unzips each into its own directory, or
 * reuses one already marked as unzipped in storage, and registers it as a storage website. Each
 * returned module and directory pair is parsed, and then the bundled /dist assets, a writable dist
 * folder and the multipart limits are set.
 */
package com.dravanex.oversea.server;

import android.content.Context;

import com.dravanex.base.qnlogutils.QNLogZipUtils;
import com.dravanex.oversea.hotfix.HotReloading;
import com.dravanex.oversea.hotfix.ZipWrapper;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.repository.StorageRepositoryImpl;
import com.dravanex.oversea.util.file.FileZipUtils;
import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.AssetsWebsite;
import com.yanzhenjie.andserver.framework.website.StorageWebsite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public class AppConfig implements WebConfig {

  /**
   * Returns one module and directory pair for each zip that ended up registered. Zips whose
   * directory could not be created or whose unzip threw are left out, so the list can be shorter
   * than the map.
   */
  private static List<Pair<String, File>> addHotfixWebsite(Context context, Delegate delegate,
      Map<String, ZipWrapper> map) {
    List<Pair<String, File>> list = new ArrayList<>();
    for (ZipWrapper zipWrapper : map.values()) {
      File file = zipWrapper.getUnzipDir(context);
      String key = "hot_reloading_unzip_prefix_" + zipWrapper.getUid();
      if (file.exists()) {
        // already unzipped successfully before: reuse the directory
        if (StorageRepositoryImpl.INSTANCE.getIntValue(key, 0, "") == 1) {
          delegate.addWebsite(new StorageWebsite(file.getAbsolutePath()));
          list.add(new Pair<>(zipWrapper.module, file));
          LogInterceptor.INSTANCE
              .logAndWriteH5("添加热更新目录：" + file.getAbsolutePath());
          continue;
        }
        // A directory without the success flag holds an earlier attempt that failed, so it is
        // removed and the zip is unzipped afresh.
        FileZipUtils.INSTANCE.deleteFile(file);
      }

      // When mkdirs returns false, this zip is skipped and nothing is logged.
      boolean mkdirs = file.mkdirs();
      if (mkdirs) {
        try {
          QNLogZipUtils.INSTANCE.unzip(zipWrapper.zip.getAbsolutePath(),
              file.getAbsolutePath());
          LogInterceptor.INSTANCE
              .logAndWriteH5("解压热更新zip：" + zipWrapper.getUid());
          HotReloading.INSTANCE
              .mergeTranslationJson(context, file);
          // The flag is written only after both the unzip and the translation merge succeed. If
          // either throws, the flag stays unset and the next start deletes the partial directory
          // at the check above.
          StorageRepositoryImpl.INSTANCE.saveValue(key, 1, "", 0, 0, 0);

          delegate.addWebsite(new StorageWebsite(file.getAbsolutePath()));
          list.add(new Pair<>(zipWrapper.module, file));
          LogInterceptor.INSTANCE
              .logAndWriteH5("添加热更新目录：" + file.getAbsolutePath());
        } catch (Exception e) {
          LogInterceptor.INSTANCE
              .logAndWriteH5("解压热更新包失败：", zipWrapper.getUid(), "cause: ",
                  e.getLocalizedMessage());
        }
      }
    }
    return list;
  }

  @Override
  public void onConfig(Context context, Delegate delegate) {
    try {
      // This directory is deleted and re-created on every configuration, so this website always
      // starts empty.
      File rootDir = new File(context.getFilesDir(), "hot_reloading_soon");
      if (rootDir.exists()) {
        FileZipUtils.INSTANCE.deleteFile(rootDir);
      }
      rootDir.mkdirs();
      delegate.addWebsite(new StorageWebsite(rootDir.getAbsolutePath()));
      try {
        // The map is cleared first, so the emptiness check below sees only entries added while
        // parsing this run's directories.
        HotReloading.INSTANCE.getHotfixMap().clear();
        Map<String, ZipWrapper> hotfixMap = HotReloading.INSTANCE.findHotfixZip(context);
        List<Pair<String, File>> map = addHotfixWebsite(context, delegate, hotfixMap);
        for (Pair<String, File> pair : map) {
          HotReloading.INSTANCE.parseHotFixJson(pair.getFirst(), pair.getSecond(), false);
        }
        if (!HotReloading.INSTANCE.getHotfixMap().isEmpty()) {
          StorageRepositoryImpl.INSTANCE
              .saveValue("local_update_clean_cache", 1, "", 0, 0, 0);
        }
      } catch (Exception e) {
        // A hotfix failure is caught here, so the dist websites and multipart limits below are
        // still configured.
        e.printStackTrace();
        LogInterceptor.INSTANCE
            .logAndWriteH5("配置热更新失败, cause: " + e.getLocalizedMessage());
      }

      delegate.addWebsite(new AssetsWebsite(context, "/dist"));

      File www = new File(context.getFilesDir(), "dist");
      if (!www.exists()) {
        www.mkdirs();
      }
      delegate.addWebsite(new StorageWebsite(www.getAbsolutePath()));

      // 20 × 1024 × 1024 = 20,971,520 bytes is the total for all files and 5,242,880 bytes the
      // limit for each file. Up to 10 × 1024 = 10,240 bytes stay in memory; larger uploads go to
      // the temp folder in the cache directory.
      Multipart config = Multipart.newBuilder()
          .allFileMaxSize(20 * 1024 * 1024)
          .fileMaxSize(5 * 1024 * 1024)
          .maxInMemorySize(10 * 1024)
          .uploadTempDir(new File(context.getCacheDir(), "_server_upload_cache_"))
          .build();
      delegate.setMultipart(config);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
