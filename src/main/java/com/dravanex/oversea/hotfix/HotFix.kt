/*
 * Immutable record pairing a version and HTML name with included pages.
 */
package com.dravanex.oversea.hotfix

data class HotFix(
    val version: String,
    val htmlName: String,
    val includePages: List<String>
)
