/*
 * Immutable value holding a failure dialog's hint, tip, left and right texts.
 */
package com.dravanex.oversea.qrcode

data class FailDialogConfig(val hint: String, val tip: String, val leftText: String, val rightText: String) {
}
