package com.dravanex.base.qnlogutils

object QNLogConstant {
    const val TAG_BLE = "BLE"
    const val TAG_H5 = "H5"

    /** Day of a log file, also its name: "2024-05-01.txt". */
    const val FORMAT_SHORT = "yyyy-MM-dd"
    /**
     * Time stamp at the start of each log line, down to milliseconds.
     */
    const val FORMAT_LONG = "yyyy-MM-dd HH:mm:ss.SSS"

    /**
     * Standard JCA name of the HMAC-SHA1 Mac algorithm.
     */
    const val HMAC_SHA1_ALGORITHM = "HmacSHA1"

    /** Qiniu bucket and keys: placeholders, the app's own are not in the code. */
    const val NAME_SPACE = "oversea-debug"
    const val ACCESS_KEY = "YOUR_QINIU_ACCESS_KEY"
    const val SECRET_KEY = "YOUR_QINIU_SECRET_KEY"

    /**
     * Upload host setting ("host:port", plain http): when set (system property "qn.log.upload.host" by
     * default), QNLogUploader sends the zip there instead of the zone's hosts.
     */
    @JvmField
    var UPLOAD_HOST: String? = System.getProperty("qn.log.upload.host")
}
