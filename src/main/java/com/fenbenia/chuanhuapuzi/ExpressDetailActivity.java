/*
 * Shows one express post with its paged comment list, and lets the user praise it and post
 * replies. onCreate builds the handler, reads the expressID extra, then wires the views, the list
 * header and footer, the listeners and pull-to-refresh in that order. init posts an auto refresh,
 * so the first getDetail runs with isFlush true. getDetail, addPraise and postReply each sign a
 * POST with the current time and queue it under REQUEST_TAG, which onDestroy cancels. Paging state
 * is shared by the refresh handler, the bottom-scroll callback and the response listeners, and the
 * @-reply target set by updateViewOfAtName is used up by postReply.
 */
package com.fenbenia.chuanhuapuzi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonToastRequest;
import com.android.volley.toolbox.StringRequest;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.support.BaseActivity;
import com.support.adapter.ExpressReplyAdapter;
import com.support.entity.ExpressComment;
import com.support.entity.ExpressItem;
import com.support.upyun.UpYunUtils;
import com.support.util.Const;
import com.support.util.DateFormatUtils;
import com.support.util.FastJSONParser;
import com.support.util.InjectView;
import com.support.util.Injector;
import com.support.views.AutoScrollListView;
import com.support.views.CommonHeader;
import com.support.views.EmoteInputView;
import com.support.views.EmoticonsEditText;
import com.support.views.EmoticonsTextView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class ExpressDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Every request queued by this activity carries this tag, so the single cancelAll in onDestroy
	 * drops all of them at once.
	 */
	public static final String REQUEST_TAG = "request";
	
	/**
	 * The footer starts GONE and is revealed in the METHOD_GETDETAIL branch of mHandler; its text
	 * and spinner report the paging state.
	 */
	private View footers;
	private View lvHead;
	
	@InjectView(R.id.ll_subject_inputview)
	private LinearLayout llReplyRoot;
	@InjectView(R.id.ptr_refresh_layout)
	private PtrFrameLayout root;
	@InjectView(R.id.include_header)
	private CommonHeader mheader;
	@InjectView(R.id.lv_comment)
	private AutoScrollListView lvComment;
	@InjectView(R.id.btn_send)
	private Button btnSend;
	@InjectView(R.id.et_subject_reply)
	private EmoticonsEditText etReply;
	@InjectView(R.id.ib_emote)
	private ImageButton ibEmote;
	@InjectView(R.id.eiv_forum)
	private EmoteInputView eiv;
	@InjectView(R.id.ll_at_name)
	private RelativeLayout ll_at_name;// @功能条目
	@InjectView(R.id.tv_at_name)
	private TextView tv_at_name;
	@InjectView(R.id.iv_delete)
	private ImageView iv_delete;
	
	/**
	 * JsonToastRequest receives this handler together with a what code (METHOD_GETDETAIL or
	 * RESULT_OK); those branches below re-enable sending and clear the loading flags.
	 */
	private Handler mHandler;
	public static final int REPLY_FLOOR = 2;
	public static final int DELETE_FLOOR = 7;
	public static final int DELETE_FLOOR_OK = 8;
	public static final int RESET_EEDITTEXT = 3;
	public static final int PRAISE_SHOW_LIMIT = 5;
	public static final int RESULT_OK = 9;
	//GetExpressDetail
	private static final int METHOD_GETDETAIL = 11;

	/**
	 * Holds every comment page loaded so far; a refresh clears it, scroll loads append to it, and
	 * the same list is handed back to the adapter after each change.
	 */
	private ArrayList<ExpressComment> listComments = new ArrayList<ExpressComment>();
	private ExpressReplyAdapter adapter;
	// 当前请求详细信息的页
	private int pageNum = 1;
	/**
	 * Used only when the launching intent has no non-empty expressID extra.
	 */
	private String expressID = "3";
	private EmoticonsTextView tvContent;
	private TextView tvName;
	private TextView tvTime;
	private RelativeLayout llPraise;
	private TextView tvPraise;
	private ImageView ivPraise;
	private TextView tv_reply;
	private LinearLayout llReply;
	
	private ImageView ivAnimator;
	private TextView tvFooter;
	private ProgressBar pbFooter;
	/**
	 * Null until the first successful detail response; addPraise returns early while it is null.
	 */
	private ExpressItem item;
	/**
	 * Guard so that a refresh and a bottom-scroll load never overlap; a second getDetail call is
	 * ignored while this is true.
	 */
	private boolean isGettingDetail = false;

	/**
	 * Target of an @-reply; postReply treats a non-empty atFatenum as "reply is addressed", sends
	 * it, then clears both fields.
	 */
	private String atName;
	private String atFatenum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express_detail);

		// Created before the views are wired, because the requests started from init report
		// through it.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ExpressDetailActivity.RESULT_OK:
					btnSend.setClickable(true);
					break;
				// A message with what 99 and arg1 9006 hides the whole reply input bar; any other
				// arg1 leaves the UI unchanged.
				case 99:
					switch (msg.arg1) {
					case 9006:
						llReplyRoot.setVisibility(View.GONE);
						break;
					default:
						break;
					}
					break;
				// Completion of a detail load: the header and footer are shown, the
				// pull-to-refresh spinner stops, and isGettingDetail is reset. The success
				// listener itself never clears that flag, so this branch does.
				case ExpressDetailActivity.METHOD_GETDETAIL:
					if (!lvHead.isShown()) {
						lvHead.setVisibility(View.VISIBLE);
					}
					root.refreshComplete();
					isGettingDetail = false;
					btnSend.setClickable(true);
					if (!footers.isShown()) {
						footers.setVisibility(View.VISIBLE);
					}
				default:
					break;
				}
			}
		};
		// The stored expressID is replaced only when the extra is present and non-empty; a null or
		// empty extra keeps the current value.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("expressID"))) {
			expressID = getIntent().getStringExtra("expressID");
		}
		initViews();
		initListViewHeadAndFooter();
		initEvents();
		init();
	}

	private void initViews() {
		// 注入View
		Injector.get(this).inject();
		etReply.setHint("快到我的碗里来");
		eiv.setEditText(etReply);
		// Reaching the list bottom loads the next page only when the last full page enabled
		// canScrollLoadMore.
		lvComment.setSb(new AutoScrollListView.ScrollBottom() {
			
			@Override
			public void scrollBottom() {
				if (canScrollLoadMore) {
					getDetail(expressID, false);
				}
			}
		});
	}
	
	/**
	 * Set false at the start of every fetch and true only after a page of 10 or more comments, so
	 * the bottom callback cannot request a page while one is loading or after the end.
	 */
	private boolean canScrollLoadMore = false;

	/**
	 * Header and footer are added before setAdapter, which matters on older ListView versions
	 * where adding them after the adapter throws.
	 */
	private void initListViewHeadAndFooter() {
		// 设置Footer 默认隐藏
		footers = LayoutInflater.from(this).inflate(R.layout.common_refresh_footer, null);
		footers.setVisibility(View.GONE);
		tvFooter = (TextView) footers.findViewById(R.id.tv_footer);
		pbFooter = (ProgressBar) footers.findViewById(R.id.pb_footer);
		lvComment.addFooterView(footers);
		lvHead = LayoutInflater.from(this).inflate(R.layout.include_express_header, null);
		// 帖子的主要部分
		tvName = (TextView) lvHead.findViewById(R.id.tv_name);
		tvTime = (TextView) lvHead.findViewById(R.id.tv_time);
		tvContent = (EmoticonsTextView) lvHead.findViewById(R.id.tv_content);
		llPraise = (RelativeLayout) lvHead.findViewById(R.id.ll_forum_favour);
		tvPraise = (TextView) lvHead.findViewById(R.id.tv_forum_favour);
		ivPraise = (ImageView) lvHead.findViewById(R.id.iv_forum_favour);
		ivAnimator = (ImageView) lvHead.findViewById(R.id.iv_forum_favour_animation);
		tv_reply = (TextView) lvHead.findViewById(R.id.tv_reply);
		llReply = (LinearLayout) lvHead
				.findViewById(R.id.ll_reply);
		// The post body (name, time, content, praise and reply counts) is a list header, so it
		// scrolls together with the comments.
		lvComment.addHeaderView(lvHead);

		adapter = new ExpressReplyAdapter(this, lvComment);
		lvComment.setAdapter(adapter);
	}

	private void initEvents() {
		// 设置Header Title
		mheader.initTexts("返回", null);
		mheader.setMiddleTitle("帖子详情");
		mheader.setOnLeftButtonClickListener(new CommonHeader.onLeftButtonClickListener() {
			public void leftClick() {
				finish();
			}
		});
		iv_delete.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		ibEmote.setOnClickListener(this);
		llReply.setOnClickListener(this);
		llPraise.setOnClickListener(this);
		etReply.setOnClickListener(this);
		// Whenever the input gains or loses focus, the emoticon panel is hidden and the window is
		// switched back to resize for the soft keyboard.
		etReply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				eiv.setVisibility(View.GONE);
				getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				openKeyBoard();
			}
		});
		//监听输入框 变化
		etReply.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The send button is enabled only while the trimmed text is non-empty; for
				// example, "   " leaves it disabled with the pressed-corner background.
				if (!"".equals(s.toString().trim())) {
					btnSend.setClickable(true);
					btnSend.setBackgroundResource(R.drawable.btn_chat_send_state);
				} else {
					btnSend.setClickable(false);
					btnSend.setBackgroundResource(R.drawable.btn_corner_pressed);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Initial state matches an empty input, because onTextChanged has not fired yet.
		btnSend.setClickable(false);
		btnSend.setBackgroundResource(R.drawable.btn_corner_pressed);
	}

	// 设置下拉刷新参数
	private void init() {
		root.setResistance(1.7f);
		root.setRatioOfHeaderHeightToRefresh(1.2f);
		root.setDurationToCloseHeader(500);
		// With pullToRefresh false, the refresh fires on release after the 1.2 header-height
		// threshold, not while the user is still pulling.
		root.setPullToRefresh(false);
		root.setKeepHeaderWhenRefresh(true);
		final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
		header.setLastUpdateTimeKey("lastTime");
		root.setHeaderView(header);
		root.addPtrUIHandler(header);
		// A refresh always restarts at page 1 and passes isFlush true, so the old comments are
		// replaced rather than appended.
		root.setPtrHandler(new PtrDefaultHandler() {
			public void onRefreshBegin(PtrFrameLayout frame) {
				frame.postDelayed(new Runnable() {
					public void run() {
						pageNum = 1;
						getDetail(expressID, true);
					}
				}, 0);
			}
		});
		/**
		 * 启动就刷新
		 */
		root.post(new Runnable() {
			public void run() {
				// Posted so that autoRefresh runs after layout, which opens the header and
				// triggers onRefreshBegin for the first load.
				root.autoRefresh(true);
			}
		});
	}
	
	/**
	 * 设置foot底部显示内容
	 * @param canload
	 */
	private void setViewFooterVisible(boolean canload) {
		// The spinner is hidden whatever the outcome; canload decides between the "load more" and
		// "end" labels and whether scrolling may fetch again.
		pbFooter.setVisibility(View.INVISIBLE);
		if (canload) {
			canScrollLoadMore = true;
			tvFooter.setText(R.string.load_more);
		} else {
			canScrollLoadMore = false;
			tvFooter.setText(R.string.end);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Removing the @ target clears only atFatenum; postReply checks that field, so the reply
		// goes out unaddressed.
		case R.id.iv_delete:
			atFatenum = "";
			ll_at_name.setVisibility(View.GONE);
			break;
		case R.id.btn_send:
			// Sends only non-empty text, closes the emoticon panel and hides the keyboard; the
			// button stays disabled until RESULT_OK or an error re-enables it.
			if (!TextUtils.isEmpty(etReply.getText())) {
				eiv.setVisibility(View.GONE);
				postReply(etReply.getText().toString());
				hideKeyBoard();
			}
			break;
		case R.id.ll_forum_favour:
			addPraise();
			break;
		case R.id.ll_reply:
			// Tapping the reply counter focuses the input and opens the keyboard, but not while
			// the emoticon panel is showing.
			if (!eiv.isShown()) {
				if (etReply.getText() == null) {
					etReply.setText("");
				}
				etReply.requestFocus();
				getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				openKeyBoard();
			}
			break;
		case R.id.ib_emote:
			openEmoOrKeyboard();
			break;
		case R.id.et_subject_reply:
			eiv.setVisibility(View.GONE);
			getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			openKeyBoard();
			break;
		default:
			break;
		}
	}

	/**
	 * 更新 @的人
	 * @param atName
	 * @param atFateums
	 */
	public void updateViewOfAtName(String atName, String atFateums) {
		// Stores the reply target, shows the "reply to" strip, and opens the keyboard unless the
		// emoticon panel is up.
		this.atName = atName;
		this.atFatenum = atFateums;
		tv_at_name.setText("回复: " + atName);
		ll_at_name.setVisibility(View.VISIBLE);
		if (!eiv.isShown()) {
			etReply.requestFocus();
			openKeyBoard();
		}
	}
	
	/**
	 * 赞
	 */
	public void addPraise() {
		// Nothing to toggle before the detail has loaded.
		if (item == null) {
			return;
		}
		// A praise value of "1" means already praised; the tap then withdraws it and "2" marks it
		// as not praised.
		final boolean isPraise = "1".equals(item.getPraise());
		// The count and icon change before the server answers. For example, an unpraised post with
		// 5 praises becomes "1" and 6 at once.
		if (isPraise) {
			ivPraise.setImageResource(R.drawable.forum_zan);
			item.setPraise("2");
			item.setPraisenum(item.getPraisenum() - 1);
		}else{
			ivAnimator.setVisibility(View.VISIBLE);
			item.setPraise("1");
			item.setPraisenum(item.getPraisenum()+1);
			ivPraise.setImageResource(R.drawable.forum_zan_press);
			Animation animation = AnimationUtils.loadAnimation(ExpressDetailActivity.this, R.anim.praise);
			// The praise layout is not clickable while the overlay animation runs, so rapid taps
			// cannot toggle twice in the middle of the animation.
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					llPraise.setClickable(false);
				}

				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					ivPraise.setImageResource(R.drawable.forum_zan_press);
					ivAnimator.clearAnimation();
					ivAnimator.setVisibility(View.INVISIBLE);
					llPraise.setClickable(true);
				}
			});

			ivAnimator.startAnimation(animation);
		}
		// Both toggle directions pulse the icon twice to 1.4x over one second.
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator scaleAnimeX = ObjectAnimator.ofFloat(ivPraise, "scaleX", 1f, 1.4f, 1f,1.4f, 1f);
		ObjectAnimator scaleAnimeY = ObjectAnimator.ofFloat(ivPraise, "scaleY", 1f, 1.4f, 1f,1.4f, 1f);
		set.playTogether(scaleAnimeX, scaleAnimeY);
		set.setDuration(1000);
		set.setInterpolator(new LinearInterpolator());
		set.start();
		tvPraise.setText(item.getPraisenum()+"");
		// One captured time feeds both the signature and the time parameter, so the two always
		// agree.
		final long time = System.currentTimeMillis();
		// The secret query value is UpYunUtils.signature over the user number, this time and
		// Const.SECRET_KEY, concatenated in that order.
		String secret = UpYunUtils.signature(Const.FATENUM + time + Const.SECRET_KEY);
		String url = "http://chpz.example:9998/messageshop/express/expressservice" + "?secret=" + secret;
		StringRequest praiseReq = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						showLogDebug(response);
					}
				}, new Response.ErrorListener() {
					// A failed request undoes the optimistic change. For example, a new praise
					// moved 5 to 6, so isPraise is false and the count goes back to 6 - 1 = 5 with
					// state "2".
					@Override
					public void onErrorResponse(VolleyError error) {
						// 赞没有记上：恢复原来的状态和数量
						ivAnimator.clearAnimation();
						item.setPraise(isPraise ? "1" : "2");
						item.setPraisenum(item.getPraisenum() + (isPraise ? 1 : -1));
						ivPraise.setImageResource(isPraise ? R.drawable.forum_zan_press : R.drawable.forum_zan);
						tvPraise.setText(item.getPraisenum() + "");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("time", time + "");
				map.put("ufatenum", Const.FATENUM);
				// The action follows the state read before the toggle, so a post that was praised
				// sends delExpressPraise.
				map.put("type", isPraise? "delExpressPraise" : "addExpressPraise");
				map.put("expressid", item.getId() + "");
				return map;
			}
		};
		praiseReq.setTag(REQUEST_TAG);
		getmApplication().queue.add(praiseReq);
	}

	/**
	 * @param subjectId
	 *            当前要请求的帖子ID
	 * @param isFlush
	 *            当前请求是下拉（第一页）还是拉到底部（其余页）
	 */
	private void getDetail(final String subjectId, final boolean isFlush) {
		// Calls that arrive while a load is in flight are dropped, not queued.
		if (!isGettingDetail) {
			isGettingDetail = true;
			canScrollLoadMore = false;
			// The footer spinner shows only for scroll loads; a refresh already shows the
			// pull-to-refresh header.
			if (!isFlush) {
				pbFooter.setVisibility(View.VISIBLE);
			}
			tvFooter.setText(R.string.loading);
			final long time = System.currentTimeMillis();
			String secret = UpYunUtils.signature(Const.FATENUM + time + Const.SECRET_KEY);
			final String url = "http://chpz.example:9998/messageshop/express/expressservice" + "?secret=" + secret;
			JsonToastRequest request = new JsonToastRequest(Method.POST, url,
					mHandler, ExpressDetailActivity.METHOD_GETDETAIL, ExpressDetailActivity.this, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							JSONObject jobj = JSONObject.parseObject(response);
							if (!"1".equals(jobj.getString("result"))) {
								showToast(jobj.getString("msg"));
							}else{
								String elements = jobj.getString("elements");
								// The post and the current page of comments come back together, so
								// every page also refreshes the header fields and counts.
								item = FastJSONParser.getBean(elements, ExpressItem.class);
								if (item != null) {
									tvContent.setText(item.getContent());
									tvName.setText(item.getAcceptname());
									// The creation time is shown relative to the moment the
									// response arrives.
									tvTime.setText(DateFormatUtils.getTimeOfDynamic(System.currentTimeMillis(),item.getCreatetime()));
									tvPraise.setText(item.getPraisenum()+"");
									final boolean isPraise = "1".equals(item.getPraise());
									ivPraise.setImageResource(isPraise ? R.drawable.forum_zan_press: R.drawable.forum_zan);
									tv_reply.setText(item.getCommentsnum()+"");
									List<ExpressComment> comments = item.getCommentslist();
									// Any non-empty page moves pageNum on. For example, a refresh
									// that returns 10 comments sets pageNum to 2 and enables
									// scroll loading, and a following page of 4 sets it to 3 and
									// shows the end label.
									if (comments != null && comments.size() > 0) {
										pageNum++;
										if (isFlush) {
											listComments.clear();
										}
										listComments.addAll(comments);
										// A page shorter than 10 is taken as the last one.
										if (comments.size()<10) {
											//没有足够的数据可以显示了，bar隐藏，显示提示
											setViewFooterVisible(false);
										}else{
											setViewFooterVisible(true);
										}
									}else{
										// An empty page ends paging; on a refresh it also empties
										// the list and shows the empty-list label in the footer.
										setViewFooterVisible(false);
										if (isFlush) {
											listComments.clear();
											tvFooter.setText(R.string.shafa);
										}
									}
									adapter.setDatas(listComments);
									adapter.notifyDataSetChanged();
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On failure, paging is switched off and the spinner stops; only a new
							// pull-to-refresh tries again.
							isGettingDetail = false;
							setViewFooterVisible(false);
							root.refreshComplete();
							showToast("网络不给力！");
						}
					}) {

				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("time", time + "");
					map.put("ufatenum", Const.FATENUM);
					map.put("type", "getExpressInfo");
					map.put("expressid", subjectId + "");
					// pageNum is read when Volley builds the body, so it is the value current at
					// send time, starting at 1 after a refresh.
					map.put("page", pageNum+"");
					showLogUrl(url, map);
					return map;
				}
			};
			request.setTag(REQUEST_TAG);
			mApplication.queue.add(request);
		}
	}


	/**
	 * 跟帖主方法
	 * 
	 * @param content
	 */
	public void postReply(final String content) {
		// The 200-character limit counts the untrimmed text, although the trimmed text is what
		// gets sent.
		if (content.length() > 200){
			showToast("回复不能超过200字");
		}else{
			// Disabled so that a double tap cannot post twice; RESULT_OK through mHandler or the
			// error listener turns it back on.
			btnSend.setClickable(false);
			final long time = System.currentTimeMillis();
			String secret = UpYunUtils.signature(Const.FATENUM + time + Const.SECRET_KEY);
			final String url = "http://chpz.example:9998/messageshop/express/expressservice" + "?secret=" + secret;
			JsonToastRequest datajson = new JsonToastRequest(Method.POST, url,
					mHandler, ExpressDetailActivity.RESULT_OK, ExpressDetailActivity.this, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							JSONObject jobj = JSONObject.parseObject(response);
							if (!"1".equals(jobj.getString("result"))) {
								showToast(jobj.getString("msg"));
							}else{
								showToast("发送成功");
								etReply.setText("");
								// The new comment is built locally from the sent text and the
								// user's Const fields instead of reloading the page, and appended
								// at the end of the list.
								ExpressComment expressComment = new ExpressComment();
								// A missing or non-numeric expresscommentid is caught and only
								// logged, so the comment is still added without that id.
								try {
									expressComment.setExpressid(Long.parseLong(jobj.getString("expresscommentid")));
								} catch (Exception e) {
									e.printStackTrace();
								}
								expressComment.setContent(content);
								expressComment.setCreatetime(System.currentTimeMillis());
								expressComment.setName(Const.NAME);
								expressComment.setSex(Const.SEX);
								// A reply to someone records atName on the comment, then clears
								// the target and hides the strip so the next reply is not
								// addressed.
								if (!TextUtils.isEmpty(atFatenum)) {
									expressComment.setAtname(atName);
									expressComment.setFatenum(Const.FATENUM);
									atName = "";
									atFatenum = "";
									ll_at_name.setVisibility(View.GONE);
								}
								listComments.add(expressComment);
								adapter.setDatas(listComments);
								adapter.notifyDataSetChanged();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							btnSend.setClickable(true);
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("time", time + "");
					map.put("ufatenum", Const.FATENUM);
					map.put("type", "addExpressComments");
					map.put("expressid",item.getId() +"");
					map.put("content", content.trim());
					// atfatenum is sent only for an addressed reply.
					if (!TextUtils.isEmpty(atFatenum)) {
						map.put("atfatenum", atFatenum);
					}
					showLogUrl(url, map);
					return map;
				}
			};
			datajson.setTag(ExpressDetailActivity.REQUEST_TAG);
			mApplication.queue.add(datajson);
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes the emoticon panel; a second one leaves the activity.
		if (eiv.isShown()) {
			eiv.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending handler messages are dropped so no branch touches views after destruction.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		mApplication.queue.cancelAll(REQUEST_TAG);
	}

	// 底部表情布局与键盘的处理
	private void openEmoOrKeyboard() {
		// Toggles between the two inputs. When the panel is open it switches back to the keyboard
		// with resize. Otherwise ADJUST_NOTHING keeps the layout still while the keyboard hides
		// and the panel takes its place.
		if (eiv.isShown()) {
			getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			openKeyBoard();
			eiv.setVisibility(View.GONE);
		} else {
			getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			hideKeyBoard();
			eiv.setVisibility(View.VISIBLE);
		}
	}
}
