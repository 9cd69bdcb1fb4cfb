/*
 * Carries a list of URL strings, any of which may be null, for an upload request.
 */
package com.dravanex.oversea.jsbridge.bean

data class UploadQiniuSourcebean(
    var urlList: List<String?>
)
