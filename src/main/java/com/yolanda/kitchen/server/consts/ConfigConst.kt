package com.yolanda.kitchen.server.consts

object ConfigConst {
    const val HTTP_SCHEME = "http"
    const val LOCAL_HOST = "127.0.0.1"
    const val LOCAL_SERVER_DIR = "dist"
    const val HOT_RELOADING_DIR = "hot_reloading"
    const val HOT_RELOADING_ZIP_DIR = "hot_reloading_zip"
    const val HOT_RELOADING_SOON_DIR = "hot_reloading_soon"
    const val ASSETS_DIST_DIR = "dist"
    const val ASSETS_H5_ZIP_DIR = "h5"
    const val PORT = 7200

    /**
     * These three strings look like storage keys for H5 update state; keep them unchanged or saved
     * values are lost.
     */
    const val LOCAL_UPDATE_H5_VERSION = "local_update_h5_version"
    const val LOCAL_UPDATE_CLEAN_CACHE = "local_update_clean_cache"
    const val PREPARE_UPDATE_H5_VERSION = "prepare_update_h5_version"

    const val THUMBNAIL_IMAGE_DIR = "localThumbnailImage"


    const val DEST_ZIP = "dist.zip"

    const val LATEST_UPDATE_APP_VERSION = "latest_update_app_version"


}
