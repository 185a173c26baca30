/*
 * Grid or list adapter that shows an emoticon image for each name in its string list. It maps the
 * name to a drawable resource id through the application's emoticon map, and ImageLoader loads the
 * image.
 */
package com.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenbenia.chuanhuapuzi.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.support.BaseApplication;
import com.support.util.ViewHolderUtil;

import java.util.List;

public class EmoteAdapter extends BaseArrayListAdapter {

	private BaseApplication mApplication;
	private ImageLoader imageLoader;

	public EmoteAdapter(Context context, List<String> datas) {
		super(context, datas);
		mApplication = (BaseApplication) context.getApplicationContext();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Rows are inflated only when no recycled view is given, so every row is rebound
			// below.
			convertView = mInflater.inflate(R.layout.listitem_emote, null);
		}
		ImageView mIvImage = (ImageView) ViewHolderUtil.get(convertView, R.id.emote_item_iv_image);
		String name = (String) getItem(position);
		// The name must be a key in the map, since the looked-up value is unboxed into an int.
		int id = mApplication.getmEmoticonsId().get(name);
		imageLoader.displayImage("drawable://" + id, mIvImage);
		return convertView;
	}
}
