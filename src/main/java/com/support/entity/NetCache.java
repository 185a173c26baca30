package com.support.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 网络结果缓存，每个key一行
 */
@DatabaseTable(tableName = "netcache")
public class NetCache extends DBEntity {
	/**
	 * Assigned by the database on insert; leave it unset for new rows.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String key;
	@DatabaseField
	private String result;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
