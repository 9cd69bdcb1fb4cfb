/*
 * Exposes native UI controls to web pages. Each @JSBridgeMethod reads its arguments from the
 * JBMap, fills in defaults or validates them, and hands the work to the UIModuleListener given at
 * construction. Most methods then answer successCall with an empty JSON object. Menu calls build a
 * MenuBean that also holds the listener, so the host can later fill a MenuItem and call back into
 * the page on a tap. showToast is the one method that does its own work here, using the module
 * context.
 */
package com.dravanex.oversea.jsbridge.module;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.dravanex.oversea.jsbridge.error.H5ErrorCodeOverSeaProject;
import com.dravanex.oversea.jsbridge.listener.UIModuleListener;
import com.dravanex.oversea.jsbridge.model.ConfigBean;
import com.dravanex.oversea.jsbridge.model.MenuBean;
import com.yolanda.jsbridgelib.base.BaseJsModule;
import com.yolanda.jsbridgelib.jsbridge.module.JBArray;
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback;
import com.yolanda.jsbridgelib.jsbridge.module.JBMap;
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod;

public class UIModule extends BaseJsModule {

    private UIModuleListener uiModuleListener;
    /**
     * Holds the most recent left or right menu. setLeftUpMenu and setRightUpMenu both overwrite
     * it, so only the last bean set is kept here, while the host keeps the bean it was handed.
     */
    private MenuBean mainOptionMenu;

    public UIModule(UIModuleListener listener) {
        this.uiModuleListener = listener;
    }

    @JSBridgeMethod
    public void hideLoading(JBMap params, JBCallback successCall, JBCallback failCall) {
        uiModuleListener.onHideLoading();
        responseSuccessObj(successCall, new JsonObject());
    }

    @JSBridgeMethod
    public void previewImage(JBMap jsonObject, JBCallback successCall, final JBCallback failCall) {

        JBArray show_urls = jsonObject.getJBArray("image_list");//多张图片的预览
        // index selects which entry of image_list is shown first, for example 0 for the first
        // image.
        int index = jsonObject.getInt("index");// 展示的图片的索引
        uiModuleListener.onPreviewImage(show_urls, index);
        responseSuccessObj(successCall, new JsonObject());
    }

    /**
     * 顶部 左侧 按钮的设置
     */
    @JSBridgeMethod
    public void setLeftUpMenu(JBMap params, JBCallback successCall, JBCallback failCall) {

        String title = params.getString("title");// 按钮展示文字；
        String color = params.getString("color");// 按钮文字颜色 (16进制颜色)；
        String icon = params.getString("icon");// 按钮图标；
        String tag = params.getString("tag");// 按钮值；
        JBCallback fn = params.getCallback("fn");// 按钮的回调方法。

        // The left button uses the constructor without a menus array, so getMenus() on it returns
        // null.
        mainOptionMenu = new MenuBean(title, color, icon, tag, uiModuleListener, fn);
        uiModuleListener.setLeftMenu(mainOptionMenu);
        responseSuccessObj(successCall, new JsonObject());
    }

    /**
     * 设置导航栏颜色
     */
    @JSBridgeMethod
    public void setNavBar(JBMap params, JBCallback successCall, JBCallback failCall) {
        // Each option is read only when its key is present. Absent keys keep these defaults: not
        // immersive, empty color, alpha 1, not hidden, no replace and no keyboard resize.
        int isImmersion = 0;// 整型（0-否，1-是）
        if (params.get("isImmersion") != null) {
            isImmersion = params.getInt("isImmersion");
        }
        //color	原生-默认icon颜色	String	Android 支持
        String color = "";
        if (params.get("color") != null) {
            color = params.getString("color");
        }
        //alpha	原生-默认透明度	number(CGFloat)	0 到 1 默认为1
        double alpha = 1;
        if (params.get("alpha") != null) {
            alpha = params.getDouble("alpha");
        }
        //isHiddent	原生-是否显示顶部视图
        int isHiddent = 0;
        if (params.get("isHiddent") != null) {
            isHiddent = params.getInt("isHiddent");
        }
        //replace	原生-状态栏是否覆盖
        int replace = 0;
        if (params.get("replace") != null) {
            replace = params.getInt("replace");
        }
        //isKeyboardResize	原生-键盘是否压缩

        int isKeyboardResize = 0;
        if (params.get("isKeyboardResize") != null) {
            isKeyboardResize = params.getInt("isKeyboardResize");
        }

        // The last four constructor values are fixed here and are not taken from the page.
        ConfigBean configBean = new ConfigBean(isImmersion, color, isHiddent, alpha, replace, isKeyboardResize, true, 0, 0, false);
        uiModuleListener.setImmersionBar(configBean);
        responseSuccessObj(successCall, new JsonObject());
    }

