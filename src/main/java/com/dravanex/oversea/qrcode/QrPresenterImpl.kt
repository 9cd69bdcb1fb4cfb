/*
 * Turns a QR code string, either scanned or read from a picked photo, into navigation: a direct H5
 * page, the home screen, or a decrypted measurement that is stored and then shown on a report
 * page. choosePhoto gets one image and recognizes it on the IO dispatcher. It hands the first
 * result, or "" if there is none, to the delegate's onScanQRCodeSuccess. decodeQrCode parses the
 * query parameters and then checks three cases in order: a moduleName/pageName pair, a target
 * address with no parameters, and an encrypted "c" value. Failures call showFailDialog with 2 when
 * no device is bound and with 1 for every other failure.
 */
package com.dravanex.oversea.qrcode

import android.annotation.SuppressLint
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.PhotoSelector
import com.dravanex.kmmsource.QNMajorEncrypt
import com.dravanex.oversea.base.presenter.BasePresenter
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.fragment.HtmlFragment
import com.dravanex.oversea.qrcode.zxing.QRCodeUtils
import com.dravanex.oversea.qrcode.zxing.QRCodeView
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.MeasureStorageRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.repository.mapper.MeasureDataMapper
import com.dravanex.oversea.repository.mapper.UserMapper
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.oversea.util.DateUtils
import com.yolanda.jsbridgelib.util.GlideEngine
import com.dravanex.base.utils.JsonUtils
import com.dravanex.scale.model.BleUser
import com.yolanda.jsbridgelib.permission.PermissionCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URLDecoder

/**
 * The presenter reaches its QrCodeView only through null-safe calls, so a missing view makes each
 * navigation or dialog call a no-op.
 */
class QrPresenterImpl(view: QrCodeView) : BasePresenter<QrCodeView>(view) {
    private val TAG = "QrScanActivity"

    /**
     * Entries are matched with contains on the whole scanned string, query included, not by
     * equality.
     */
    companion object {
        /** 需要特殊处理的 H5 地址 */
        val TARGET_ADDRESS_LIST = listOf(
            "h5.scales.example/alpha/index.html",
            "h5.scales.example/beta/index.html",
            "h5.scales.example/gamma/index.html"
        )
    }

    /**
     * The mapper receives true for tourists or baby users. The fixed userKey and algorithm values
     * are set afterwards, so they override whatever the mapper assigned.
     */
    private fun buildBleUser(userInfo: UserInfoBean): BleUser {
        return UserMapper.transformToBleUser(userInfo, UserConst.isTourist || userInfo.isBabyUser).also {
            it.userKey = 1000
            it.algorithm = 13
        }
    }


    /**
     * Example: "x?a=1&b=%23F" gives {a="1", b="#F"}, and a string with no "?" gives an empty map.
     * Only values are URL-decoded, not keys. A later duplicate key overwrites an earlier one.
     */
    private fun parseUrlParams(url: String): Map<String, String> {
        val paramsMap = mutableMapOf<String, String>()
        val queryString = url.substringAfter("?", "")
        if (queryString.isEmpty()) return paramsMap
        
        queryString.split("&").forEach { param ->
            val parts = param.split("=", limit = 2)
            val key = parts[0]
            val value = if (parts.size > 1) parts[1] else ""
            // URLDecoder throws IllegalArgumentException on a malformed "%" escape. decodeQrCode
            // catches it and reports failure code 1.
            val decodedValue = URLDecoder.decode(value, "UTF-8")
            paramsMap[key] = decodedValue
        }
        return paramsMap
    }

