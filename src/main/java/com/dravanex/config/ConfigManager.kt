package com.dravanex.config

/**
 * Holds the single Config for the process; it must be set before anything reads appConfig.
 */
object ConfigManager {
    private var _appConfig: Config? = null
    /**
     * Reading before init throws instead of returning null.
     */
    val appConfig @JvmName("appConfig") get() = _appConfig
        ?: throw Exception("ConfigManager必须在Application中初始化！")

    /** The same config, for the callers that ask for it in getter form. */
    fun getAppConfig() = appConfig

    fun init(config: Config) { _appConfig = config }
}
