/*
 * Narrows BaseObjectListAdapter's constructor to a List<String>, leaving getView to subclasses.
 */
package com.support.adapter;

import android.content.Context;

import java.util.List;

/**
 * 字符串列表适配器基类
 */
public abstract class BaseArrayListAdapter extends BaseObjectListAdapter {

	public BaseArrayListAdapter(Context context, List<String> datas) {
		super(context, datas);
	}
}
