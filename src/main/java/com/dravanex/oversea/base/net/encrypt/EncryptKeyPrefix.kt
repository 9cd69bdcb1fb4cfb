/*
 * Exposes a fixed string prefix, assigned once when the object first initializes.
 */
package com.dravanex.oversea.base.net.encrypt

object EncryptKeyPrefix {

    val prefix: String

    init {
        prefix = "YOUR_KEY_PREFIX"
    }
}