    /**
     * The lint suppression covers the subscribe result, which is not kept.
     */
    @SuppressLint("CheckResult")
    fun choosePhoto(activity: AppCompatActivity, delegate: QRCodeView.Delegate) {
        // Below API 33 the storage permission is requested first. A denial or an error only logs
        // and never reaches the delegate.
        if (Build.VERSION.SDK_INT < 33) {
            PermissionCenter.requestStoragePermission(activity).subscribe({ aBoolean ->
                if (aBoolean) {
                    EasyPhotos.createAlbum(activity, false, false, GlideEngine.getInstance()).setCount(1).start(
                        HtmlFragment.ImagePickCallBack { imgList ->
                            if (imgList.isEmpty()) {
                                log("未选择照片")
                            } else {
                                // 在 IO 协程中识别二维码
                                activity.lifecycleScope.launch(Dispatchers.IO) {
                                    // Only the first picked image is read, and only the first
                                    // recognized code is forwarded.
                                    QRCodeUtils.recognizeQRCode(imgList[0].path) { results ->
                                        delegate.onScanQRCodeSuccess(if (results.isNotEmpty()) results[0] else "")
                                    }
                                }
                            }
                        }
                    )
                } else {
                    log("打开相册：存储权限授权失败")
                }
            }, { throwable: Throwable? ->
                log("打开相册：存储权限授权失败")
            })
        } else {
            // From API 33 the photo selector is used without a separate storage permission
            // request. It is limited to one photo by the last argument.
            PhotoSelector.selectPhoto(activity.supportFragmentManager, { imgList ->
                if (imgList.isEmpty()) {
                    log("未选择照片")
                } else {
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        QRCodeUtils.recognizeQRCode(imgList[0].path) { results ->
                            val res = if (results.isNotEmpty()) results[0] else ""
                            log("相册识别结果$res")
                            delegate.onScanQRCodeSuccess(res)
                        }
                    }
                }
            }, 1)
        }
    }

    /**
     * url is the optional page used for measurement results. When it is null or empty, a default
     * report URL is built instead.
     */
    fun decodeQrCode(result: String?, url: String?) {

        if (result.isNullOrEmpty()) {
            log("扫码结果为空")
            view?.showFailDialog(1)
            return
        }
        // A malformed percent escape in any value aborts the scan here with failure code 1, before
        // any branch runs.
        val params = try {
            parseUrlParams(result)
        } catch (e: IllegalArgumentException) {
            log("参数解码出错: ${e.message}")
            view?.showFailDialog(1)
            return
        }
        val isMatch = TARGET_ADDRESS_LIST.any { result.contains(it) }
        val userId= StorageRepositoryImpl.getStringValue("current_userId", "")

        // This branch returns after gotoDetail, so the home-address and "c" checks below are
        // skipped.
        if (params.containsKey("moduleName") && params.containsKey("pageName")) {
            // Example: moduleName=Water&pageName=Home gives
            // "index.html?moduleName=Water&pageName=Home&themeColor=%2359ABE1". KitchenScale
            // ignores pageName and opens FOOD_PAGE with the stored current and login user ids.
            var jumpUrl=""
            if (params["moduleName"]=="KitchenScale"){
                val mainUserId= StorageRepositoryImpl.getStringValue("login_userId", "")
                jumpUrl=H5Const.FOOD_PAGE+"?user_id=$userId&main_user_id=$mainUserId&themeColor=%23F19A37"
            }else{
                jumpUrl="index.html?moduleName=${params["moduleName"]}&pageName=${params["pageName"]}"+
                        when(params["moduleName"]){
                            "Activity"->"&themeColor=%23F19A37"
                            "Water"->"&themeColor=%2359ABE1"
                            else->""
                        }+
                        if (params["pageName"]=="MemberCenter"){
                    "&ROUTER_INFO_TAG=W3sibW9kdWxlTmFtZSI6Ik1pbmUiLCJwYWdlTmFtZSI6IkhvbWUifV0&__ocPersistentKey=e30&isCloseGestureBack=0&user_id=${userId}"
                }else{
                    ""
                }

            }
            view?.gotoDetail(jumpUrl)
            return
        }

        // 目标地址且不带参数时回到首页
        if (isMatch && params.isEmpty()) {
            log("匹配到目标地址但未携带参数，判断为回到首页的二维码")
            view?.gotoHome()
            return
        }

        val cVal = params["c"]
        if (cVal.isNullOrEmpty()) {
            log("缺少参数 c")
            view?.showFailDialog(1)
            return
        }

        try {
            // Any exception thrown from here down, including a decrypt failure, is caught below
            // and shown as failure code 1.
            val measureData = QNMajorEncrypt.decrypt(cVal)
            log("解密成功: $measureData")
            val userId=StorageRepositoryImpl.getStringValue("current_userId", "")

            // 查询设备
            val user = UserRepositoryImpl.fetchPrimaryUser()
            // The device is looked up by serial number, the stored current user id and the primary
            // user's id. A null primary user makes the non-null assertion throw, which ends in
            // failure code 1.
            val bindDevice = BindDeviceRepositoryImpl.fetchBindDeviceBySn(measureData.serialNumber,userId, user?.userId!!)

            if (bindDevice == null) {
                log("未绑定设备")
                view?.showFailDialog(2)
                return
            }

            // 保存数据
            val scaleData = MeasureDataMapper.toMajorScaleData(measureData)
            val storageData = MeasureDataMapper.toStorageData(scaleData, bindDevice)
            // Tourists skip persistence but still get the detail page.
            if (!UserConst.isTourist)
                MeasureStorageRepositoryImpl.saveStorage(storageData)
            else
                log("游客模式不保存数据")

            // 构建用户信息
            val userInfo = UserInfoBean().apply {
                birthday = DateUtils.getBirthday(measureData.age)
                height = measureData.height?.toDouble() ?: 0.0
                gender = measureData.gender
                age = measureData.age
            }

            // 转换体重数据
            val scaleMeasuredBean = MeasureDataMapper.majorToScaleMeasuredBean(
                buildBleUser(userInfo), scaleData, bindDevice.mac, 0, true
            )
            val sdkObject = MeasureDataMapper.toUiObjectForStorageData(
                scaleMeasuredBean, userInfo, 0, bindDevice.scaleName, bindDevice.internalModel, null
            )

            // When the mapper returns null these overrides are skipped, and the JSON then carries
            // a null measureData.
            sdkObject?.let {
                it.meaCategory = 4
                it.bodyfat = scaleData.bodyFatRate
                it.bmi = scaleData.bmi
            }

            // 构建个人信息
            val personInfo = PersonInfo(  gender = measureData.gender, birthday = DateUtils.getBirthday(measureData.age), height = measureData.height,   sex = if (measureData.gender == 0) "female" else "male", age = measureData.age)

            val combinedData = mapOf("measureData" to sdkObject, "personInfo" to personInfo)
            val json = JsonUtils.toJson(combinedData)
            log("扫描结束，跳转到详情页:$json")
            // 跳转详情页
            StorageRepositoryImpl.saveValue("getQrCode",json)

            val finalUrl =if (url.isNullOrEmpty()) "index.html?moduleName=Data&pageName=ScanningQrCode&origin=qrcode" else{ url }

            // Example: with the default URL a teenager gets
            // "index.html?moduleName=Data&pageName=IndicatorDetail&origin=qrcode&origin=qrcode". A
            // supplied url without "ScanningQrCode" only has "&origin=qrcode" appended.
            val targetUrl = if (personInfo.isTeenager) {
                finalUrl.replace("ScanningQrCode", "IndicatorDetail")+"&origin=qrcode"
            } else {
                finalUrl.replace("ScanningQrCode", "EightElectrodesReport")+"&origin=qrcode"
            }

            view?.gotoDetail(targetUrl)

        } catch (e: Exception) {
            log("解密出错: ${e.message}")
            e.printStackTrace()
            view?.showFailDialog(1)
        }

    }

    /**
     * All messages go through LogInterceptor under the fixed TAG, so they are both logged and
     * written.
     */
    fun log(msg: String) {
        LogInterceptor.logAndWrite(TAG, msg)
    }

}
