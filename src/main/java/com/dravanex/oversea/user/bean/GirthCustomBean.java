/*
 * Holds a user's custom girth name with its owner id and creation stamp. The class is not
 * Parcelable, so it is used only through Gson's JSON mapping.
 */
package com.dravanex.oversea.user.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：用户的水平围自定义名称实体类
 *
 */
public class GirthCustomBean {
    /**
     * 用户ID
     */
    @SerializedName(value = "user_id")
    private String userId;

    /**
     * 自定义名称
     */
    @SerializedName(value = "girth_name")
    private String customName;

    /**
     * 创建时间
     */
    @SerializedName(value = "create_stamp")
    private Long createAt;

    /**
     * createAt is a boxed Long read from the key create_stamp, so it is null when that key is
     * missing, and auto-unboxing it to a long then throws a NullPointerException.
     */
    public Long getCreateAt() {
        return createAt;
    }

    public String getCustomName() {
        return customName;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Prints the three fields; a missing createAt shows as null and a null name as 'null' in
     * quotes.
     */
    @Override
    public String toString() {
        return "GirthCustomBean{" +
                "userId='" + userId + '\'' +
                ", customName='" + customName + '\'' +
                ", createAt=" + createAt +
                '}';
    }
}
