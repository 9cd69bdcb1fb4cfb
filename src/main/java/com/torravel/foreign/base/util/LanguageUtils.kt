package com.torravel.foreign.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import java.util.Locale

/**
 * TF's languages, with the codes the cloud and the settings use: the list the user picks from (in
 * LanguageAdapter's row order, so a row's position is its type's ordinal and the index stored under
 * sp_key_locale), the system locale, applying a locale and restarting the app in it.
 */
object LanguageUtils {

    /**
     * The order is stored as an index, so moving or inserting a type changes what saved indexes
     * mean. New types go at the end.
     */
    enum class LanguageType(@JvmField val code: String, @JvmField val locale: Locale) {
        ENGLISH_TYPE("en_US", Locale.US),
        ENGLISH_UK_TYPE("en_GB", Locale.UK),
        SPANISH_TRAD_TYPE("es", Locale("es", "ES")),
        FRANCE_TRAD_TYPE("fa", Locale.FRANCE),
        CHINESE_SIMPLE_TYPE("zh_CN", Locale.SIMPLIFIED_CHINESE),
        CHINESE_TRAD_TYPE("zh_TW", Locale.TRADITIONAL_CHINESE),
        KOREAN_TRAD_TYPE("ko", Locale.KOREA),
        JAPAN_TRAD_TYPE("jp", Locale.JAPAN),
        GERMAN_TRAD_TYPE("de", Locale.GERMANY),
        RUSSIAN_TRAD_TYPE("rus", Locale("ru", "RU")),
        PORTUGUESE_TRAD_TYPE("pt", Locale("pt", "PT")),
        ARABIC_TRAD_TYPE("ar", Locale("ar", "EG")),
        CZECH_TRAD_TYPE("csy", Locale("cs", "CZ")),
        ITALIAN_TRAD_TYPE("it", Locale.ITALY),
        TURKISH_TRAD_TYPE("tr", Locale("tr", "TR")),
        HUNGARY_TRAD_TYPE("hu", Locale("hu", "HU")),
        POLSKI_TRAD_TYPE("pl", Locale("pl", "PL")),
        ROMANIA_TRAD_TYPE("ro", Locale("ro", "RO")),
        SLOVAK_TRAD_TYPE("sk", Locale("sk", "SK")),
        THAILAND_TRAD_TYPE("th", Locale("th", "TH")),
        DUTCH_TRAD_TYPE("nl", Locale("nl", "NL"));

        /** The code the cloud and the settings store for this language. */
        @JvmField val languageCode: String = code

        companion object {
            /** The type of a stored code; an unknown code gives English. */
            @JvmStatic
            fun fromCode(code: String?): LanguageType = values().firstOrNull { it.code == code } ?: ENGLISH_TYPE

            /** The type of a stored code or of a locale's language ("ja", "ru" ...); English otherwise. */
            @JvmStatic
            fun findByCode(code: String?): LanguageType =
                values().firstOrNull { it.code == code } ?: values().firstOrNull { it.locale.language == code } ?: ENGLISH_TYPE
        }
    }

    /** The locale the system runs in (the first of its list). */
    @JvmStatic
    fun getSystemLocale(context: Context): Locale = Resources.getSystem().configuration.locales.get(0)

    /** The locale the app's resources use now. */
    @JvmStatic
    fun getLocale(context: Context): Locale = context.resources.configuration.locales.get(0)

    @JvmStatic
    fun applyLocale(context: Context, resources: Resources, locale: Locale) {
        // A copy, so the live configuration changes only through updateConfiguration.
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        // Replaces the whole locale list with this one locale.
        config.setLocales(LocaleList(locale))
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
        // String.format and the date helpers follow the default locale, so it is set too.
        Locale.setDefault(locale)
    }

    /** Starts the given screen as a new task, so every screen is built again in the new language. */
    @JvmStatic
    fun restartApp(context: Context, launcher: Class<out Activity>) {
        // CLEAR_TASK drops the task's existing screens and works only together with NEW_TASK.
        // NEW_TASK also lets a non-Activity context start it.
        val intent = Intent(context, launcher).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