    @JSBridgeMethod
    public void setNavigationBarImmersion(JBMap params, JBCallback successCall, JBCallback failCall) {
        int transparent = params.getInt("transparent");
        uiModuleListener.setNavigationBarImmersion(transparent);
        responseSuccessObj(successCall, new JsonObject());
    }

    /**
     * 设置是否拦截返回键
     */
    @JSBridgeMethod
    public void setPageBackOperate(JBMap params, JBCallback successCall, JBCallback failCall) {
        // support defaults to 1 when omitted, and only exactly 1 means the back key is
        // intercepted; 0 or 2 both pass false.
        int support = 1;
        if (params.get("support") != null) {
            support = params.getInt("support");
        }
        // The back listener may be absent, for example when the page sends only support.
        JBCallback backListener = params.getCallback("backListener");
        uiModuleListener.setPageBackOperate(support == 1, backListener);//1 拦截
        responseSuccessObj(successCall, new JsonObject());
    }

    /**
     * 顶部 右侧 按钮的设置
     */
    @JSBridgeMethod
    public void setRightUpMenu(JBMap params, JBCallback successCall, JBCallback failCall) {

        String title = params.getString("title");// 按钮展示文字；
        String icon = params.getString("icon");// 按钮图标；
        String color = params.getString("color");// 按钮文字颜色 (16进制颜色)；
        String tag = params.getString("tag");// 按钮值；
        JBCallback fn = params.getCallback("fn");// 按钮的回调方法。
        // Unlike the left menu, the right one also stores the page's menus array on the bean.
        JBArray menus = params.getJBArray("menus");
        mainOptionMenu = new MenuBean(title, color, icon, tag, uiModuleListener, fn, menus);
        uiModuleListener.setRightMenu(mainOptionMenu);
        responseSuccessObj(successCall, new JsonObject());
    }

    /**
     * 设置状态栏文字颜色
     */
    @JSBridgeMethod
    public void setStatusBar(JBMap params, JBCallback successCall, JBCallback failCall) {
        String color = params.getString("color"); // 格式 #000000 （黑色），其他任意
        // Only the exact string #000000 selects dark status bar text; #000, black or a missing
        // color all give light text.
        uiModuleListener.setStatusBarDarkFont("#000000".equals(color));
        responseSuccessObj(successCall, new JsonObject());
    }

    /**
     * 设置状态栏文字颜色
     */
    @JSBridgeMethod
    public void setStatusBarTheme(JBMap params, JBCallback successCall, JBCallback failCall) {
        String theme = params.getString("theme"); //dark 为黑色文字，其他为白色文字
        // Only the exact lowercase theme dark selects dark text; Dark or a missing theme gives
        // light text.
        uiModuleListener.setStatusBarDarkFont("dark".equals(theme));
        responseSuccessObj(successCall, new JsonObject());
    }


    @JSBridgeMethod
    public void setTabBarClickable(JBMap params, JBCallback successCall, JBCallback failCall) {
        // Without a clickable key, failCall receives the illegal-argument error and the listener
        // is not called.
        if (!params.hasKey("clickable")) {
            responseError(failCall, H5ErrorCodeOverSeaProject.INSTANCE.getERROR_ARGUMENT_ILLEGAL());
            return;
        }
        // Only 1 enables clicks; 0 or any other number disables them.
        int clickable = params.getInt("clickable");
        //0 不可点击 ，1 可点击
        uiModuleListener.setTabBarClickable(clickable == 1);
    }

