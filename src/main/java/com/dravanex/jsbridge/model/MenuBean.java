/*
 * Holds one menu button defined from JavaScript: its title, color, icon, tag, callback and an
 * optional array of sub-menus. A host binds it to an Android MenuItem through prepareMenuItem.
 * When the button or one of its sub-entries is chosen, the host calls invoke or invokeIndex, which
 * send the tag or the index back to the page's callback.
 */
package com.dravanex.jsbridge.model;

import android.view.MenuItem;

import com.apkfuns.jsbridge.module.JBArray;
import com.apkfuns.jsbridge.module.JBCallback;
import com.dravanex.oversea.jsbridge.listener.UIModuleListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuBean {

    private UIModuleListener uiModuleListener;
    String title;
    String color;
    String icon;
    String tag;
    JBCallback fn;
    JBArray menus;
    MenuItem menuItem;

    public MenuBean(String title, String color, String icon, String tag, UIModuleListener uiModuleListener, JBCallback fn) {
        this.title = title;
        this.color = color;
        this.icon = icon;
        this.tag = tag;
        this.uiModuleListener = uiModuleListener;
        this.fn = fn;
    }

    public MenuBean(String title, String color, String icon, String tag, UIModuleListener uiModuleListener, JBCallback fn, JBArray menus) {
        this.title = title;
        this.color = color;
        this.icon = icon;
        this.tag = tag;
        this.uiModuleListener = uiModuleListener;
        this.fn = fn;
        this.menus = menus;
    }


    /**
     * Makes the item visible and sets its title. Only when an icon string was given does it ask
     * the listener to turn that string into a drawable. The bound item is then kept in menuItem.
     */
    public void prepareMenuItem(MenuItem item) {
        item.setVisible(true);
        item.setTitle(title);
        if (icon != null) {
            item.setIcon(uiModuleListener.resolveIcon(icon));
        }
        this.menuItem = item;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Reports a tap on the main button as {"tag": tag}. With a null tag, org.json's put removes
     * the key, so the page receives {}. Nothing is sent when no callback was given.
     */
    public void invoke() {
        if (fn != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("tag", tag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fn.apply(obj);
        }
    }

    /**
     * Reports a chosen position through the same callback that invoke uses. For example, index 2
     * sends {"index": 2}.
     */
    public void invokeIndex(int index) {
        if (fn != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("index", index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fn.apply(obj);
        }
    }

    public void setMenus(JBArray menus) {
        this.menus = menus;
    }

    public JBArray getMenus() {
        return menus;
    }

    public JBCallback getFn() {
        return fn;
    }

    public String getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

}
