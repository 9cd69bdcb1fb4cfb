/*
 * Callbacks the hosting screen implements so bridge modules can change native UI. UIModule
 * forwards each JavaScript UI call to one of these methods after reading, defaulting or checking
 * its arguments, and MenuBean calls resolveIcon when it fills a menu item.
 */
package com.dravanex.oversea.jsbridge.listener;

import androidx.annotation.Nullable;

import com.dravanex.oversea.jsbridge.model.ConfigBean;
import com.dravanex.oversea.jsbridge.model.MenuBean;
import com.dravanex.oversea.jsbridge.module.UIModule;
import com.yolanda.jsbridgelib.jsbridge.module.JBArray;
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback;

public interface UIModuleListener {
    void onShowLoading();

    void onHideLoading();

    /**
     * MenuBean passes the returned value straight to MenuItem.setIcon(int), so it must be a
     * drawable resource id.
     */
    int resolveIcon(String icon);

    void setLeftMenu(MenuBean menuBean);

    void setRightMenu(MenuBean menuBean);

    void setNavigationTitle(String title, String color);

    void onPickImage(UIModule uiModule, String imageListString, JBCallback successCb, JBCallback failCb);

    void onPreviewImage(JBArray show_urls, int index);

    void switchTabBarDot(String key, boolean isHidden, String bgColor);

    void switchTabBarVisible(double visible);

    void switchTabBar(@Nullable String selectedTag);

    void setTabBarClickable(boolean clickable);

    void setStatusBarDarkFont(boolean isDarkFont);

    void setImmersionBar(ConfigBean configBean);

    void setNavigationBarImmersion(int isImmersion);

    void setPageBackOperate(Boolean support, JBCallback listener);

    void setTabStatus(int status);
}
