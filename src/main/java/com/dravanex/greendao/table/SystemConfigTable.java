/*
 * Holds one name/value configuration entry with an owning user id and a removable flag, shaped for
 * Gson (de)serialization through its SerializedName keys.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

public class SystemConfigTable {

	/**
	 * Has no SerializedName, so Gson uses the field name "id" as its JSON key.
	 */
	private Long id;

    @SerializedName("name")
	private String name;

    @SerializedName("value")
    private String value;

    /**
     * Stored as a nullable Long, so a missing JSON key leaves it null rather than 0.
     */
    @SerializedName("user_id")
	private Long user_id;

    /**
     * An Integer rather than a boolean, so a missing value stays null.
     */
    @SerializedName("removable")
	private Integer removable;

	public SystemConfigTable(Long id, String name, String value, Long user_id,
			Integer removable) {
		this.id = id;
		this.name = name;
		this.value = value;
		this.user_id = user_id;
		this.removable = removable;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getRemovable() {
		return removable;
	}

	public Long getUser_id() {
		return user_id;
	}

	public String getValue() {
		return value;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemovable(Integer removable) {
		this.removable = removable;
	}

	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * The no-argument constructor gives reflection-based creation, such as Gson's, an empty object
	 * to fill.
	 */
	public SystemConfigTable(){}

}
