/*
 * Looks up UI strings in JSON files bundled in the app assets. It tries a customised table first,
 * then the active language, then English. initTranslation must run first: it clears both caches,
 * sets the language and loads the "special", "main" and English "main" tables that getValue reads.
 * getModuleValue instead loads each module's tables lazily on first use and caches them by module
 * name. translationForStrings fills a found string with format arguments.
 */
package com.dravanex.oversea.util

import com.dravanex.base.utils.JsonUtils
import android.content.Context
import android.text.TextUtils
import com.google.gson.JsonObject
import com.dravanex.oversea.log.LogInterceptor
import java.io.File
import java.io.InputStreamReader

object TranslationUtil{
    /**
     * Tables are keyed by "special", "main" or a module name, and only successful loads are
     * stored, so getModuleValue reads a file that failed to load again on every call.
     */
    private val translationMap = HashMap<String, JsonObject>()
    private val defaultTranslationMap = HashMap<String, JsonObject>()
    var language = ""
    private val fileMap = mapOf(
        "main" to "h5/oversea-common/translation",
        "foodiet" to "modules/kitchen-scale-module/translation",
    )

    /**
     * Reads the whole asset "$dir/$language.json" in 1024-char chunks and returns its top-level
     * member named after the language, so de.json yields its "de" object; any read or parse error
     * is logged and gives null.
     */
    private fun getTranslationJson(context: Context, dir: String, language: String): JsonObject? {
        try {
            val stringBuilder = java.lang.StringBuilder()
            InputStreamReader(context.assets.open("$dir/$language.json")).use { inputStreamReader ->
                val buffer = CharArray(1024)
                var length: Int
                while (inputStreamReader.read(buffer).also { length = it } != -1) {
                    stringBuilder.append(buffer, 0, length)
                }
            }
            val jsonObj = JsonUtils.strToJsonObj(stringBuilder.toString())
            // The customisation file holds one block per language, so it is returned whole and the
            // caller picks the block.
            return if (language == "appSpecialTranslation") {
                jsonObj
            } else {
                if (jsonObj.has(language)) jsonObj.get(language).asJsonObject else null
            }
        } catch (ignored: Throwable) {
            LogInterceptor.logAndWriteH5("寻找翻译失败,原因:${ignored.localizedMessage}")
        }
        return null
    }

    fun getModuleValue(context: Context, module: String, key: String, defValue: String): String {
        val dir = "dist" + File.separator + fileMap[module]
        // Module "main" shares its cache slot with initTranslation, so tables loaded there are
        // reused here instead of being read again.
        var translation = translationMap[module] ?: getTranslationJson(context, dir, language)?.also { json ->
            translationMap[module] = json
        }
        if (translation?.has(key) == true) {
            return translation.get(key).asString
        }
        // A key absent from the current language falls back to the English file for the same
        // module, then to defValue.
        translation = defaultTranslationMap[module] ?: getTranslationJson(context, dir, "en")?.also { json ->
            defaultTranslationMap[module] = json
        }
        if (translation?.has(key) == true) {
            return translation.get(key).asString
        }
        return defValue
    }

    /**
     * Unlike the one-argument overload, an empty English entry is returned as is rather than
     * replaced by defValue; calls with only a key resolve to the other overload.
     */
    fun getValue(key: String, defValue: String = ""): String {
        translationMap["special"]?.apply {
            if (this.has(key)) {
                val translation = this[key].asString
                if (!translation.isNullOrEmpty()) {
                    return translation
                }
            }
        }
        translationMap["main"]?.apply {
            if (this.has(key)) {
                val translation = this[key].asString
                if (!translation.isNullOrEmpty()) {
                    return translation
                }
            }
        }
        defaultTranslationMap["main"]?.apply {
            if (this.has(key)) {
                return this[key].asString ?: defValue
            }
        }
        return defValue
    }

    fun initTranslation(context: Context, language: String) {
        translationMap.clear()
        defaultTranslationMap.clear()
        this.language = when (language) {
            // 以下语言使用英语翻译
            "da", "el", "fi", "is", "no", "sv" -> "en"
            else -> language
        }

        val dir = "dist" + File.separator + fileMap["main"]
        // 先初始化定制化
        getTranslationJson(context, dir, "appSpecialTranslation")?.apply {
            // Uses the unmapped argument, so "sv" looks for an "sv" block in the customisation
            // file before falling back to "en".
            if (has(language)) {
                translationMap["special"] = get(language).asJsonObject
            } else if (has("en")) {
                translationMap["special"] = get("en").asJsonObject
                LogInterceptor.logAndWriteH5("定制化没有指定缺少语言：$language 使用英语兜底")
            } else {
                LogInterceptor.logAndWriteH5("初始化定制化失败")

            }
        }
        // Reads the mapped language, so for "sv" this loads en.json, and the main and default
        // tables then hold the same content.
        getTranslationJson(context, dir, this.language)?.apply {
            translationMap["main"] = this
        }
        getTranslationJson(context, dir, "en")?.apply {
            defaultTranslationMap["main"] = this
        }
    }

    fun translationForStrings(key: String, vararg obj: Any): String {
        return try {
            val value = getValue(key)
            // A missing key gives "" without formatting; a format mismatch, such as too few
            // arguments, is caught and also gives "".
            if (!TextUtils.isEmpty(value)) String.format(value, *obj) else ""
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 翻译方法 找不到时返回空字符串
     *
     * @param key                   翻译key
     */
    fun getValue(key: String): String {
        val defValue = ""
        translationMap["special"]?.apply {
            if (this.has(key)) {
                val translation = this[key].asString
                if (!translation.isNullOrEmpty()) {
                    return translation
                }
            }
        }
        translationMap["main"]?.apply {
            if (this.has(key)) {
                val translation = this[key].asString
                if (!translation.isNullOrEmpty()) {
                    return translation
                }
            }
        }
        defaultTranslationMap["main"]?.apply {
            if (this.has(key)) {
                val translation = this[key].asString
                if (!translation.isNullOrEmpty()) {
                    return translation
                }
            }
        }
        return defValue
    }
}
