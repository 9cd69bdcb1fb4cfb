/*
 * Wraps Firebase Crashlytics, Analytics and Performance in one singleton. recordException rewrites
 * an exception's stack trace so that a frame keyed by reportKey comes first, then reports it.
 * logEvent turns string pairs into an Analytics Bundle. Each recordTrace overload creates, tags
 * and stops a trace in one call and adds the stored login user id. startRecordTrace and
 * endRecordTrace instead keep a named trace open in traceMap between the two calls.
 */
package com.dravanex.oversea.firebase

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import java.lang.reflect.Field

/**
 * 统计工具
 */
object FirebaseManager {

    // 存放trace的map
    private val traceMap = HashMap<String, Trace>()

    private fun setPublicParameter(trace: Trace) {
        // If the stored login id is null or empty, no userId attribute is added.
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
        if (!TextUtils.isEmpty(userId)) {
            trace.putAttribute("userId", userId)
        }
    }

    /**
     * 用来记录错误日志，非异常情况
     */
    fun recordException(reportKey: String, exception: Exception? = null) {
        // Without a caller exception, a new Exception named after reportKey is built here, so its
        // top frame is recordException itself.
        val reportedException = exception ?: Exception(reportKey)
        try {
            //更改StackTrace
            val listStackTrace = reportedException.stackTrace.toMutableList()
            val stackTraceElement = if (listStackTrace.isEmpty()) {
                StackTraceElement("", "", reportKey, 0)
            } else {
                StackTraceElement(
                    "",
                    "${listStackTrace[0].className}.${listStackTrace[0].methodName}(${listStackTrace[0].fileName}:${listStackTrace[0].lineNumber})",
                    reportKey,
                    listStackTrace[0].lineNumber
                )
            }

            listStackTrace.add(0, stackTraceElement)
            // The exception's stackTrace field is written directly through reflection, with the
            // synthetic frame at index 0.
            val stackTraceField: Field = Class.forName("java.lang.Throwable").getDeclaredField("stackTrace")
            stackTraceField.isAccessible = true
            stackTraceField.set(reportedException, listStackTrace.toTypedArray())
        } catch (e: Exception) {
            // If the rewrite fails, the exception is still reported below with its stack
            // unchanged.
            LogInterceptor.logAndWriteBle("非严重异常：${e.localizedMessage}")
        }

        FirebaseCrashlytics.getInstance().recordException(reportedException)
    }

    /**
     * 记录一次性事件
     */
    fun logEvent(context: Context, eventId: String, vararg args: Pair<String, String>) {
        val analytics = FirebaseAnalytics.getInstance(context)
        // Each pair becomes a string extra; a repeated key keeps its last value.
        val bundle = Bundle().apply {
            args.forEach {
                putString(it.first, it.second)
            }
        }
        analytics.logEvent(eventId, bundle)
    }

    /**
     * 记录有开始时间结束时间的事件
     */
    fun recordTrace(traceName: String, attributeName: String? = null, attributeValue: String? = null) {
        val trace = FirebasePerformance.getInstance().newTrace(traceName)
        trace.start()
        // The trace starts and stops within this call. An attribute is added only when both name
        // and value are non-empty, and values of 100 or more characters are cut to their first 99.
        if (!TextUtils.isEmpty(attributeName) && !TextUtils.isEmpty(attributeValue)) {
            trace.putAttribute(
                attributeName!!,
                attributeValue?.let { if (it.length < 100) it else attributeValue.substring(0, 99) })
        }
        setPublicParameter(trace)
        trace.stop()
    }

    /**
     * 开始记录
     */
    fun startRecordTrace(traceName: String): Trace {
        // A trace already held under this name is reused; otherwise a new one is created and
        // stored.
        val trace = traceMap[traceName] ?: FirebasePerformance.getInstance().newTrace(traceName).also {
            traceMap[traceName] = it
        }
        trace.start()
        return trace
    }

    /**
     * 停止记录
     */
    fun endRecordTrace(traceName: String) {
        // An unknown name does nothing. Removing the entry means a later start with the same name
        // creates a new Trace.
        traceMap[traceName]?.let { it.stop() }
        traceMap.remove(traceName)
    }

    /**
     * 记录有多个字段的事件
     */
    fun recordTrace(traceName: String, map: HashMap<String, String>) {
        val trace = FirebasePerformance.getInstance().newTrace(traceName)
        trace.start()
        map.entries.forEach {
            // A 150-character value keeps characters 0 to 98, the same cut as the single-attribute
            // overload.
            trace.putAttribute(it.key, if (it.value.length < 100) it.value else it.value.substring(0, 99))
        }
        setPublicParameter(trace)
        trace.stop()
    }
}
