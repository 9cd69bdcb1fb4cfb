/*
 * Turns a stream of camera bitmaps into a fingertip heart-rate measurement that runs against a
 * countdown timer. Each analysisBitmap call stamps the frame time, then on one background thread
 * averages the frame's colour, tells the view whether a finger is detected, buffers the sample and
 * charts a filtered red value. Whenever 90 samples are buffered, it sends them with an estimated
 * frame rate to detectHeartRate and drops the oldest 30. startMeasure resets the buffers and
 * starts the timer; when the timer finishes, the last kept detection result decides between
 * measureFinished and an error dialog, while pauseMeasure and resumeMeasure gate sampling through
 * canRecord.
 */
package com.dravanex.oversea.ui.heart

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.dravanex.oversea.base.net.entry.AnalysisHeartRateBean
import com.dravanex.oversea.base.net.entry.DetectHeartRateBean
import com.dravanex.oversea.base.net.entry.MemberRecord
import com.dravanex.oversea.base.presenter.BasePresenter
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.store.AnalysisStore
import com.dravanex.oversea.store.PayStore
import com.dravanex.oversea.user.bean.HeartRateBean
import com.dravanex.oversea.util.CountDownTimerWrapper
import com.dravanex.oversea.util.FilteringAlgorithm
import io.reactivex.Observable
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.roundToInt

class MeasureHeartRatePresenter(mView: MeasureHeartRateView) : BasePresenter<MeasureHeartRateView>(mView) {

