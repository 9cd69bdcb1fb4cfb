package com.dravanex.jsbridge.listener;

import com.dravanex.jsbridge.model.MenuBean;
import com.dravanex.jsbridge.module.UIModule;
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback;

/**
 * The host of the QN-base UIModule: the app's UIModuleListener (which this package's MenuBean
 * already names), taking this package's menu and module types.
 */
public interface UIModuleListener extends com.dravanex.oversea.jsbridge.listener.UIModuleListener {

    /**
     * An implementer must also provide every method the base listener declares.
     */
    void setLeftMenu(MenuBean menuBean);

    void setRightMenu(MenuBean menuBean);

    /**
     * The method returns nothing, so the picked image goes back to the page through resolve or
     * reject.
     */
    void onPickImage(UIModule uiModule, String bucket, JBCallback resolve, JBCallback reject);
}