    /**
     * 设置tabbar隐藏
     */
    @JSBridgeMethod
    public void setTabStatus(JBMap params, JBCallback successCall, JBCallback failCall) {
        // The status value is forwarded as is, without a check that it is 0 or 1.
        int status = params.getInt("status");//0 隐藏 ，1 显示
        uiModuleListener.setTabStatus(status);
        responseSuccessObj(successCall, new JsonObject());
    }

    @JSBridgeMethod
    public void setTitle(JBMap params, JBCallback success, JBCallback fail) {
        // 中间的标题
        String title = params.getString("title");
        // 文字的颜色
        String titleColor = params.getString("color");
        // Only a missing title is rejected; a missing color becomes an empty string, so the
        // listener never receives a null color.
        if (title == null) {
            responseError(success, H5ErrorCodeOverSeaProject.INSTANCE.getERROR_ARGUMENT_ILLEGAL());
            return;
        }

        if (titleColor == null) {
            titleColor = "";
        }
        uiModuleListener.setNavigationTitle(title, titleColor);
        responseSuccessObj(success, new JsonObject());
    }

    @JSBridgeMethod
    public void showLoading(JBMap params, JBCallback successCall, JBCallback failCall) {
        uiModuleListener.onShowLoading();
        responseSuccessObj(successCall, new JsonObject());
    }

    @JSBridgeMethod
    public void showToast(JBMap params, JBCallback successCall, JBCallback failCall) {

        String content = params.getString("title");// 提示文字
        int time = params.getInt("duration");
        int toastTime = time;
        // A duration of 0 becomes Toast.LENGTH_LONG. Any other value is passed to Toast as given,
        // so 1 also means LENGTH_LONG.
        if (time == 0) {
            toastTime = Toast.LENGTH_LONG;
        }
        Toast toast = Toast.makeText(getContext(), content, toastTime);
        // Centers the toast on screen instead of using the default position near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        responseSuccessObj(successCall, new JsonObject());
    }

    /**
     * tabbar切换
     */
    @JSBridgeMethod
    public void switchTabBar(JBMap params, JBCallback successCall, JBCallback failCall) {
        // The listener's parameter is @Nullable, so a missing key can be passed through.
        String tag = params.getString("key");
        uiModuleListener.switchTabBar(tag);
        responseSuccessObj(successCall, new JsonObject());
    }

    @JSBridgeMethod
    public void switchTabBarDot(JBMap params, JBCallback successCall, JBCallback failCall) {
        // Both key and status are required; if either is missing, failCall gets the
        // illegal-argument error and the listener is not called.
        if (!params.hasKey("key") || !params.hasKey("status")) {
            responseError(failCall, H5ErrorCodeOverSeaProject.INSTANCE.getERROR_ARGUMENT_ILLEGAL());
            return;
        }
        String key = params.getString("key");
        int status = params.getInt("status");
        String bgColor = params.getString("bgColor");

        // A null or empty bgColor falls back to #D14949. The listener then receives status == 1 as
        // its boolean, so 0 or any other status gives false.
        if (TextUtils.isEmpty(bgColor)) {
            bgColor = "#D14949";
        }
        // status 1 显示红点
        // bgColor 红点背景色  例如:#D14949
        uiModuleListener.switchTabBarDot(key, status == 1, bgColor);
        responseSuccessObj(successCall, new JsonObject());

    }

    /**
     * 设置 tabBar 是否可见
     */
    @JSBridgeMethod
    public String switchTabBarVisible(JBMap params, JBCallback successCall, JBCallback failCall) {
        // visible is passed on as a double without rounding. Unlike the other methods, this one
        // returns the result of responseSuccessObj to the bridge.
        double visible = params.getDouble("visible");
        uiModuleListener.switchTabBarVisible(visible);
        return responseSuccessObj(successCall, new JsonObject());
    }
}
