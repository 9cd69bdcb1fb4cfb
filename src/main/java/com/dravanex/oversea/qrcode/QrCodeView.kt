package com.dravanex.oversea.qrcode

import com.dravanex.oversea.base.view.BaseView

/**
* 扫码界面
*
*/
interface QrCodeView : BaseView {
/**
* 显示失败弹框
*
* @param errorType 对话框错误类型
*/
fun showFailDialog(errorType: Int)

/**
* 跳转主页
*/
fun gotoHome()

/**
* 跳转详情
*
* @param urlResult 扫码得到的链接
*/
fun gotoDetail(urlResult: String)
}
