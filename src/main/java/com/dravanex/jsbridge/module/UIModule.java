/*
 * Serves UI requests from the page's JavaScript bridge: toasts, alerts, loading indicators, image
 * picking and preview, status and navigation bar styling, tab status, the title and the top menus.
 * Most methods read their arguments from the JBMap and hand the work to the UIModuleListener
 * supplied at construction. They then answer the page with responseOK, and an exception ends in a
 * 1003 error. pickImage leaves the reply to the listener, and showAlert replies only when a dialog
 * button is pressed. Both menu setters build a MenuBean and keep it in mainOptionMenu.
 */
package com.dravanex.jsbridge.module;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dravanex.widget.dialog.DialogHelper;

import com.apkfuns.jsbridge.module.JBArray;
import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.google.gson.JsonObject;
import com.dravanex.jsbridge.listener.UIModuleListener;
import com.dravanex.jsbridge.model.MenuBean;

public class UIModule extends JsStaticModule {



    private UIModuleListener uiModuleListener;
    /**
     * Holds whichever menu was set last, left or right, because both setters overwrite it.
     */
    private MenuBean mainOptionMenu;

    public UIModule(UIModuleListener uiModuleListener) {

        this.uiModuleListener = uiModuleListener;
    }

    @JSBridgeMethod
    public void showToast(JBMap params, JBCallback resolve, JBCallback reject) {
        try {
            String title = params.getString("title");
            int duration = params.getInt("duration");
            // A zero duration, which is also the value of Toast.LENGTH_SHORT, becomes LENGTH_LONG.
            // Any other value goes straight to makeText.
            if (0 == duration) {
                duration = Toast.LENGTH_LONG;
            }
            Toast toast = Toast.makeText(getContext(), title, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            responseOK(resolve);

        } catch (Exception e) {
            e.printStackTrace();
            responseError(resolve, 1003);
        }
    }


    @JSBridgeMethod
    public void showLoading(JBMap params, JBCallback resolve, JBCallback reject) {
        try {
            // Showing and hiding are separate calls, so the indicator stays until the page calls
            // hideLoading.
            uiModuleListener.onShowLoading();
            responseOK(resolve);

        } catch (Exception e) {
            e.printStackTrace();
            responseError(resolve, 1003);
        }
    }

    @JSBridgeMethod
    public void hideLoading(JBMap params, JBCallback resolve, JBCallback reject) {
        try {
            uiModuleListener.onHideLoading();
            responseOK(resolve);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(resolve, 1003);
        }
    }


    @JSBridgeMethod
    public void pickImage(JBMap params, final JBCallback resolve, final JBCallback reject) {
        try {
            String bucket = params.getString("bucket");
            // There is no reply here. The listener receives both resolve and reject and answers
            // the page itself.
            uiModuleListener.onPickImage(this, bucket, resolve, reject);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(resolve, 1003);
        }
    }

    @JSBridgeMethod
    public void previewImage(JBMap params, final JBCallback resolve, final JBCallback reject) {
        try {
            JBArray imageList = params.getJBArray("image_list");
            int index = params.getInt("index");
            uiModuleListener.onPreviewImage(imageList, index);
            responseOK(resolve);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(resolve, 1003);
        }
    }

    @JSBridgeMethod
    public void showAlert(JBMap params, final JBCallback resolve, JBCallback reject) {
        try {
            String title = params.getString("title");
            String content = params.getString("content");
            params.getString("align");
            String okButton = params.getString("okButton");
            String okButtonColor = params.getString("okButtonColor");
            boolean showCancel = params.getBoolean("showCancel");
            String cancelButton = params.getString("cancelButton");
            String cancelButtonColor = params.getString("cancelButtonColor");

            DialogHelper.Builder builder = new DialogHelper.Builder(mContext);

            // Without a title, the dialog shows only the message. Both title and message are drawn
            // in white.
            if (title != null) {
                builder.setTitle(title, Color.WHITE)
                        .setMessage(content, Color.WHITE);
            } else {
                builder.setMessage(content, Color.WHITE);
            }

            // Empty color strings fall back to fixed values: #2dc6fa for the OK button and #909090
            // for cancel.
            if (okButtonColor.isEmpty()) {
                okButtonColor = "#2dc6fa";
            }

            if (cancelButtonColor.isEmpty()) {
                cancelButtonColor = "#909090";
            }

            // The cancel button exists only when showCancel is true. Both buttons resolve the same
            // callback, with {"button": "cancel"} or {"button": "ok"}, so the page tells them
            // apart by that field.
            if (showCancel) {
                builder.setCancelButton(cancelButton, cancelButtonColor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JsonObject result = new JsonObject();
                        result.addProperty("button", "cancel");
                        responseOK(resolve, result);
                    }
                });
            }

            builder.setOkButton(okButton, okButtonColor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JsonObject result = new JsonObject();
                    result.addProperty("button", "ok");
                    responseOK(resolve, result);
                }
            });

            // The page is not answered when the dialog opens, only when a button is clicked.
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            responseError(resolve, 1003);
        }
    }

    @JSBridgeMethod
    public void setStatusBar(JBMap jbMap, JBCallback resolve, JBCallback reject) {
        try {
            String color = jbMap.getString("color");
            // This is an exact, case-sensitive match. Only "#000000" passes true for dark
            // status-bar text, while "#000", "#000000FF" or any other value passes false.
            uiModuleListener.setStatusBarDarkFont("#000000".equals(color));
            responseOK(resolve);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(reject, 1003);
        }
    }

    @JSBridgeMethod
    public void setNavigationBarImmersion(JBMap params, JBCallback resolve, JBCallback reject) {
        try {
            int transparent = params.getInt("transparent");
            // The integer is handed to the listener unchanged, and its meaning is left to the
            // listener.
            uiModuleListener.setNavigationBarImmersion(transparent);
            responseOK(resolve);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(reject, 1003);
        }
    }

    @JSBridgeMethod
    public void setTabStatus(JBMap params, JBCallback resolve, JBCallback reject) {

        try {
            int status = params.getInt("status");
            uiModuleListener.setTabStatus(status);
            responseOK(resolve);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(reject, 1003);
        }
    }

    @JSBridgeMethod
    public void setLeftUpMenu(JBMap params, JBCallback resolve, JBCallback reject) {
        try {
            String title = params.getString("title");
            String color = params.getString("color");
            String icon = params.getString("icon");
            String tag = params.getString("tag");
            JBCallback fn = params.getCallback("fn");
            // This menu is built without a menus array, so the left menu carries no sub-entries.
            mainOptionMenu = new MenuBean(title, color, icon, tag, uiModuleListener, fn);
            uiModuleListener.setLeftMenu(mainOptionMenu);
            responseOK(resolve);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(resolve, 1003);
        }
    }

    @JSBridgeMethod
    public void setRightUpMenu(JBMap params, JBCallback resolve, JBCallback reject) {
        try {
            String title = params.getString("title");
            String icon = params.getString("icon");
            String color = params.getString("color");
            String tag = params.getString("tag");
            JBCallback fn = params.getCallback("fn");
            // The optional menus array is stored in the MenuBean alongside the main button's
            // title, icon, tag and callback.
            JBArray menus = params.getJBArray("menus");
            mainOptionMenu = new MenuBean(title, color, icon, tag, uiModuleListener, fn, menus);
            uiModuleListener.setRightMenu(mainOptionMenu);
            responseOK(resolve);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(resolve, 1003);
        }
    }

    @JSBridgeMethod
    public void setTitle(JBMap jbMap, JBCallback resolve, JBCallback reject) {
        try {
            String title = jbMap.getString("title");
            String color = jbMap.getString("color");
            // A null title is rejected with 1003. A null color is sent as an empty string, so the
            // listener never receives null.
            if (title == null) {
                responseError(resolve, 1003);
            } else {
                uiModuleListener.setNavigationTitle(title, color == null ? "" : color);
                responseOK(resolve);
            }
        } catch (Exception e) {
            responseError(resolve, 1003);
        }
    }

}
