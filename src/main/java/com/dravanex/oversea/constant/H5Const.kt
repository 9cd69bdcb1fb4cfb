/*
 * Collects relative page paths for the H5 web modules, most of them index.html query strings that
 * select a moduleName and pageName. It also holds string keys for switching the tabbar tab, its
 * visibility and its clickability, keys for opening a page and keys for test URL settings. Most
 * entries are plain val, not const val, so they are read through the object's getters. The two
 * preload lists are built from HEALTH and UNKOWN_DATA while the object initializes, so those
 * values must stay declared above the lists.
 */
package com.dravanex.oversea.constant

object H5Const {

    // 埋点需要
    const val REMARK_TYPE_JUMP_ROPE = "jump_rope"
    /**
     * These remark type values are used alongside REMARK_TYPE_JUMP_ROPE for event tracking.
     */
    const val REMARK_TYPE_MEASURE = "measure"
    const val REMARK_TYPE_GIRTH = "girth"
    const val REMARK_TYPE_BODYFAT_CALCULATION = "bodyfat_calculation"

    // 扫码报告页面
    const val H5_URL_SCAN_REPORT = "index.html?moduleName=Data&pageName=ScanningQrCode&origin=qrcode"


    //欢迎主页
    val WELCOME = "index.html?moduleName=Login&pageName=Home"

    //健康主页
    val HEALTH = "index.html?moduleName=Health&pageName=Home"

    // 厨房秤模块页面
    val FOOD_PAGE = "/modules/kitchen-scale-module/index.html"

    // 我的
    val MINE = "index.html?moduleName=Mine&pageName=Home"

    // 趋势
    val TREND = "index.html?moduleName=Data&pageName=DataTrend"

    // 记录
    val MANUAL_RECORD = "index.html?moduleName=Data&pageName=ManualRecord"

    // 记录快速录入
    val QUICK_ENTRY = "index.html?moduleName=Etc&pageName=QuickEntry"

    // 设备锁定页面
    val DEVICE_LOCK = "index.html?moduleName=Etc&pageName=DeviceLock"

    // 记录Tab 首页
    val WEIGHT_HOME = "index.html?moduleName=Health&pageName=Home"

    //测量页面
    val GO_MESURE_WITH_TYPE = "index.html?moduleName=Device&pageName=Mearsure"

    //选择设备页面连接
    val SELECT_DEVIVE = "index.html?moduleName=Device&pageName=SelectDevice"

    // 饮水Tab 首页
    val WATER_HOME = "index.html?moduleName=Water&pageName=WaterHome"

    //围度首页
    val GIRTH_HOME = "index.html?moduleName=Health&pageName=PageGirth"

    //子用户切换界面
    val SUB_USERS_SWITCH = "index.html?moduleName=Mine&pageName=SubUserSwitch&mode=switch"

    // 智能迁移引导页面
    val MIGRATE_USER_GUIDE = "index.html?moduleName=Etc&pageName=MigrateUserGuide"

    //子用户选择界面
    val SUB_USERS_SELECT = "index.html?moduleName=Mine&pageName=SubUserSwitch&mode=select"

    //未知子用户页面
    val UNKOWN_DATA = "index.html?moduleName=Data&pageName=UnknownData"


    //关怀模块
    val WEIGHT_MODULE = "index.html?moduleName=Health&pageName=PageWeight"

    //意见反馈
    val FEEDBACK = "index.html?moduleName=Document&pageName=FeedBack&feedback_type=1&isCloseGestureBack=0"

    //测量异常
    val MEASURE_ANOMALy = "moduleName=Device&pageName=MeasureAnomaly"

    //会员中心
    val MEMBER_CENTER_PAGE = "index.html?moduleName=Mine&pageName=MemberCenter"

    //体重关怀模块趋势图
    val WEIGHT_TREND_PAGE = "index.html?moduleName=Health&pageName=PageWeight&key=Trend"

    /**
     * 子用户，父用户切换页面需要预加载的页面
     */
    val SUB_USERS_SWITCH_PRELOAD_URLS = listOf(
            HEALTH
    )

    /**
     * 选择要隐藏的子用户和选择默认子用户页面需要预加载的页面
     */
    val SUB_USERS_SELECT_PRELOAD_URLS = listOf(
            UNKOWN_DATA
    )


    // 控制tabbar切换
    val ACTION_SWITCH_TABBAR = "action_switch_tabbar"
    /**
     * Extra key paired with ACTION_SWITCH_TABBAR. The TABBAR_ITEM_KEY strings below name the
     * health, trend and mine tabs.
     */
    val EXTRA_SWITCH_TABBAR = "extra_switch_tabbar"
    val TABBAR_ITEM_KEY_HEALTH = "health"
    val TABBAR_ITEM_KEY_TREND = "trend"
    val TABBAR_ITEM_KEY_MINE = "mine"

    // 控制tabbar显隐
    val ACTION_SWITCH_TABBAR_VISIBLE = "action_switch_tabbar_visible"
    /**
     * Extra key paired with ACTION_SWITCH_TABBAR_VISIBLE.
     */
    val EXTRA_SWITCH_TABBAR_VISIBLE = "extra_switch_tabbar_visible"

    // 控制tabbar是否可点
    val ACTION_SWITCH_TABBAR_CLICKABLE = "action_switch_tabbar_clickable"
    /**
     * Extra key paired with ACTION_SWITCH_TABBAR_CLICKABLE.
     */
    val EXTRA_SWITCH_TABBAR_CLICKABLE = "extra_switch_tabbar_clickable"


    /**
     * Extra keys for an H5 page's URL, tag, config and layout-bar hiding flag.
     */
    val EXTRA_H5_URL = "extra_url"
    val EXTRA_H5_TAG = "extra_h5_tag"
    val EXTRA_H5_CONFIG = "extra_h5_config"
    val EXTRA_H5_ISHIDELAYOUTBAR = "extra_h5_ishidelayoutbar"



    /**
     * Each test key's value is its constant name in lower case.
     */
    val TEST_SET_H5_URL = "test_set_h5_url"
    val TEST_ROPE_H5_URL= "test_rope_h5_url"
    val TEST_FOODIET_H5_URL= "test_foodiet_h5_url"

}
