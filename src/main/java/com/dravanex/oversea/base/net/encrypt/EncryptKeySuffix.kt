/*
 * Exposes a fixed string suffix, assigned once when the object first initializes.
 */
package com.dravanex.oversea.base.net.encrypt

object EncryptKeySuffix {
    val suffix: String

    init {
        suffix = "YOUR_KEY_SUFFIX"
    }
}
