/*
 * Wraps a required mutable list of H5ImageBean items, with no default.
 */
package com.dravanex.oversea.jsbridge.bean

import com.dravanex.oversea.util.H5ImageBean

data class PickImagebean(
    var imageList : MutableList<H5ImageBean>
)
