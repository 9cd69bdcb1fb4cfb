/*
 * Keeps one process-wide manager that exposes four lazily built OkHttp clients, each with its own
 * interceptor chain and timeouts. okHttpClient and h5OkHttpClient come from the same builder
 * method, so they are configured alike but are separate instances. Application interceptors see
 * requests in the order they were added and responses in reverse, so where logging sits relative
 * to EncryptDecryptInterceptor decides whether the logs show traffic before or after that
 * interceptor runs.
 */
package com.dravanex.oversea.base.net

import com.dravanex.oversea.base.net.interceptor.EncryptDecryptInterceptor
import com.dravanex.oversea.base.net.interceptor.HttpLoggingInterceptor
import com.dravanex.oversea.base.net.interceptor.JWTInterceptor
import com.dravanex.oversea.base.net.interceptor.MemberInterceptor
import com.dravanex.oversea.base.net.interceptor.PublicHeadersInterceptor
import com.dravanex.oversea.base.net.interceptor.PublicParamsInterceptor
import com.dravanex.oversea.base.net.interceptor.UpgradeHeadersInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * OkHttpClient管理类
 */
class OkHttpClientManager private constructor() {

    /**
     * Kotlin's default lazy is synchronized, so each client is built once even under concurrent
     * first access.
     */
    val okHttpClient: OkHttpClient by lazy { buildOkHttpClient() }
    val h5OkHttpClient: OkHttpClient by lazy { buildOkHttpClient() }
    val upgradeOkClient: OkHttpClient by lazy { buildUpgradeOkHttpClient() }
    val otherOkHttpClient: OkHttpClient by lazy { buildOtherOkHttpClient() }

    /**
     * Requests pass Member, EncryptDecrypt, PublicHeaders, PublicParams, JWT and then logging, so
     * logging sees the request as all earlier interceptors left it and sees the response before
     * they handle it.
     */
    private fun buildOkHttpClient(): OkHttpClient {
        val mOkHttpBuilder = OkHttpClient.Builder()

        mOkHttpBuilder.addInterceptor(MemberInterceptor())
        mOkHttpBuilder.addInterceptor(EncryptDecryptInterceptor())
        mOkHttpBuilder.addInterceptor(PublicHeadersInterceptor())
        mOkHttpBuilder.addInterceptor(PublicParamsInterceptor())
        mOkHttpBuilder.addInterceptor(JWTInterceptor())
        //超时设置
        mOkHttpBuilder.connectTimeout(OVER_TIME, TimeUnit.SECONDS)
        mOkHttpBuilder.readTimeout(OVER_TIME, TimeUnit.SECONDS)
        //log拦截器
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        mOkHttpBuilder.addInterceptor(loggingInterceptor)

        return mOkHttpBuilder.build()
    }

    /**
     * Here logging is added before EncryptDecryptInterceptor, so the order relative to encryption
     * is the opposite of buildOkHttpClient.
     */
    private fun buildOtherOkHttpClient(): OkHttpClient {
        val othersOKHttpBuilder = OkHttpClient.Builder()

        //log拦截器
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        othersOKHttpBuilder.addInterceptor(loggingInterceptor)

        //超时设置
        othersOKHttpBuilder.connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
        othersOKHttpBuilder.readTimeout(READ_TIME, TimeUnit.SECONDS)

        othersOKHttpBuilder.addInterceptor(EncryptDecryptInterceptor())

        return othersOKHttpBuilder.build()
    }

    private fun buildUpgradeOkHttpClient(): OkHttpClient {
        val OKUpgradeHeaderHttpBuilder = OkHttpClient.Builder()
        // Upgrade headers are added first, then Member and logging, and encryption comes last.
        OKUpgradeHeaderHttpBuilder.addInterceptor(UpgradeHeadersInterceptor())

        //log拦截器
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        OKUpgradeHeaderHttpBuilder.addInterceptor(MemberInterceptor())
        OKUpgradeHeaderHttpBuilder.addInterceptor(loggingInterceptor)

        //超时设置
        OKUpgradeHeaderHttpBuilder.connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
        OKUpgradeHeaderHttpBuilder.readTimeout(READ_TIME, TimeUnit.SECONDS)
        OKUpgradeHeaderHttpBuilder.addInterceptor(EncryptDecryptInterceptor())

        return OKUpgradeHeaderHttpBuilder.build()
    }

    /**
     * 静态内部类单例模式
     *
     */
    private object Inner {

        /**
         * The JVM creates this on first access to Inner, only once.
         */
        val instance: OkHttpClientManager = OkHttpClientManager()
    }

    companion object {
        val instance: OkHttpClientManager
            get() = Inner.instance
        /**
         * Value in seconds, used for the main clients.
         */
        const val OVER_TIME = 60L
        /**
         * Value in seconds, used for the other and upgrade clients.
         */
        const val CONNECT_TIME = 15L
        const val READ_TIME = 15L
    }
}
