/*
 * Adapter base that holds the caller's list by reference, so count and items read it directly and
 * changes show after notifyDataSetChanged. Item ids are plain positions, and the inflater is
 * prepared for subclasses' getView.
 */
package com.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类，子类只需实现 getView
 */
public abstract class BaseObjectListAdapter extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<? extends Object> mDatas;

	public BaseObjectListAdapter(Context context, List<? extends Object> datas) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
