/*
 * Mutable pair of a URL and a path string, both defaulting to empty.
 */
package com.dravanex.oversea.util

data class H5ImageBean(
    var url: String = "",
    var path: String = ""
)