    /**
     * Latest value reported by the timer tick; startMeasure sets it to 34, so chart points appear
     * only after the first tick lowers it.
     */
    private var countDown: Int = 33
    /**
     * Stays true until the first detection window of a measurement fixes startTimestamp;
     * startMeasure sets it back to true.
     */
    private var isRemeasure = true
    private var inMeasureProcess = true
    val mStore = AnalysisStore()
    //组合结果的数据类
    data class CombinedResult(
        val heartRateResult: AnalysisHeartRateBean,
        val memberRecord: MemberRecord?
    )
    /**
     * Replaced only by detection results with a positive heart rate; the timer's finish callback
     * requires it to be non-null with code other than 1.
     */
    var lastMeasureBean: DetectHeartRateBean? = null
    /**
     * Epoch seconds of the first detection window, sent with every detection request and with the
     * final analysis.
     */
    var startTimestamp: Long = 0L
    // 存储每帧的时间戳，用于计算帧率
    private val fpsList = CopyOnWriteArrayList<Long>()
    // 存储最近3秒内的数据点
    private val rgbList = CopyOnWriteArrayList<DoubleArray>()
    /**
     * Posts view updates from the executor thread onto the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 单线程线程池
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private fun calculateBitmapAverageRGB(bitmap: Bitmap): DoubleArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

        var totalRed = 0.0
        var totalGreen = 0.0
        var totalBlue = 0.0

        for (pixel in pixels) {
            totalRed += Color.red(pixel)
            totalGreen += Color.green(pixel)
            totalBlue += Color.blue(pixel)
        }

        val totalPixels = (bitmap.width * bitmap.height).toDouble()
        return doubleArrayOf(
            String.format(Locale.US, "%.2f", totalRed / totalPixels).toDouble(),
            String.format(Locale.US, "%.2f", totalGreen / totalPixels).toDouble(),
            String.format(Locale.US, "%.2f", totalBlue / totalPixels).toDouble()
        )
    }
    /**
     * Two colour bands count as a finger: red 120–179 with green and blue at most 70, or red
     * 180–255 with green and blue at most 80. (150, 60, 50) and (200, 75, 50) pass, (150, 75, 50)
     * fails, and a red of 179.5 falls between both closed ranges.
     */
    private fun isFinger(rgb: DoubleArray):Boolean{
        return ((rgb[0] in 120.0..179.0) && (rgb[1] in 0.0..70.0) && (rgb[2] in 0.0..70.0))
                || (rgb[0] in 180.0..255.0) && (rgb[1] in 0.0..80.0) && (rgb[2] in 0.0..80.0)
    }
    @SuppressLint("CheckResult")
    private fun measureFinished(){

        val b = HeartRateBean()
        // The stored user id goes into the analysis request and the saved bean, while membership
        // is checked with the primary user's id.
        val c: String = StorageRepositoryImpl.getStringValue("current_userId", "")
        val mainUser = UserRepositoryImpl.fetchPrimaryUser()

        // 获取用户ID
        val userId = mainUser?.userId
        if (userId == null) {
            heartLog("主用户ID为空，无法判断是否是会员 直接显示失败")
            view?.showErrorDialog()
            return
        }
        val observable = mStore.analysisHeartRate(startTimestamp,c)
        // flatMap runs the member lookup only after the analysis emits; an error from either
        // request reaches the single error handler.
        val observable1 = observable.flatMap { heartRateResult ->
            PayStore.checkMemberRecord(userId).map { result ->
                CombinedResult(heartRateResult, result)
            }
        }
        observable1.subscribe({ result ->
            val heartRateResult = result.heartRateResult
            val memberRecord = result.memberRecord
            // A non-positive heart rate from the analysis is treated as a failed measurement.
            if (heartRateResult.healthMetrics.heartRate <=0){
                view?.showErrorDialog()
                return@subscribe
            }

            // 构建基础心率数据
            b.userId =  c
            b.heartRate =heartRateResult.healthMetrics.heartRate
            b.heartRateSource =4
            b.heartRateCurve = arrayOf(*heartRateResult.heartRates)
            // Truncates the epoch-seconds value to Int.
            b.timestamp = startTimestamp.toInt()
            // dataDisplayStyle is a bit set: 1 for the basic data, with 2 added for members,
            // giving 3.
            b.dataDisplayStyle = 1
            // 疲劳恢复为0时标记为不稳定测量
            if (heartRateResult.healthMetrics.fatigueRecovery == 0f){
                b.unstableMeasureFlag =1
            }

            // These defaults are only used in the non-member log line.
            val expireEndAt = memberRecord?.record?.expireEndAt ?: 0L
            val systemTimestamp = memberRecord?.systemTimestamp ?: 0

            // A null member record compares as not true, so it takes the non-member branch.
            if (memberRecord?.isActiveMember() == true) {
                // 会员用户 记录 血氧、精神压力、疲劳恢复
                b.dataDisplayStyle = b.dataDisplayStyle or 2
                b.energyIndex = heartRateResult.healthMetrics.energyIndex
                b.bloodOxygen = heartRateResult.healthMetrics.spo2
                b.stress = heartRateResult.healthMetrics.stress
                b.fatigueRecovery = heartRateResult.healthMetrics.fatigueRecovery
            } else {
                // 非会员不记录血氧、精神压力、疲劳恢复
                heartLog("非会员不记录血氧、精神压力、疲劳恢复 expireEndAt:$expireEndAt systemTimestamp:$systemTimestamp")
            }
            view?.onMeasureFinished(b)
        },{error->
            // 主接口请求失败 弹窗显示失败
            heartLog("measureFinished onError: ${error.message}")
            view?.showErrorDialog()
        })
    }

