/*
 * Main screen with four entries: place an order, browse nearby orders, my orders, and a help page
 * in the header. onCreate wires the views, builds the order dialog once and caches the last known
 * location in BaseApplication. When the launch Intent carries a "fromnote" extra, onCreate opens
 * my orders directly. onResume redraws the red badge from preferences and shows at most one
 * pending alert, consuming its flag. Ordering and my orders first check Const.FATENUM and send a
 * user without a number to RegisterActivity; share reports a finished share to the server with a
 * signed GET.
 */
package com.fenbenia.chuanhuapuzi;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.support.BaseActivity;
import com.support.BaseApplication;
import com.support.HttpConnect.AsyncHttpClient;
import com.support.HttpConnect.JSONHttpListenerOptimize;
import com.support.dialog.ExpressDialog;
import com.support.result.BaseResultForElements;
import com.support.upyun.UpYunUtils;
import com.support.util.Const;
import com.support.util.ResultUtil;
import com.support.util.SavePreference;
import com.support.views.CommonHeader;

import org.apache.http.client.methods.HttpGet;

/**
 * 主界面：下单、广场、我的单子、帮助
 *
 */
public class ExpressActivity extends BaseActivity implements View.OnClickListener {
	/** 我的单子红点 **/
	private TextView tv_redball;
	/**
	 * Created once in onCreate and reused for every order tap; onActivityResult writes a returned
	 * contact into it, so it must exist before any result arrives.
	 */
	private ExpressDialog mExpressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express);
		CommonHeader header = (CommonHeader) findView(R.id.include_header);
		header.initDefaultStyle("传话铺子", false, "帮助");
		header.setLeftBtnGone();
		header.setOnRightTextViewClickListener(new CommonHeader.onRightTextViewClickListener() {

			@Override
			public void tvRightClick() {
				Intent intent = new Intent(ExpressActivity.this, WebViewActivity.class);
				intent.putExtra("title", "帮助");
				intent.putExtra("urlType", 2);
				startActivity(intent);
			}
		});
		tv_redball = findView(R.id.tv_count);
		findViewById(R.id.express1).setOnClickListener(this);
		findViewById(R.id.express2).setOnClickListener(this);
		findViewById(R.id.express3).setOnClickListener(this);
		mExpressDialog = new ExpressDialog(this);
		mExpressDialog.getWindow().setWindowAnimations(R.style.Popup_Animation_Alpha);
		initLocation();
		// 从通知栏进入，直接打开我的单子
		if (getIntent().getStringExtra("fromnote") != null) {
			openMyExpress();
		}
	}

	/**
	 * 最近一次的位置，下单和广场用
	 */
	private void initLocation() {
		// Tries the network provider's cached fix first, then GPS; when neither has one, the
		// previous BaseApplication coordinates are left untouched.
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (loc == null) {
			loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		if (loc != null) {
			BaseApplication.mLatitude = loc.getLatitude();
			BaseApplication.mLongitude = loc.getLongitude();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 推送保存的红点
		changeRed(SavePreference.getBoolean(mApplication, "isRed"),
				SavePreference.getStr(mApplication, "rednum"));
		// 不在主界面时收到的推送：异地登录 / 账号被处理
		if (SavePreference.getBoolean(mApplication, "isyidi")) {
			// The flag is cleared before the alert starts, so each alert shows once; because of
			// the else-if, an isdeal flag saved alongside isyidi stays set until a later onResume.
			SavePreference.save(mApplication, "isyidi", false);
			Bundle bun = new Bundle();
			bun.putInt("dialog_type", 1);
			startActivity(AlertDialogActivity.class, bun);
		} else if (SavePreference.getBoolean(mApplication, "isdeal")) {
			SavePreference.save(mApplication, "isdeal", false);
			Bundle bun = new Bundle();
			bun.putInt("dialog_type", 2);
			startActivity(AlertDialogActivity.class, bun);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// An empty Const.FATENUM means no logged-in user, so ordering goes to registration instead
		// of opening the dialog.
		case R.id.express1:
			// 下单
			if (TextUtils.isEmpty(Const.FATENUM)) {
				startActivity(RegisterActivity.class);
			} else {
				mExpressDialog.show();
			}
			break;
		case R.id.express2:
			// 广场
			startActivity(NearbyExpressActivity.class);
			break;
		case R.id.express3:
			openMyExpress();
			break;
		}
	}

	/**
	 * 我的单子，清除红点
	 */
	private void openMyExpress() {
		// A user without a number is sent to registration and the badge stays. Otherwise the badge
		// is cleared on screen and in preferences, so onResume does not redraw it on return.
		if (TextUtils.isEmpty(Const.FATENUM)) {
			startActivity(RegisterActivity.class);
			return;
		}
		changeRed(false, "");
		SavePreference.save(mApplication, "isRed", false);
		SavePreference.save(mApplication, "rednum", "");
		startActivity(MyExpressActivity.class);
	}

	/**
	 * 显示或隐藏红点
	 */
	public void changeRed(boolean isRed, String rednum) {
		// rednum is only applied when the badge is shown; hiding keeps the old text but makes the
		// view GONE.
		if (isRed) {
			tv_redball.setText(rednum);
			tv_redball.setVisibility(View.VISIBLE);
		} else {
			tv_redball.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 下单框选择联系人
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			// Request code 1 with RESULT_OK carries "name" and "number" extras, the same keys
			// ExpressFriendActivity returns.
			mExpressDialog.setPhone_Number(data.getStringExtra("name"), data.getStringExtra("number"));
		}
	}

	/**
	 * 分享成功后通知后台，今天可多下一单
	 * @param sharetype 1 微信朋友圈，2 QQ空间
	 */
	public void share(String sharetype) {
		long time = System.currentTimeMillis();
		// secret is the MD5 of user number, time and SECRET_KEY concatenated, and time is sent
		// alongside so both sides hash the same string; e.g. FATENUM "u1" at time 1000 hashes
		// "u11000" followed by the key.
		String currentUrl = "http://api.example:9998/messageshop/express/expressservice"
				+ "?secret="
				+ UpYunUtils.signature(Const.FATENUM + time + Const.SECRET_KEY)
				+ "&time=" + time + "&type=shareExpress&ufatenum=" + Const.FATENUM
				+ "&sharetype=" + sharetype;
		// Registered under this activity, so AsyncHttpClient.cancelRequest(this) would drop the
		// callback.
		AsyncHttpClient.sendRequest(this, new HttpGet(currentUrl),
				new JSONHttpListenerOptimize() {

					@Override
					protected void onSuccess(BaseResultForElements response) {
						showShortToast("分享成功，今天可以多下一单！");
					}

					@Override
					protected void onFailure(String msg, String code) {
						// The toast text comes from the server's code mapped by ResultUtil, not
						// from msg.
						showShortToast(ResultUtil.convertCode2Message(code));
					}
				});
	}
}
