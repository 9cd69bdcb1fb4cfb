/*
 * Runs a home-screen widget that shows the primary user's latest weight measurement, converted to
 * the stored display unit, with its date and a tinted add button. Every refresh path sends each
 * widget id through updateAppWidgetAsync. That method picks a tall or normal layout from the
 * widget's size and passes a fresh RemoteViews to updateAppWidget. When a fetch is requested,
 * updateAppWidget first syncs measurements and then re-enters updateAppWidgetAsync on the main
 * dispatcher without fetching again. Otherwise it fills the texts, tint and click intents and
 * pushes the views to AppWidgetManager.
 */
package com.dravanex.oversea.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.huantansheng.easyphotos.utils.String.StringUtils
import com.dravanex.kmmsource.ParameterStruct
import com.dravanex.kmmsource.ResultStruct
import com.dravanex.kmmsource.UnitUtil
import com.dravanex.oversea.R
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.launcher.LauncherActivity
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.util.ConvertUtil
import com.dravanex.oversea.util.H5Utils
import com.dravanex.oversea.util.LanguageUtils
import com.dravanex.oversea.util.SyncUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeightProvider : AppWidgetProvider() {

    /**
     * For ACTION_APPWIDGET_UPDATE, super.onReceive already hands the ids carried in the intent to
     * onUpdate. The branch below also requests a data sync for every placed instance of this
     * provider, not only the ids in the intent.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, WeightProvider::class.java))
                appWidgetIds.forEach { appWidgetId ->
                    updateAppWidgetAsync(context, appWidgetManager, appWidgetId, true)
                }
            }
        }
    }

    /**
     * Pushes a bare layout for each id at once, so the widget shows its frame before the data is
     * in. updateAppWidgetAsync then builds a new RemoteViews with content and intents.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        appWidgetIds.forEach { appWidgetId ->
            val option = appWidgetManager.getAppWidgetOptions(appWidgetId)
            val minWidth = option.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val minHeight = option.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
            LogInterceptor.logAndWrite(TAG, "获取到的宽高：$minWidth $minHeight")
            // Example: minWidth 110 and minHeight 180 give 1.64, which picks the tall layout. A
            // zero width with a positive height gives Infinity, which is also tall. Zero for both
            // gives NaN, which fails the comparison and falls back to the normal layout.
            val ratio = minHeight / minWidth.toFloat()
            val layoutId = if (ratio > 1.25) {
                LogInterceptor.logAndWrite(TAG, "使用高布局widget_layout_tall")
                R.layout.widget_layout_tall
            } else {
                LogInterceptor.logAndWrite(TAG, "普通布局")
                R.layout.widget_layout
            }
            val views = RemoteViews(context.packageName, layoutId)
            appWidgetManager.updateAppWidget(appWidgetId, views)
            setupPendingIntents(context, views)
            updateAppWidgetAsync(context, appWidgetManager, appWidgetId)
        }
    }

    companion object {
        const val TAG = "WeightProvider"

        /**
         * Formats a millisecond timestamp in the device time zone, using the user's stored date
         * pattern.
         */
        private fun formatTimestamp(timestamp: Long): String {
            // In SimpleDateFormat, "D" means day of year and "d" means day of month, so a stored
            // "MM/DD/yyyy" is turned into "MM/dd/yyyy" before use. Locale.US fixes the digits and
            // separators whatever the device language.
            val dateFormatString = StorageRepositoryImpl.getStringValue("date_format", "yyyy/MM/dd").replace("D", "d")
            val dateFormat = SimpleDateFormat(dateFormatString, Locale.US)
            dateFormat.timeZone = TimeZone.getDefault()
            return dateFormat.format(Date(timestamp))
        }

        /**
         * Request codes 0 and 1 keep the two PendingIntents distinct. With the same code, both
         * activity intents would match and could resolve to the same PendingIntent. The add button
         * opens measuring and the background opens the weight home page.
         */
        private fun setupPendingIntents(context: Context, views: RemoteViews) {
            val addDataIntent = LauncherActivity.getCallIntent(context, H5Const.GO_MESURE_WITH_TYPE)
            val viewTrendIntent = LauncherActivity.getCallIntent(context, H5Const.WEIGHT_HOME)
            val pendingAdd = PendingIntent.getActivity(context,
                0, addDataIntent, PendingIntent.FLAG_IMMUTABLE)
            val pendingView = PendingIntent.getActivity(context,
                1, viewTrendIntent, PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.btn_add_data, pendingAdd)
            views.setOnClickPendingIntent(R.id.iv_bg, pendingView)
        }

        /**
         * Repeats the layout choice from onUpdate because every update needs a new RemoteViews for
         * the current size. shouldFetchData is false unless the caller asks for a sync.
         */
        internal fun updateAppWidgetAsync(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, shouldFetchData: Boolean = false) {
            val option = appWidgetManager.getAppWidgetOptions(appWidgetId)
            val minWidth = option.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val minHeight = option.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
            LogInterceptor.logAndWrite(TAG, "获取到的宽高：$minWidth $minHeight")
            val ratio = minHeight / minWidth.toFloat()
            val layoutId = if (ratio > 1.25) {
                LogInterceptor.logAndWrite(TAG, "使用高布局widget_layout_tall")
                R.layout.widget_layout_tall
            } else {
                LogInterceptor.logAndWrite(TAG, "普通布局")
                R.layout.widget_layout
            }
            updateAppWidget(context, appWidgetManager, appWidgetId, RemoteViews(context.packageName, layoutId), shouldFetchData)
        }

        fun updateAppWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            views: RemoteViews,
            shouldFetchData: Boolean = false
        ) {
            LogInterceptor.logAndWrite(TAG, "updateAppWidget() called with: context = $context, appWidgetManager = $appWidgetManager, appWidgetId = $appWidgetId, shouldFetchData = $shouldFetchData")
            // The early return skips the push, so no content is drawn now. Once the sync finishes,
            // the callback rebuilds the views and calls with shouldFetchData false, so the loop
            // runs only once.
            if (shouldFetchData) {
                SyncUtils.syncMeasureDataList {
                    // 完成后再次触发更新
                    CoroutineScope(Dispatchers.Main).launch {
                        updateAppWidgetAsync(context, appWidgetManager, appWidgetId)
                    }
                }
                return
            }
            val user = UserRepositoryImpl.fetchPrimaryUser()
            // Without a primary user the lookup uses an empty id. The data branch needs both a
            // user and a measurement, and anything else falls to the placeholder.
            val lastMeasureData = MeasureDataRepositoryImpl.fetchLastMeasureData(user?.userId
                ?: "")
            if (lastMeasureData != null && user != null) {
                // 更新 UI 数据
                val accuracySettings =
                    ConvertUtil.getAccuracySettings(lastMeasureData.accuracyFlag)
                // An unset unit preference falls back to stored value 1 before it is mapped to a
                // unit string.
                val targetUnit = ConvertUtil.getTargetUnit(StorageRepositoryImpl.getIntValue("weightUnit", 1))
                val paramsStruct = ParameterStruct(
                    lastMeasureData.weight,
                    accuracySettings.first,
                    accuracySettings.second,
                    targetUnit
                )

                val resultStruct: ResultStruct = UnitUtil.convert(paramsStruct)
                // The combined stone-and-pound unit is shown as "st:lb" in the label. Every other
                // unit is shown as it is.
                val showTargetUnit = if (targetUnit == "st+lb") {
                    "st:lb"
                } else {
                    targetUnit
                }
                LogInterceptor.logAndWrite(
                    TAG,
                    "数据获取成功 weight:${lastMeasureData.weight} weightUnit:${user.weightUnit} targetUnit:${targetUnit} showUnit:${showTargetUnit}"
                )
                LogInterceptor.logAndWrite(
                    TAG,
                    "accuracyFlag:${lastMeasureData.accuracyFlag} paramsStruct:${paramsStruct}  resultStruct${resultStruct}"
                )
                // A stored flag of 1 means the language follows the system, resolved from the
                // default locale's country. Otherwise the stored language name is used, with "en"
                // as the default. The chosen locale gives the localized "weight" label.
                val languageType =
                    if (StorageRepositoryImpl.getIntValue("follow_system_language_key", 0) == 1) {
                        LanguageUtils.LanguageType.getLanguageTypeByCountry(Locale.getDefault().country)
                    } else {
                        LanguageUtils.LanguageType.getLanguageTypeByName(
                            StorageRepositoryImpl.getStringValue(
                                "language", "en"
                            )
                        )
                    }
                // 设置widget内容
                views.setTextViewText(R.id.tv_unit, StringUtils.getStringForLocale(context,R.string.weight,languageType.locale )+"(" + showTargetUnit + ")")
                views.setTextViewText(R.id.tv_weight, resultStruct.calcValue)
                views.setTextViewText(
                    R.id.tv_time,
                    formatTimestamp(lastMeasureData.timeStamp * 1000)
                )
                views.setViewVisibility(R.id.tv_time, View.VISIBLE)
            } else {
                LogInterceptor.logAndWrite(TAG, "没有可用数据")
                // 无数据时显示默认信息
                views.setTextViewText(R.id.tv_weight, "- -")
                // The placeholder label is fixed English text in kg. INVISIBLE, unlike GONE, keeps
                // the time row's space, so the layout does not shift.
                views.setTextViewText(R.id.tv_unit, "weight" + "(" + "kg" + ")")
                // 隐藏时间显示
                views.setViewVisibility(R.id.tv_time, View.INVISIBLE)
            }


            // A blank theme color from H5Utils is replaced by the default green, so colorHex is
            // never blank by this point. Color.parseColor throws IllegalArgumentException on a
            // malformed hex string.
            val colorHex = H5Utils.fetchColorHexForUA().ifBlank { null } ?: "#88CC5A"
            LogInterceptor.logAndWrite(TAG, "获取到主题色：$colorHex")
            if (colorHex.isNotBlank()) {
                val color = Color.parseColor(colorHex)
                val backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.cycle_plus)
                // Returning here means the click intents are not attached and the views are never
                // pushed for this update.
                if (backgroundDrawable == null) {
                    LogInterceptor.logAndWrite(TAG, "drawable获取失败")
                    return
                }
                backgroundDrawable.setTint(color)
                // The tint is applied to a locally loaded drawable, then rasterized and sent as a
                // bitmap into the RemoteViews image.
                val iconBitmap = backgroundDrawable.toBitmap()
                views.setImageViewBitmap(R.id.btn_add_data, iconBitmap)
            }
            // The intents are attached again on every update because each push replaces the
            // widget's views, including their click handlers.
            setupPendingIntents(context, views)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        /**
         * Refreshes every placed instance from app code outside a broadcast, using the application
         * context. It reads stored data only and starts no sync.
         */
        fun updateWidgetWidget() {
            LogInterceptor.logAndWrite(TAG, "小组件方法执行")
            // 获取应用上下文
            val context = BaseApplication.instance.applicationContext
            // 获取AppWidgetManager实例
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // 获取所有WeightProvider实例的ID
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(ComponentName(context, WeightProvider::class.java))
            appWidgetIds.forEach { appWidgetId ->
                updateAppWidgetAsync(context, appWidgetManager, appWidgetId)
            }
        }
    }
}
