/*
 * Holds one toolbar button described by the page: its title, color, icon, tag, click callback and
 * an optional menus array. The host fills a MenuItem through prepareMenuItem, which resolves the
 * icon through the shared UIModuleListener. It reports taps back to the page with invoke or
 * invokeIndex.
 */
package com.dravanex.oversea.jsbridge.model;

import android.view.MenuItem;

import com.dravanex.oversea.jsbridge.listener.UIModuleListener;
import com.yolanda.jsbridgelib.jsbridge.module.JBArray;
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuBean {
    String title;
    String color;
    String icon;
    String tag;
    /**
     * Set only by prepareMenuItem, and null until then.
     */
    MenuItem menuItem;
    JBCallback fn;
    JBArray menus;

    private UIModuleListener uiModuleListener;

    public MenuBean(String title, String color, String icon, String tag, UIModuleListener callback, JBCallback fn) {
        this.title = title;
        this.color = color;
        this.icon = icon;
        this.tag = tag;
        this.uiModuleListener = callback;
        this.fn = fn;

    }

    public MenuBean(String title, String color, String icon, String tag, UIModuleListener callback, JBCallback fn, JBArray menus) {
        this.title = title;
        this.color = color;
        this.icon = icon;
        this.tag = tag;
        this.uiModuleListener = callback;
        this.fn = fn;
        this.menus = menus;
    }

    public String getColor() {
        return color;
    }

    public JBCallback getFn() {
        return fn;
    }

    public String getIcon() {
        return icon;
    }

    public JBArray getMenus() {
        return menus;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sends {"tag": tag} to the page callback; with a null tag, org.json drops the key and the
     * callback gets an empty object. Nothing happens when no callback was given.
     */
    public void invoke() {
        if (fn != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tag", tag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fn.apply(jsonObject);
        }
    }

    /**
     * Sends {"index": index}, for example {"index": 2}, to the page callback; nothing happens when
     * the callback is null.
     */
    public void invokeIndex(int index) {
        if (fn != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("index", index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fn.apply(jsonObject);
        }
    }

    public void prepareMenuItem(MenuItem menuItem) {
        menuItem.setVisible(true);
        menuItem.setTitle(title);
        // The listener is used only on this path, so a bean built with a null listener works as
        // long as no icon is set.
        if (icon != null) {
            int iconIds = uiModuleListener.resolveIcon(icon);
            menuItem.setIcon(iconIds);
        }
        this.menuItem = menuItem;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setMenus(JBArray menus) {
        this.menus = menus;
    }

}
