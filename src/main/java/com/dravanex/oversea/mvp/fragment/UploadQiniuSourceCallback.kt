/*
 * Each upload adds to a shared results list; once every source has reported, callback gets the
 * URLs in source order.
 */
package com.dravanex.oversea.mvp.fragment

/**
 * 上传资源回调
 */
internal class UploadQiniuSourceCallback(
    private val results: MutableList<Pair<Int, String>>,
    private val urls: ArrayList<String>,
    private val source: String,
    private val callback:(List<String>) -> Unit) : (String) -> Unit {
    override fun invoke(url: String) {

        // Duplicate sources all take the first matching index.
        results.add(Pair(urls.indexOf(source), url))
        if (results.size == urls.size) {
            if (results.size > 1) {
                // 排序
                results.sortBy { it.first }
            }
            callback.invoke(results.map { it.second })
        }
    }

}
