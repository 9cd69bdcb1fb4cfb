/*
 * Builds Retrofit instances on top of the shared OkHttp clients and turns RxJava streams of server
 * responses into streams of payloads, with one way of mapping errors. A subclass supplies
 * createService, and service calls it once, on first access, and keeps the result. Calls then pass
 * through one of the transformers. ResultFunc unwraps a code-200 envelope or throws
 * ServerException, and HttpResultFunc converts any error through ExceptionEngine. The chosen
 * schedulers decide where the work runs: either on io with results delivered on the Android main
 * thread, or all on the calling thread.
 */
package com.dravanex.oversea.base.net

import com.google.gson.Gson
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.errors.ExceptionEngine
import com.dravanex.oversea.base.net.errors.ServerException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 服务器请求API的基类
 *
 */
abstract class ApiManager<S> {
    /**
     * This is read when retrofit and h5Retrofit are first built, so changing it afterwards does
     * not reach those cached instances. payRetrofit and upgradeRetrofit read it again on every
     * access.
     */
    open var baseUrl: String = Api.SERVER_URL

    /**
     * Built once per ApiManager instance, on first access, over the shared okHttpClient.
     */
    open val retrofit: Retrofit by lazy {
        val retrofitBuilder = Retrofit.Builder()
            .client(OkHttpClientManager.instance.okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        retrofitBuilder.build()
    }

    /**
     * h5OkHttpClient comes from the same builder method as okHttpClient, so the interceptor chain
     * is the same but the client instance is separate.
     */
    val h5Retrofit: Retrofit by lazy {
        val h5RetrofitBuilder = Retrofit.Builder()
            .client(OkHttpClientManager.instance.h5OkHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        h5RetrofitBuilder.build()
    }

    /**
     * Always uses Api.SERVER_URL, ignoring any baseUrl override.
     */
    val analysisRetrofit: Retrofit by lazy {
        val analysisRetrofitBuilder = Retrofit.Builder()
            .client(OkHttpClientManager.instance.h5OkHttpClient)
            .baseUrl(Api.SERVER_URL)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        analysisRetrofitBuilder.build()
    }

    /**
     * Builds a new Retrofit on every get, with no caching.
     */
    val payRetrofit: Retrofit
        get() {
            val retrofitBuilder = Retrofit.Builder()
                .client(OkHttpClientManager.instance.okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

            return retrofitBuilder.build()
        }

    /**
     * Builds a new Retrofit on every get, using the client that adds upgrade headers.
     */
    val upgradeRetrofit: Retrofit
        get() {
            val retrofitBuilder = Retrofit.Builder()
                .client(OkHttpClientManager.instance.upgradeOkClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

            return retrofitBuilder.build()
        }

    /**
     * 获取对应的Service
     */
    abstract val createService: () -> S
    /**
     * The JVM getter is renamed so it does not clash with the explicit getService() below.
     */
    @get:JvmName("serviceInstance")
    val service: S by lazy {
        createService()
    }

    /** The stores call the service in both forms, service and getService(). */
    fun getService(): S = service

    /**
     * 线程调度组件
     *
     */
    fun <T> currentThread(observable: Observable<BaseRespondResult<T>>): Observable<T> {
        // With trampoline on subscribe, observe and unsubscribe, the request and its result run
        // synchronously on whichever thread subscribes. Callers must therefore not subscribe on
        // the Android main thread, where network calls are refused.
        return observable
            //结果判断
            .map(ResultFunc())
            //异常处理
            .onErrorResumeNext(HttpResultFunc<T>())
            //在当前线程执行
            .observeOn(Schedulers.trampoline())
            .subscribeOn(Schedulers.trampoline())
            .unsubscribeOn(Schedulers.trampoline())
    }

    /**
     * This is for bodies that carry only a code and a message; the stream emits the same
     * BaseStateResult once the code check passes.
     */
    fun Observable<BaseStateResult>.preStateThread(): Observable<BaseStateResult> {

        return this
            .subscribeOn(Schedulers.io())
            //结果判断
            .doOnNext { httpResult ->
                if (httpResult.code != 200) {
                    // An exception thrown inside doOnNext becomes onError, which the
                    // onErrorResumeNext below then converts.
                    throw ServerException(httpResult.code, httpResult.msg)
                }
            }
            //异常处理
            .onErrorResumeNext(HttpResultFunc<BaseStateResult>())
            //调度为主线程
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
    }

    /**
     * Applies no code check, only error conversion and threading, for responses that are not
     * wrapped in an envelope.
     */
    fun <T> Observable<T>.preThread(): Observable<T> {
        return this.subscribeOn(Schedulers.io())
            .onErrorResumeNext(HttpResultFunc<T>())
            //调度为主线程
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
    }

    /**
     * subscribeOn moves the whole upstream, map included, onto io. For example, code 200 with data
     * X emits X on the main thread, while code 401 becomes ServerException(401, msg) and reaches
     * the subscriber as ExceptionEngine's converted error.
     */
    fun <T> Observable<BaseRespondResult<T>>.standardPreThread(): Observable<T> {
        return this
            //结果判断
            .map(ResultFunc())
            .subscribeOn(Schedulers.io())
            //异常处理
            .onErrorResumeNext(HttpResultFunc())
            //调度为主线程
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
    }

    /**
     * 统一处理服务器返回的数据结构
     *
     */
    private inner class ResultFunc<T> : Function<BaseRespondResult<T>, T> {

        override fun apply(httpResult: BaseRespondResult<T>): T {
            // Only code 200 counts as success.
            if (httpResult.code != 200) {
                throw ServerException(httpResult.code, httpResult.msg)
            }
            // A code-200 envelope with null data throws NullPointerException here, and that error
            // is also routed through HttpResultFunc.
            return httpResult.data!!
        }
    }

    /**
     * 处理服务器返回的异常信息
     *
     */
    private inner class HttpResultFunc<T> : Function<Throwable, Observable<T>> {
        /**
         * Returning Observable.error ends the stream with the converted throwable instead of the
         * raw one.
         */
        override fun apply(throwable: Throwable): Observable<T> {
            return Observable.error(ExceptionEngine.handleException(throwable))
        }
    }
}
