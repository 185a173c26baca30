/*
 * Binds each ExpressItem in the list to a row shown from the current user's side. When the item's
 * fatenum equals Const.FATENUM, the row is drawn as sent, with the recipient and a receipt state.
 * Otherwise it is drawn as received, with the sender and, while no reply exists yet, a button that
 * fills and opens the shared ExpressReplyDialog. Tapping the row or its reply area opens
 * ExpressDetailActivity, but only for public items. The praise button changes the item's flag and
 * count at once, animates, and posts through the application's Volley queue, undoing the change on
 * a network error. Delete asks for confirmation, removes the item from the shared list, then sends
 * a signed GET.
 */
package com.support.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.support.BaseActivity;
import com.support.BaseDialog;
import com.support.HttpConnect.AsyncHttpClient;
import com.support.HttpConnect.JSONHttpListener;
import com.support.dialog.ExpressReplyDialog;
import com.support.entity.ExpressItem;
import com.support.result.NearBys;
import com.support.upyun.UpYunUtils;
import com.support.util.Const;
import com.support.util.DateFormatUtils;
import com.support.util.TextUtil;
import com.support.util.ViewHolderUtil;
import com.support.views.EmoticonsTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpGet;

public class MyExpressAdapter extends BaseObjectListAdapter {
	/**
	 * One dialog instance serves every row; it is re-initialised with the tapped item before each
	 * show.
	 */
	private ExpressReplyDialog mDialog;
	private BaseActivity mActivity;	//上下文
	public MyExpressAdapter(Context context, List<ExpressItem> datas,ExpressReplyDialog dialog) {
		super(context, datas);
		mDialog = dialog;
		// The constructor casts the Context, so it must be a BaseActivity or construction fails
		// with ClassCastException.
		mActivity = (BaseActivity) mContext;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every visibility, text and listener below is set again on each
		// call; any branch that skipped a reset would show a previous item's state.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_myexpress, null);
		}
		TextView tv_name = (TextView) ViewHolderUtil.get(convertView,R.id.tv_name);
		TextView tv_time = (TextView) ViewHolderUtil.get(convertView,R.id.tv_time);
		EmoticonsTextView tv_content = (EmoticonsTextView) ViewHolderUtil.get(convertView,R.id.tv_content);
		TextView tv_sendstate = (TextView) ViewHolderUtil.get(convertView,R.id.tv_sendstate);
		ImageView iv_sendstate = (ImageView) ViewHolderUtil.get(convertView,R.id.iv_sendstate);
		
