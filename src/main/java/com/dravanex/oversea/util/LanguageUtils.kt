package com.dravanex.oversea.util

import java.util.Locale

/** The app's languages: the code stored under "language" (and sent to H5), its Locale, its countries. */
object LanguageUtils {
    /**
     * Entry order matters: the country lookup returns the first entry listing the code. Country
     * codes are stored upper case.
     */
    enum class LanguageType(@JvmField val language: String, @JvmField val locale: Locale, vararg val countries: String) {
        /**
         * ENGLISH lists no countries, so the country lookup gives it only as the fallback.
         */
        ENGLISH("en", Locale.ENGLISH),
        CHINESE_SIMPLE("zh_CN", Locale.SIMPLIFIED_CHINESE, "CN"),
        /**
         * HK and MO resolve to traditional Chinese, not simplified.
         */
        CHINESE_TRAD("zh_TW", Locale.TRADITIONAL_CHINESE, "TW", "HK", "MO"),
        JAPANESE("ja", Locale.JAPANESE, "JP"),
        KOREAN("ko", Locale.KOREAN, "KR"),
        GERMAN("de", Locale.GERMAN, "DE", "AT", "CH", "LI"),
        FRENCH("fr", Locale.FRENCH, "FR", "BE", "LU", "MC"),
        SPANISH("es", Locale("es"), "ES", "MX", "AR", "CO", "CL", "PE", "VE"),
        ITALIAN("it", Locale.ITALIAN, "IT", "SM"),
        PORTUGUESE("pt", Locale("pt"), "PT", "BR"),
        RUSSIAN("ru", Locale("ru"), "RU", "BY", "KZ"),
        ARABIC("ar", Locale("ar"), "SA", "AE", "EG", "QA", "KW", "BH", "OM", "JO"),
        TURKISH("tr", Locale("tr"), "TR"),
        POLISH("pl", Locale("pl"), "PL"),
        DUTCH("nl", Locale("nl"), "NL"),
        CZECH("cs", Locale("cs"), "CZ"),
        SLOVAK("sk", Locale("sk"), "SK"),
        HUNGARIAN("hu", Locale("hu"), "HU"),
        ROMANIAN("ro", Locale("ro"), "RO"),
        THAI("th", Locale("th"), "TH");

        /**
         * The name lookup is an exact, case-sensitive match, so "zh_CN" matches and "zh-CN" falls
         * back to English.
         */
        companion object {
            /** The language spoken in the country; English where the app has none. */
            @JvmStatic
            fun getLanguageTypeByCountry(country: String?): LanguageType =
                entries.firstOrNull { country != null && it.countries.contains(country.uppercase()) } ?: ENGLISH

            /** The language stored under that code; English for an unknown one. */
            @JvmStatic
            fun getLanguageTypeByName(name: String?): LanguageType = entries.firstOrNull { it.language == name } ?: ENGLISH
        }
    }
}
