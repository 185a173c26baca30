/*
 * Binds ExpressComment replies to list rows: name, relative time, sex icon and comment text. A
 * reply aimed at someone gets a colored "回复 name :" prefix. Tapping a row's content area tells the
 * owning ExpressDetailActivity which comment's author to reply to. setDatas swaps in the caller's
 * list, and getCount and getView read it by position.
 */
package com.support.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenia.chuanhuapuzi.ExpressDetailActivity;
import com.fenbenia.chuanhuapuzi.R;
import com.support.entity.ExpressComment;
import com.support.util.DateFormatUtils;
import com.support.util.TextUtil;
import com.support.util.ViewHolderUtil;
import com.support.views.EmoticonsTextView;

import java.util.ArrayList;
import java.util.Date;

public class ExpressReplyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<ExpressComment> comments = new ArrayList<ExpressComment>();
	private ExpressDetailActivity activity;
	private ListView listview;

	public ExpressReplyAdapter(ExpressDetailActivity ctx, ListView lv) {
		mInflater = LayoutInflater.from(ctx);
		activity = ctx;
		listview = lv;
	}

	public void setDatas(ArrayList<ExpressComment> datas) {
		// The list is kept by reference, not copied, so later changes by the caller show up in the
		// adapter.
		comments = datas;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns a newly built row view for the position rather than the comment itself.
		return getView(position, null, listview);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ExpressComment comment = comments.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_dynamicreply, null);
		}

		TextView tvName = (TextView) ViewHolderUtil.get(convertView, R.id.tv_item_dynamicreply_name);
		TextView tvTime = (TextView) ViewHolderUtil.get(convertView, R.id.tv_item_dynamicreply_time);
		EmoticonsTextView tvComment = (EmoticonsTextView) ViewHolderUtil
				.get(convertView, R.id.tv_item_dynamicreply_comment);

		tvName.setText(comment.getName());
		tvComment.setText(comment.getContent());
		// Passes the current time in milliseconds together with the comment's creation time to get
		// the displayed time text.
		tvTime.setText(DateFormatUtils.getTimeOfDynamic(new Date().getTime(), comment.getCreatetime()));

		ImageView iv_sex = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_sex);

		// Only "1" shows the male icon; any other value shows the female icon, and a null sex
		// throws.
		if (comment.getSex().equals("1")) {
			iv_sex.setImageResource(R.drawable.icon_sex_male);
		} else {
			iv_sex.setImageResource(R.drawable.icon_sex_female);
		}

		if (!TextUtils.isEmpty(comment.getAtname())) {
			StringBuffer sb = new StringBuffer();
			sb.append("回复 " + comment.getAtname() + " :");
			// end marks where the prefix stops. For an atname of "ab", the prefix "回复 ab :" has 7
			// characters, so characters 0 to 7 are colored.
			int end = sb.length();
			sb.append(comment.getContent());
			tvComment.setText(sb.toString());
			tvComment.setColorChange(true);
			TextUtil.setTextColour(tvComment, 0, end, Color.parseColor("#FF315b99"));

		} else {
			tvComment.setColorChange(true);
			// Both branches set the text, so a recycled row never keeps the previous comment's
			// prefix.
			tvComment.setText(comment.getContent());
		}

		LinearLayout llContent = (LinearLayout) ViewHolderUtil.get(convertView, R.id.ll_item_content);
		// A new listener is set on each bind, so a recycled row always acts on the comment now
		// shown.
		llContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.updateViewOfAtName(comment.getName(), comment.getFatenum());
			}
		});
		return convertView;
	}
}
