/*
 * Binds ExpressItem rows for a nearby feed, showing the recipient, the time relative to now, the
 * content, and praise and comment counts. Each action first checks Const.FATENUM; when it is
 * empty, the user is sent to RegisterActivity instead. Otherwise a touch on the row or a tap on
 * its reply area opens ExpressDetailActivity. The praise button changes the item at once,
 * animates, POSTs through the application's Volley queue, and undoes the change on a network
 * error.
 */
package com.support.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenbenia.chuanhuapuzi.ExpressDetailActivity;
import com.fenbenia.chuanhuapuzi.R;
import com.fenbenia.chuanhuapuzi.RegisterActivity;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.support.BaseActivity;
import com.support.entity.ExpressItem;
import com.support.upyun.UpYunUtils;
import com.support.util.Const;
import com.support.util.DateFormatUtils;
import com.support.util.ViewHolderUtil;
import com.support.views.EmoticonsTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyExpressAdapter extends BaseObjectListAdapter
{
	private BaseActivity mActivity;
	public NearbyExpressAdapter(Context context, List<ExpressItem> datas) {
		super(context, datas);
		// Requires a BaseActivity Context; activity launches and the request queue are reached
		// through it.
		mActivity = (BaseActivity)mContext;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so texts, icons and listeners are set again on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_nearbyexpress,
					null);
		}
		
		TextView tv_name = (TextView)ViewHolderUtil.get(convertView, R.id.tv_name);
		TextView tv_time = (TextView)ViewHolderUtil.get(convertView, R.id.tv_time);
		EmoticonsTextView tv_content = (EmoticonsTextView)ViewHolderUtil.get(convertView, R.id.tv_content);
		
		final ExpressItem item = (ExpressItem) mDatas.get(position);
		tv_name.setText("to "+item.getAcceptname()+"：");
		// Relative time is computed against the clock at bind time, so it changes only when the
		// row is rebound.
		tv_time.setText(DateFormatUtils.getTimeOfDynamic(System.currentTimeMillis(), item.getCreatetime()));
		tv_content.setText(item.getContent());
		
		final LinearLayout ll_click = (LinearLayout) ViewHolderUtil.get(convertView,R.id.rl_item_click);
		final RelativeLayout ll_forum_favour = (RelativeLayout) ViewHolderUtil.get(convertView,R.id.ll_forum_favour);
		final TextView tv_praise = (TextView) ViewHolderUtil.get(convertView,R.id.tv_forum_favour);
		tv_praise.setText(item.getPraisenum()+"");
		final ImageView iv_praise = (ImageView) ViewHolderUtil.get(convertView,R.id.iv_forum_favour);
		if("1".equals(item.getPraise())){
			iv_praise.setImageResource(R.drawable.forum_zan_press);
		}else{
			iv_praise.setImageResource(R.drawable.forum_zan);
		}
		final ImageView ivPraiseAnimator = (ImageView) ViewHolderUtil.get(convertView,R.id.iv_forum_favour_animation);
		ll_forum_favour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Praise needs a non-empty FATENUM, which is both signed into the URL and sent as
				// ufatenum.
				if(!TextUtils.isEmpty(Const.FATENUM)){
					praiseCommonMethod(item,tv_praise,iv_praise,ivPraiseAnimator,ll_forum_favour);
				}else{
					mActivity.startActivity(RegisterActivity.class);
				}
			}
		});
		
		View.OnClickListener click =  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(Const.FATENUM)){
					Intent i = new Intent(mActivity, ExpressDetailActivity.class);
					i.putExtra("expressID", item.getId() + "");
					mActivity.startActivity(i);
				}else{
					mActivity.startActivity(RegisterActivity.class);
				}
			}
		};
		// Being clickable makes onTouchEvent claim ACTION_DOWN. Without it, the listener below,
		// which returns false, would never receive the ACTION_UP it acts on.
		ll_click.setClickable(true);
		
		// The row body has no click listener; this touch listener opens the detail screen on
		// ACTION_UP, applying the same login check.
		ll_click.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						 if(!TextUtils.isEmpty(Const.FATENUM)){
							 Intent i = new Intent(mActivity, ExpressDetailActivity.class);
							 i.putExtra("expressID", item.getId() + "");
							 mActivity.startActivity(i);
						 }else{
							 mActivity.startActivity(RegisterActivity.class);
						 }
					 break;
				}
				// Returning false leaves the event to the view's own handling as well.
				return false;
			}
		});
		 
		LinearLayout ll_reply = (LinearLayout) ViewHolderUtil.get(convertView,R.id.ll_reply);
		// The reply area uses the shared listener defined above.
		ll_reply.setOnClickListener(click);
		
		TextView tv_reply = (TextView) ViewHolderUtil.get(convertView,R.id.tv_reply);
		tv_reply.setText(item.getCommentsnum()+"");
		return convertView;
	}
	/**
	 * Toggles praise at once in the item and the view. isPraise keeps the state from before the
	 * tap and picks both addExpressPraise or delExpressPraise and the undo. A praised item with
	 * count 3 becomes "2" and 2; a failed request sets "1" and 3 again.
	 */
	private void praiseCommonMethod(final ExpressItem dataItem,final TextView tvPraise,final ImageView ivPraise,final ImageView ivAnimator,final RelativeLayout rlPraise){
		final boolean isPraise = "1".equals(dataItem.getPraise());
		if(isPraise){
			ivPraise.setImageResource(R.drawable.forum_zan);
			dataItem.setPraise("2");
			dataItem.setPraisenum(dataItem.getPraisenum()-1);
		}else{
			// The overlay animation plays only when adding a praise, and the button stays
			// unclickable until it ends.
			ivAnimator.setVisibility(View.VISIBLE);
			dataItem.setPraise("1");
			dataItem.setPraisenum(dataItem.getPraisenum()+1);
			ivPraise.setImageResource(R.drawable.forum_zan_press);
			Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.praise);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					rlPraise.setClickable(false);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
						
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					ivPraise.setImageResource(R.drawable.forum_zan_press);
					ivAnimator.clearAnimation();
					ivAnimator.setVisibility(View.INVISIBLE);
					rlPraise.setClickable(true);
				}
			});
			ivAnimator.startAnimation(animation);
		}
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator scaleAnimeX = ObjectAnimator.ofFloat(ivPraise, "scaleX", 1f, 1.4f, 1f, 1.4f, 1f);
		ObjectAnimator scaleAnimeY = ObjectAnimator.ofFloat(ivPraise, "scaleY", 1f, 1.4f, 1f, 1.4f, 1f);
		animatorSet.playTogether(scaleAnimeX, scaleAnimeY);
		animatorSet.setDuration(1000);
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.start();
		tvPraise.setText(dataItem.getPraisenum()+"");
		final long time = System.currentTimeMillis();
		// The signature covers FATENUM, the time and Const.SECRET_KEY, and the same time value is
		// also sent in the form body.
		final String uri = "http://api.example:9998/messageshop/express/expressservice"+"?secret="
				+UpYunUtils.signature(Const.FATENUM+time+Const.SECRET_KEY);
		StringRequest request = new StringRequest(Request.Method.POST,uri ,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				mActivity.showLogDebug(response);
			}
		}, new Response.ErrorListener() {
					
			@Override
			public void onErrorResponse(VolleyError error) {
				// 赞没有记上：恢复原来的状态和数量
				ivAnimator.clearAnimation();
				// Reverses the flag and count, then rebinds the list so the icon and number follow
				// the restored item.
				dataItem.setPraise(isPraise ? "1" : "2");
				dataItem.setPraisenum(dataItem.getPraisenum() + (isPraise ? 1 : -1));
				notifyDataSetChanged();
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("time", time+"");
				params.put("ufatenum", Const.FATENUM);
				params.put("type", isPraise?"delExpressPraise":"addExpressPraise");
				params.put("expressid", dataItem.getId()+"");
				mActivity.showLogUrl(uri, params);
				return params;
			}
		};
		// Responses go only to the debug log; failures are handled by the error listener above.
		mActivity.getmApplication().queue.add(request);
	}
}
