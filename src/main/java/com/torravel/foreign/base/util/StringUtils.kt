package com.torravel.foreign.base.util

import android.content.Context
import android.text.Html
import android.util.Patterns

/** TF's text helpers: formatting with string resources, and the account fields' checks. */
object StringUtils {
    @JvmStatic fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
    @JvmStatic fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    /**
     * The whole text must match Android's address pattern, so surrounding spaces fail.
     */
    @JvmStatic fun isEmail(text: CharSequence?): Boolean = !isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text!!).matches()

    /** Has the shape of an address (an @ in it), so a wrong one is told as a bad address. */
    @JvmStatic fun looksLikeEmail(text: CharSequence?): Boolean = text?.contains('@') == true
    @JvmStatic fun isEmailValid(text: CharSequence?): Boolean = isEmail(text)

    /** 6 to 16 characters. */
    @JvmStatic fun isValidPassword(password: CharSequence?): Boolean = password != null && password.length in 6..16
    @JvmStatic fun isPasswordValid(password: CharSequence?): Boolean = isValidPassword(password)

    /** True for a character outside printable ASCII (letters, digits, punctuation). */
    @JvmStatic fun containsInvalidChar(password: CharSequence?): Boolean = password?.any { it !in '!'..'~' } ?: false

    /**
     * Uses the default locale, which applyLocale sets.
     */
    @JvmStatic fun format(format: String, vararg args: Any?): String = String.format(format, *args)

    @JvmStatic fun formatString(context: Context, resId: Int, vararg args: Any?): String = context.getString(resId, *args)
    @JvmStatic fun formatWithArgs(context: Context, resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    /** The format resource filled with the texts of the argument resources. */
    @JvmStatic fun formatWithRes(context: Context, resId: Int, vararg argResIds: Int): String =
        context.getString(resId, *argResIds.map { context.getString(it) }.toTypedArray())

    /** The resource text with its styling kept. */
    @JvmStatic fun getText(context: Context, resId: Int): CharSequence = context.resources.getText(resId)

    /** The resource text read as HTML. */
    @JvmStatic fun getFormattedText(context: Context, resId: Int): CharSequence =
        Html.fromHtml(context.getString(resId), Html.FROM_HTML_MODE_LEGACY)

    /** The text with the part put in its placeholder; the caller then colours that part. */
    @JvmStatic fun highlight(text: String, part: String): String = String.format(text, part)
}