		final ExpressItem item = (ExpressItem) mDatas.get(position);
		TextView tv_from = (TextView) ViewHolderUtil.get(convertView,R.id.tv_from);
		if(Const.FATENUM.equals(item.getFatenum())){
			iv_sendstate.setImageResource(R.drawable.icon_express_send);
			tv_from.setText("发送给: ");
			tv_name.setText(item.getAcceptname());
			tv_sendstate.setVisibility(View.VISIBLE);
			// A missing or non-numeric sendstate keeps 0, which maps to WFS.
			int sendState = 0;
			try {
				sendState = Integer.parseInt(item.getSendstate());
			} catch (Exception e) {
			}
			String s = "未发送";
			try {
				// The number indexes SEND_STATE by declaration order: "2" gives SHZ. A value
				// outside 0..3, such as "7", throws, is caught, and the default text stays.
				s = SEND_STATE.values()[sendState].getValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			tv_sendstate.setText("回执："+s);
			// The prefix "回执：" is three characters, so offsets 3 to the end select only the state
			// word for colouring.
			TextUtil.setTextColour(tv_sendstate, 3,tv_sendstate.length(),0xffDABE99);
		}else{
			tv_sendstate.setVisibility(View.INVISIBLE);
			iv_sendstate.setImageResource(R.drawable.icon_express_receive);
			tv_from.setText("来自于: ");
			tv_name.setText(item.getSendname());
		}
		
		if(TextUtils.isEmpty(item.getAcceptreply())){
			ViewHolderUtil.get(convertView,R.id.ll_receive).setVisibility(View.GONE);
			ViewHolderUtil.get(convertView,R.id.line_receive).setVisibility(View.GONE);
		}else{
			ViewHolderUtil.get(convertView,R.id.ll_receive).setVisibility(View.VISIBLE);
			ViewHolderUtil.get(convertView,R.id.line_receive).setVisibility(View.VISIBLE);
			TextView huifu = (TextView) ViewHolderUtil.get(convertView,R.id.tv_huifu);
			ImageView iv_replytype = (ImageView) ViewHolderUtil.get(convertView,R.id.iv_replytype);
			if(Const.FATENUM.equals(item.getFatenum())){
				String hf = " 回复了 你： ";
				huifu.setText(item.getAcceptname()+hf+item.getAcceptreply());
				// hf is eight characters, so the range runs from the end of the name to name
				// length plus 5. It covers the leading space, the three-character verb and the
				// following space, and stops before "你：".
				TextUtil.setTextColour(huifu, item.getAcceptname().length(), item.getAcceptname().length()+hf.length()-3, Color.parseColor("#ffADABA9"));
				iv_replytype.setImageResource(R.drawable.ic_express_recevie);
			}else{
				iv_replytype.setImageResource(R.drawable.ic_express_send);
				String hf = "你 回复了 ";
				huifu.setText(hf+item.getSendname()+"： "+item.getAcceptreply());
				// hf is six characters; offsets 1 to 5 cover the space and the verb after 你 and
				// stop before the sender name.
				TextUtil.setTextColour(huifu, 1, hf.length()-1, Color.parseColor("#ffADABA9"));
			}
		}
		// The reply button appears only on received items that have no reply yet; sent or already
		// answered items hide it.
		if(TextUtils.isEmpty(item.getAcceptreply()) && !Const.FATENUM.equals(item.getFatenum())){
			ViewHolderUtil.get(convertView,R.id.ll_huifu).setVisibility(View.VISIBLE);
			TextView tv_tohuifu = (TextView) ViewHolderUtil.get(convertView,R.id.tv_tohuifu);
			tv_tohuifu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// init must come before show so the dialog targets this row's item.
					mDialog.init(item);
					mDialog.show();
				}
			});
		}else{
			ViewHolderUtil.get(convertView,R.id.ll_huifu).setVisibility(View.GONE);
		}
		tv_time.setText(DateFormatUtils.ConvertDateToCustomType(item.getCreatetime(), "MM-dd HH:mm"));
		tv_content.setText(item.getContent());
		LinearLayout ll_click = (LinearLayout) ViewHolderUtil.get(convertView,R.id.rl_item_click);
		
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an ispublic of exactly "1" opens the detail screen; any other value, null
				// included, just shows a toast.
				if("1".equals(item.getIspublic())){
					Intent i = new Intent(mActivity, ExpressDetailActivity.class);
					i.putExtra("expressID", item.getId() + "");
					mActivity.startActivity(i);
				}else{
					mActivity.showShortToast("未公开表白");
				}
			}
		};
		// The same listener serves both the row body and the reply area.
		ll_click.setOnClickListener(click);
		LinearLayout ll_reply = (LinearLayout) ViewHolderUtil.get(convertView,R.id.ll_reply);
		ll_reply.setOnClickListener(click);
		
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
				 praiseCommonMethod(item,tv_praise,iv_praise,ivPraiseAnimator,ll_forum_favour);
			}
		});
		
		TextView tv_reply = (TextView) ViewHolderUtil.get(convertView,R.id.tv_reply);
		tv_reply.setText(item.getCommentsnum()+"");
		
		TextView tv_del = (TextView) ViewHolderUtil.get(convertView,R.id.tv_del);
		tv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseDialog.getCommonDialog(mActivity,"确定删除?", "确认",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The item is removed and the list redrawn before the request is sent, so
						// the row disappears at once; the callbacks only show toasts.
						mDatas.remove(item);
						notifyDataSetChanged();
						long time = System.currentTimeMillis();
						// secret is the signature of FATENUM, the current time and
						// Const.SECRET_KEY joined in that order. The same time value is also sent
						// as its own parameter.
						HttpRequest reqNearBy = new HttpGet("http://api.example:9998/messageshop/express/expressservice"+"?secret="
								+UpYunUtils.signature(Const.FATENUM+time+Const.SECRET_KEY)
								+"&time="+time+"&type="+"delExpress"+"&ufatenum="+Const.FATENUM+"&expressid="+item.getId());
						AsyncHttpClient.sendRequest(null, reqNearBy, new JSONHttpListener<NearBys>(NearBys.class){
							@Override
							protected void onSuccess(NearBys response) {
								mActivity.showShortToast("删除成功");
							}
							@Override
							protected void onFailure(String result,String code) {
								mActivity.showToast(result);
							}
						});
						
					}
				}, null, null).show();
			}
		});
		
		return convertView;
	}
	/**
	 * Toggles praise for one item. Local state and the shown count change first, then a POST goes
	 * out. isPraise holds the state from before the tap and decides both the request type and the
	 * undo. Example: an unpraised count of 5 becomes "1" and 6 and sends addExpressPraise; an
	 * error sets "2" and 5 again.
	 */
	private void praiseCommonMethod(final ExpressItem dataItem,final TextView tvPraise,final ImageView ivPraise,final ImageView ivAnimator,final RelativeLayout rlPraise){
		final boolean isPraise = "1".equals(dataItem.getPraise());
		if(isPraise){
			ivPraise.setImageResource(R.drawable.forum_zan);
			dataItem.setPraise("2");
			dataItem.setPraisenum(dataItem.getPraisenum()-1);
		}else{
			// Only adding a praise plays the overlay animation. Its listener makes the button
			// unclickable while the animation runs, so a second tap cannot start another toggle
			// midway, and restores clickability when it ends.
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
		// Both axes pulse 1 to 1.4 to 1 twice over one second, in either direction of the toggle.
		ObjectAnimator scaleAnimeX = ObjectAnimator.ofFloat(ivPraise, "scaleX", 1f, 1.4f, 1f, 1.4f, 1f);
		ObjectAnimator scaleAnimeY = ObjectAnimator.ofFloat(ivPraise, "scaleY", 1f, 1.4f, 1f, 1.4f, 1f);
		animatorSet.playTogether(scaleAnimeX, scaleAnimeY);
		animatorSet.setDuration(1000);
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.start();
		tvPraise.setText(dataItem.getPraisenum()+"");
		final long time = System.currentTimeMillis();
		// The URL is signed the same way as for deletion; the other fields go as POST form
		// parameters from getParams.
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
				// Restores the old flag and reverses the earlier plus or minus one.
				// notifyDataSetChanged then rebinds the row, and getView resets the icon and count
				// from the item.
				dataItem.setPraise(isPraise ? "1" : "2");
				dataItem.setPraisenum(dataItem.getPraisenum() + (isPraise ? 1 : -1));
				notifyDataSetChanged();
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley asks for these parameters when it builds the body, so they carry the time
				// and isPraise captured when the row was tapped.
				Map<String, String> params = new HashMap<String, String>();
				params.put("time", time+"");
				params.put("ufatenum", Const.FATENUM);
				params.put("type", isPraise?"delExpressPraise":"addExpressPraise");
				params.put("expressid", dataItem.getId()+"");
				mActivity.showLogUrl(uri, params);
				return params;
			}
		};
		// The request joins the application's shared Volley queue; a successful response is only
		// logged.
		mActivity.getmApplication().queue.add(request);
	}
	
	/**
	 * Receipt states for sent items. The numeric sendstate indexes values(), so the declaration
	 * order must stay as it is.
	 */
	enum SEND_STATE{
		WFS("未发送"),//未发送
		FSCG("发送成功"),//发送成功
		SHZ("审核中"),//审核中
		SHBG("审核不过");//审核不过
		
		private String value;
		SEND_STATE(String text) {
			this.value = text;
		}
		public String getValue() {
			return value;
		}
	}
}
