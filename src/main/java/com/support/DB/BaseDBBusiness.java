/*
 * Single-entity form of BaseForienDBBusiness, with its second type fixed to DBEntity.
 */
package com.support.DB;

import android.content.Context;

import com.support.entity.DBEntity;

/**
 * 只有一个DAO的数据库操作基类，子类须设置dao
 */
public class BaseDBBusiness<T extends DBEntity> extends BaseForienDBBusiness<T, DBEntity> {

	public BaseDBBusiness(Context context) {
		super(context);
	}
}