    @SuppressLint("CheckResult")
    fun analysisBitmap(bitmap: Bitmap) {
        // Stamped before the canRecord check, so frames received while paused still count toward
        // the frame-rate estimate.
        fpsList.add(System.currentTimeMillis())
        if(!canRecord){
            heartLog("analysisBitmap canRecord: $canRecord")
            return
        }

        // A single thread handles frames in arrival order, so rgbList is never modified by two
        // frames at once.
        executor.execute {
            // 所有后台计算逻辑在异步线程执行
            val rgbResult = runCatching { calculateBitmapAverageRGB(bitmap) }
            rgbResult.exceptionOrNull()?.let{
                heartLog("calculateBitmapAverageRGB error: ${it.localizedMessage}")
            }
            val rgb = rgbResult.getOrNull()
            heartLog("analysisBitmap rgb: ${rgb?.joinToString(",")}")
            // 检查是否获取到有效的RGB数据
            if (rgb != null) {
                val isFinger = isFinger(rgb)
                handler.post {
                    view?.showFingerTip(isFinger)
                }
                rgbList.add(rgb)
                // 当攒够3秒的数据（约90帧）时发起检测
                if (rgbList.size == 30 * 3) {
                    // 计算FPS，超出合理范围时使用默认帧率
                    val fps = if (fpsList.size >= 2) {
                        // 计算FPS
                        val calcFps = (fpsList.size.toDouble() / ((fpsList.last() - fpsList.first()) / 1000.0))
                        // Uses the timestamp count over the elapsed span: 91 stamps over 3000 ms
                        // give about 30.3 fps, and results below 10 or above 45 fall back to 30.
                        if (calcFps < 10 || calcFps > 45) 30.0 else calcFps
                    } else {
                        30.0 // 默认帧率
                    }
                    // 创建新列表存储提取后的数据，避免直接修改原列表
                    val detectList = rgbList.map {
                        it.joinToString(",")
                    }.toTypedArray()
                    // 仅移除前30个元素
                    rgbList.subList(0, 30).clear()
                    // Only the first window of a measurement sets startTimestamp, so later windows
                    // reuse it.
                    if (isRemeasure) {
                        isRemeasure = false
                        startTimestamp = System.currentTimeMillis() / 1000
                    }
                    // 执行检测请求
                    val userObservable = Observable.create<String> { emitter ->
                        emitter.onNext(StorageRepositoryImpl.getStringValue("current_userId", ""))
                    }
                    val detectObservable = userObservable.flatMap {
                        mStore.detectHeartRate(detectList, fps.roundToInt(),startTimestamp,it )
                    }
                    detectObservable.subscribe({
                        // Non-positive results are still shown but are not kept for the final
                        // check.
                        if (it.heartRate >0){
                            lastMeasureBean = it
                        }
                        view?.showHeartRate(it)
                    },{
                        view?.showHeartRate(null)
                    })
                }
                if (countDown < 34) {
                    heartLog("isFinger: $isFinger")
                    // Non-finger frames are plotted as -1; otherwise the red mean passes through
                    // kalmanFilter and then meanFiltering on the one shared FilteringAlgorithm
                    // instance.
                    val avg = if (!isFinger) -1.0 else filteringAlgorithm.meanFiltering(filteringAlgorithm.kalmanFilter(rgb[0]))
                    // 将数据更新操作发送到主线程
                    handler.post {
                        view?.addChartData(avg)
                    }
                }
            }
        }
    }

    private val filteringAlgorithm = FilteringAlgorithm()
    /**
     * Sampling runs only while the timer is not paused and the measurement has not been paused.
     */
    val canRecord: Boolean
        get() {
            return !timerPaused && inMeasureProcess
        }
    fun pauseMeasure(){
        timer.pause()
        inMeasureProcess = false
    }
    fun resumeMeasure(){
        timer.resume()
        inMeasureProcess = true
    }
    /**
     * The tick stores and displays the remaining count; on finish, measureFinished runs only if a
     * positive-rate detection result exists whose code is not 1, otherwise the error dialog is
     * shown.
     */
    private    var timer = CountDownTimerWrapper(
        34,
        1,
        { millisUntilFinished ->
            countDown = millisUntilFinished.toInt()
            heartLog("countDown: $millisUntilFinished")
            view?.updateCountDown(millisUntilFinished)
        },
        {
            if (lastMeasureBean != null && lastMeasureBean?.code != 1){
                measureFinished()
            }else{
                view?.showErrorDialog()
            }
        }
    )
    private val timerPaused: Boolean
        get() = timer.isPaused
    /**
     * Clears both buffers and the last result, and re-arms startTimestamp, so samples and
     * timestamps from an earlier run do not carry into the new one.
     */
    fun startMeasure() {
        countDown = 34
        timer.start()
        rgbList.clear()
        fpsList.clear()
        isRemeasure = true
        lastMeasureBean = null
        inMeasureProcess = true
    }
    @SuppressLint("CheckResult")
    fun switchLayout(){
        val mainUser = UserRepositoryImpl.fetchPrimaryUser()
        // 获取用户ID
        val userId = mainUser?.userId
        if (userId == null ||userId.isEmpty()) {
            heartLog("主用户ID为空，无法判断是否是会员，直接显示非会员布局")
            view?.switchLayout(false)
            return
        }
        val observable = PayStore.checkMemberRecord(userId)
        observable.subscribe({
            // 接口请求成功
            view?.switchLayout(it.isActiveMember())
        },{
            // 接口请求失败
            heartLog("会员状态接口请求出错: ${it.message}")
            view?.switchLayout(false)
        })
    }


}
