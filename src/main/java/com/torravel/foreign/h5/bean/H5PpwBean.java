/*
 * Pairs an int icon value with a description string. It is built empty and filled through setters,
 * or given both values at once.
 */
package com.torravel.foreign.h5.bean;

//弹出框对象
public class H5PpwBean {

    /**
     * Quotes desc, so a null description prints as desc='null'.
     */
    @Override
    public String toString() {
        return "H5PpwBean{" +
                "iconRes=" + iconRes +
                ", desc='" + desc + '\'' +
                '}';
    }

    private int iconRes;
    private String desc;

    public H5PpwBean() {
        super();
    }


    public String getDesc() {
        return desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Sets both fields in one call; desc may be null.
     */
    public H5PpwBean(int iconRes, String desc) {
        this.iconRes = iconRes;
        this.desc = desc;
    }
}
