/*
 * Connects the app to Google Fit. It signs in a Google account, gets write access for weight and
 * body-fat data, and uploads the logged-in user's measurements to the Fitness history. signIn
 * launches sign-in with GOOGLE_SIGN_IN, and handleSignInResult takes the activity result for
 * either request code. On success it calls subscribeGoogleFit, which either asks for the Fit
 * permissions (their result comes back through handleSignInResult) or stores GOOGLE_FIT_SWITCH as
 * 1 and tells ThirdUploadManager's listener. uploadData filters the records, turns seconds into
 * milliseconds, builds DataSets through fetchFitnessData and writes isUploadGoogleFit back from
 * the asynchronous insert callbacks.
 */
package com.dravanex.oversea.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.dravanex.base.qnlogutils.QNLogConstant
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean
import com.dravanex.oversea.user.bean.MeasureDataBean
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object NewGoogleFit {

    //认证请求码
    const val GOOGLE_SIGN_IN = 101
    /**
     * handleSignInResult treats both codes the same way and only checks that the request code is
     * one of this pair.
     */
    const val GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 102//这两次请求码不能相同

    const val TAG = "NewGoogleFit"
    /**
     * These two strings become the stream names of the data sources that fetchFitnessData builds
     * for each upload.
     */
    const val WEIGHT = "weight"
    const val BODY_FAT_PERCENTAGE = "body_fat_percentage"

    /**
     * the results of the call are returned to your app
     */
    fun handleSignInResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, TAG, "GoogleFit handleSignInResult: $requestCode")
        try {
            // Any other request code is ignored with no logging beyond the entry line.
            if (requestCode == GOOGLE_SIGN_IN || requestCode == GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    // A permission result with RESULT_OK is also read as a sign-in intent. If that
                    // read fails, getResult throws an ApiException, which the catch below only
                    // logs, and the switch is left unchanged.
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    val googleSignInAccount: GoogleSignInAccount? =
                        task.getResult(ApiException::class.java)
                    val email = googleSignInAccount?.email
                    QNLoggerUtils.recordLog(
                        QNLogConstant.TAG_BLE,
                        TAG,
                        "GoogleFit 登录成功结果：${googleSignInAccount?.account}----$email"
                    )
                    // Rechecks the permissions instead of trusting the result. The switch is only
                    // turned on once hasPermissions confirms both write scopes.
                    subscribeGoogleFit(fragment)
                } else {
                    //未开启，登录不成功
                    StorageRepositoryImpl.saveValue("GOOGLE_FIT_SWITCH", 0)
                    ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_DISABLE)
                    // If the fragment is detached, the activity is null and the disconnect is
                    // skipped.
                    fragment.activity?.let { disconnect(it) }
                    QNLoggerUtils.recordLog(
                        QNLogConstant.TAG_BLE,
                        TAG,
                        "GoogleFit 登录返回的result显示不成功：${resultCode}"
                    )
                    FirebaseManager.recordTrace("ThirdSyncGooglefitAuthFail","authFail",resultCode.toString())
                }

            }
        } catch (e: ApiException) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, TAG, "GoogleFit signInResult:failed code=" + e.statusCode)
        }

    }

    fun disconnect(activity: Activity) {
        // Does nothing when no Google account has signed in. The Task returned by disableFit is
        // not observed, so its outcome is unknown here.
        val signInAccount: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(activity)
        signInAccount?.let { account ->
            Fitness.getConfigClient(activity, account).disableFit()
        }
    }

    fun hasGoogleService(context: Context): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Only SUCCESS counts as available. Missing, outdated or disabled Play services all return
        // false.
        val code = googleApiAvailability.isGooglePlayServicesAvailable(context)
        return code == ConnectionResult.SUCCESS
    }

    fun fetchGoogleFitAccount(context: Context): GoogleSignInAccount? {
        // Uses the same two write scopes as mFitnessOptions. The account is returned without
        // checking whether those scopes are granted; subscribeGoogleFit does that check.
        val fitnessOptions = FitnessOptions.builder()
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_BODY_FAT_PERCENTAGE, FitnessOptions.ACCESS_WRITE)
            .build()
        val googleSignInAccount = GoogleSignIn.getAccountForExtension(
            context,
            fitnessOptions
        )
        return googleSignInAccount
    }

    /**
     * 1 登录 Google 账号
     */
    fun signIn(fragment: Fragment) {
        // Asks only for the default sign-in plus email. The Fit scopes are requested later in
        // subscribeGoogleFit.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                .build()
        // With no context (fragment not attached), no sign-in is started and no result will
        // arrive.
        fragment.context?.let {
            val googleSignInClient = GoogleSignIn.getClient(it, gso)
            val signInIntent = googleSignInClient.signInIntent
            fragment.startActivityForResult(signInIntent, GOOGLE_SIGN_IN)
        }
    }

    /**
     * 2 订阅当前要上传数据类型
     *  获取 GoogleFit 账号，判断账号是否有对应权限。 若没有对应权限，则请求 权限， 否则订阅 GoogleFit
     */
    fun subscribeGoogleFit(fragment: Fragment) {
        fragment.context?.let { context ->
            val fitness = GoogleSignIn.getAccountForExtension(context, mFitnessOptions)
            if (!GoogleSignIn.hasPermissions(
                    fitness,
                    mFitnessOptions
                )
            ) {
                // The consent result returns with GOOGLE_FIT_PERMISSIONS_REQUEST_CODE.
                // handleSignInResult then calls this method again to confirm the grant.
                GoogleSignIn.requestPermissions(
                    fragment, GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                    fitness, mFitnessOptions
                )
            } else {
                StorageRepositoryImpl.saveValue("GOOGLE_FIT_SWITCH", 1)
                ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_ENABLE)
            }
        }
    }

    /**
     * 上传数据
     */
    fun uploadData(context: Context, list: List<MeasureDataBean>, list2: List<BodyfatCalculationDataBean>) {
        // With no stored id this is "", so only records whose userId is also "" pass the filter.
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
        // Keeps only the logged-in user's records with a positive timestamp. Other users' records
        // are just logged, and bad timestamps are reported to Firebase.
        val userList = list.filter { measureDataBean ->
            var isValid = true
            if (userId != measureDataBean.userId) {
                isValid = false
                LogInterceptor.logAndWriteBle(TAG, "当前为子用户测量，不上传数据到GoogleFit")
            } else if (measureDataBean.timeStamp <= 0) {
                isValid = false
                FirebaseManager.recordException(TAG, Exception("uploadData测量数据时间戳出现异常：$measureDataBean"))
            }
            isValid
        }

        // Same filter for the calculation records. These records add body-fat points only, never
        // weight.
        val weightList2= list2.filter {
            var isValid = true
            if (userId != it.userId) {
                isValid = false
                LogInterceptor.logAndWriteBle(TAG, "当前为子用户测量，不上传数据到GoogleFit")
            } else if (it.timestamp <= 0) {
                isValid = false
                FirebaseManager.recordException(TAG, Exception("uploadData测量数据时间戳出现异常2：$it"))
            }
            isValid
        }

        // Nothing is sent, and no flag is changed, when both filtered lists are empty.
        if (userList.isEmpty() && weightList2.isEmpty()) return
        val fitness = GoogleSignIn.getAccountForExtension(context, mFitnessOptions)
        //上传体重
        val weightList = userList.map {
            // Timestamps are stored in seconds and Fit needs milliseconds, so 12345 s becomes
            // 12345000 ms.
            Pair(it.timeStamp * 1000, it.weight.toFloat())
        }
        if (weightList.isNotEmpty()) {
            // The outcome of the weight insert sets isUploadGoogleFit on every filtered
            // measurement record.
            uploadWeight(context, fitness, weightList) {
                isDataUploadSuccess(userList, it)
            }
        }
        //上传体脂
        val bodyFatList1 = userList.map {
            Pair(it.timeStamp * 1000, it.bodyfat.toFloat())
        }.toMutableList()
        val bodyFatList2 = weightList2.map {
            Pair(it.timestamp * 1000, it.bodyfat.toFloat())
        }
        bodyFatList1.addAll(bodyFatList2)
        if (bodyFatList1.isNotEmpty()) {
            // The measurement records are flagged again by the body-fat result. Both inserts run
            // asynchronously, so the callback that finishes last decides their final flag.
            // Calculation records depend only on this insert.
            uploadBodyfat(context, fitness, bodyFatList1) {
                isDataUploadSuccess(userList, it)
                isDataUploadSuccess2(weightList2,it)
            }
        }
    }

    /**
     * Looks up each record again by userId and timeStamp, then saves it with flag 1 on success or
     * 0 on failure. Records the repository no longer returns are skipped.
     */
    private fun isDataUploadSuccess(
        list: List<MeasureDataBean>,
        success: Boolean
    ) {
        list.forEach {
            val data = MeasureDataRepositoryImpl.fetchMeasureData(it.userId, it.timeStamp)
            data?.let {
                data.isUploadGoogleFit = if (success) 1 else 0
                MeasureDataRepositoryImpl.saveMeasureData(it)
            }
        }
    }

    /**
     * Does the same for calculation records, keyed by userId and timestamp.
     */
    private fun isDataUploadSuccess2(
        list: List<BodyfatCalculationDataBean>,
        success: Boolean
    ) {
        list.forEach {
            val data=BodyfatCalculationDataRepositoryImpl.fetchBodyfatCalculation(it.userId,it.timestamp)
            data?.let {
                data.isUploadGoogleFit=if (success) 1 else 0
                BodyfatCalculationDataRepositoryImpl.saveBodyfatCalculation(data)
            }
        }
    }

    /**
     * 上传数据--体脂
     */
    private fun uploadBodyfat(
        context: Context,
        account: GoogleSignInAccount,
        list: List<Pair<Long, Float>>,//时间戳毫秒数，体脂值
        callback: (Boolean) -> Unit
    ) {
        // The whole list goes in one insertData call, so success or failure applies to every point
        // in the batch together.
        Fitness.getHistoryClient(context, account)
            .insertData(
                fetchFitnessData(
                    context,
                    list,
                    DataType.TYPE_BODY_FAT_PERCENTAGE,
                    BODY_FAT_PERCENTAGE,
                    Field.FIELD_PERCENTAGE
                )
            ).addOnSuccessListener {
                QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, TAG, "体脂数据上传成功 $list")
                callback(true)
            }
            .addOnFailureListener {
                QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, TAG, "体脂数据上传失败: $it")
                callback(false)
                // The failure trace is recorded after the callback has already updated the stored
                // flags.
                FirebaseManager.recordTrace("ThirdSyncGooglefitSyncDataFail","uploadDataFail",it.localizedMessage ?: it.toString())
            }
    }

    /**
     * 上传数据--体重
     */
    private fun uploadWeight(
        context: Context,
        account: GoogleSignInAccount,
        list: List<Pair<Long, Float>>,
        callback: (Boolean) -> Unit
    ) {

        // Weight insert with the same batch behaviour as uploadBodyfat: one call for all points
        // and one callback result.
        Fitness.getHistoryClient(context, account)
            .insertData(
                fetchFitnessData(
                    context,
                    list,
                    DataType.TYPE_WEIGHT,
                    WEIGHT,
                    Field.FIELD_WEIGHT
                )
            ).addOnSuccessListener {
                QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, TAG, "体重数据上传成功 $list")
                callback(true)
            }
            .addOnFailureListener {
                QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, TAG, "体重数据上传失败: $it")
                callback(false)
                FirebaseManager.recordTrace("ThirdSyncGooglefitSyncDataFail","uploadDataFail",it.localizedMessage ?: it.toString())
            }
    }

    /**
     * Write access to weight and body-fat percentage. subscribeGoogleFit and uploadData both use
     * it, so the permission check and the inserts ask for the same scopes.
     */
    private val mFitnessOptions: FitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
        .addDataType(DataType.TYPE_BODY_FAT_PERCENTAGE, FitnessOptions.ACCESS_WRITE)
        .build()

    /**
     * Builds one raw DataSource tagged with the app package, the data type and the stream name,
     * and puts every pair into it as a DataPoint.
     */
    private fun fetchFitnessData(
        context: Context,
        list: List<Pair<Long, Float>>,
        dataType: DataType,
        streamName: String,
        field: Field
    ): DataSet {
        val dataSource = DataSource.Builder()
            .setAppPackageName(context)
            .setDataType(dataType) // weight或脂肪
            .setStreamName(streamName)
            .setType(DataSource.TYPE_RAW)
            .build()
        val dataSetBuilder = DataSet.builder(dataSource)
        list.map { pair ->
            val calendar = Calendar.getInstance()
            // Each point covers the hour before its timestamp. For example, end 7200000 ms gives
            // start 3600000 ms, and the value is stored in the given field.
            calendar.time = Date(pair.first)

            val end = calendar.timeInMillis
            // Calendar subtracts the hour in the device's default time zone.
            calendar.add(Calendar.HOUR_OF_DAY, -1)
            val start = calendar.timeInMillis
            val dataPoint = DataPoint.builder(dataSource)
                .setTimeInterval(start, end, TimeUnit.MILLISECONDS)
                .setField(field, pair.second)
                .build()
            dataSetBuilder.add(dataPoint)
        }
        return dataSetBuilder.build()
    }

}
