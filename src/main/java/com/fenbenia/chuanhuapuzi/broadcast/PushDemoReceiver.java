/*
 * Handles broadcasts from the push service and from connectivity changes. For push broadcasts it
 * reads an integer "action" extra. For action 10001 it decodes the byte payload as JSON and
 * branches on its "content_type" and "type" fields. Those branches either update ExpressActivity
 * if it is in the stack kept by MyActivityManager, or save flags in SavePreference for later. Some
 * branches also post a system notification built by setNotification. Action 10002 stores the
 * client id. Every exception is caught and logged, so one bad message never crashes the receiver.
 */
package com.fenbenia.chuanhuapuzi.broadcast;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenbenia.chuanhuapuzi.AlertDialogActivity;
import com.fenbenia.chuanhuapuzi.ExpressActivity;
import com.fenbenia.chuanhuapuzi.GuideActivity;
import com.fenbenia.chuanhuapuzi.R;
import com.support.BaseApplication;
import com.support.util.MyActivityManager;
import com.support.util.NetWorkUtils;
import com.support.util.SavePreference;

public class PushDemoReceiver extends BroadcastReceiver {

	//此处接收透传消息 Demo
	@Override
	 public void onReceive(Context context, Intent intent) {
		// The whole body is wrapped in one try, so a failed cast, a malformed JSON payload or a
		// missing nested object stops handling of this broadcast and only produces a log line.
		try {
			BaseApplication mApplication = (BaseApplication) context
					.getApplicationContext();
			Bundle bundle = intent.getExtras();
			String action = intent.getAction();
			if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
				NetWorkUtils.NetWorkState state = NetWorkUtils.getInstance(
						context).getConnectState();

			} else

				switch (bundle.getInt("action")) {
				case 10001:
					// The payload bytes are turned into text with the platform default charset.
					byte[] payload = bundle.getByteArray("payload");
					if (payload != null) {
						String data = new String(payload);

						JSONObject jobj = JSON.parseObject(data);

						Log.i("other", "service__" + jobj.toString());
						// content_type stays null when the field is absent. The literal-first
						// equals checks below then match nothing, and only the "type" check can
						// still act.
						String content_type = null;
						if(jobj.get("content_type")!=null){
							content_type=jobj.get("content_type").toString();
						}
						
						//快递
						if ("80".equals(content_type)) {

							// isActivityInStack yields the live ExpressActivity instance, or null
							// when none is open. The red dot is then updated in place only if one
							// exists.
							ExpressActivity activityInStack = (ExpressActivity) MyActivityManager
									.getInstance().isActivityInStack(
											ExpressActivity.class);

							JSONObject jsonObject = jobj
									.getJSONObject("affix_obj");
							// String concatenation turns a missing rednum into the text "null"
							// instead of throwing.
							String rednum =""+ jsonObject.getInteger("rednum");
							// 显示红点
							if (activityInStack != null) {
								activityInStack.changeRed(true,rednum);
							} 
							// 保存红点状态
							SavePreference.save(mApplication, "isRed", true);
							SavePreference.save(mApplication, "rednum", rednum);
							// 通知
							// 是否存在该标识位
							if (!TextUtils.isEmpty(jobj.getString("content"))) {
								String content = jobj.getString("content");

								// 获取管理类

								NotificationManager nm = (NotificationManager) mApplication
										.getSystemService(Context.NOTIFICATION_SERVICE);
								// Tapping the notification opens GuideActivity with a "fromnote"
								// extra. Both notifying branches build this same intent with
								// request code 0.
								Intent i1 = new Intent(mApplication,
										GuideActivity.class);
								i1.putExtra("fromnote", "fromnote");
								PendingIntent contentItent = PendingIntent
										.getActivity(mApplication, 0, i1,
												Intent.FLAG_ACTIVITY_NEW_TASK);

								Notification noti = setNotification(nm, "传话铺子", content, content, contentItent, mApplication);
								// cancelAll clears every earlier notification from this app, so at
								// most one push notification is visible. Ids 111 and 123 differ
								// only between the two branches.
								nm.cancelAll();
								nm.notify(111, noti);
							

							}

						}else if("81".equals(content_type)){
							// 获取管理类
							NotificationManager nm = (NotificationManager) mApplication
									.getSystemService(Context.NOTIFICATION_SERVICE);
							Intent i1 = new Intent(mApplication,
									GuideActivity.class);
							i1.putExtra("fromnote", "fromnote");
							PendingIntent contentItent = PendingIntent
									.getActivity(mApplication, 0, i1,
											Intent.FLAG_ACTIVITY_NEW_TASK);
							// Fallback text used when the payload has no content or an empty one.
							String content = "传话铺子通知";
							if (!TextUtils.isEmpty(jobj.getString("content"))) {
								 content = jobj.getString("content");
							}
							Notification noti = setNotification(nm, "传话铺子", content, content, contentItent, mApplication);
							nm.cancelAll();
							nm.notify(123, noti);
						}
						
						//匹配到物件
						else if("9".equals(content_type)){
							
							// With ExpressActivity open, a dialog of type 2 is shown at once.
							// Otherwise the "isdeal" flag records the event for later.
							ExpressActivity activityInStack = (ExpressActivity) MyActivityManager
									.getInstance().isActivityInStack(
											ExpressActivity.class);
							if (activityInStack!=null) {
								Bundle bun= new Bundle();
								bun.putInt("dialog_type", 2);
								activityInStack.startActivity(AlertDialogActivity.class, bun );
							}else {
								SavePreference.save(mApplication, "isdeal", true);
							}
						}
						
						
						// "type" is checked independently of content_type, so one message can
						// trigger both a content_type branch and this one. getIntValue gives 0
						// when the field is absent, so no dialog follows.
						int type = jobj.getIntValue("type");

						if (type == 10) {
						
									// Same pattern as content_type 9, but with dialog type 1 and
									// the "isyidi" flag.
									ExpressActivity activityInStack = (ExpressActivity) MyActivityManager
											.getInstance().isActivityInStack(
													ExpressActivity.class);
									if (activityInStack!=null) {
										Bundle bun= new Bundle();
										bun.putInt("dialog_type", 1);
										activityInStack.startActivity(AlertDialogActivity.class, bun );
									}else {
										SavePreference.save(mApplication, "isyidi", true);
									}
								
								
							
						}
					}
				
					break;

				case 10002:
					// 获取ClientID(CID)
					String cid = bundle.getString("clientid");
					// Saved with the receiving context rather than the application object used in
					// the other branches.
					SavePreference.save(context, "clientid", cid);
					Log.i("other", "cid:" + cid);
					break;

				default:
					break;
				}
		} catch (Exception e) {
			Log.e("other","Exception: " + Log.getStackTraceString(e));
		}
	 }
	
	/**
	 * Builds the notification with Notification.Builder on API 16 and above, and with the older
	 * constructor otherwise. Both paths then get the same custom sound, vibration and flags.
	 */
	@SuppressLint("NewApi")
	public Notification setNotification(NotificationManager manager,String title,String ticker,String content,PendingIntent contentItent,Context mContext){
		Notification notify = null;
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
			notify = new Notification.Builder(mContext).setContentTitle(title)
				.setContentText(ticker).setSmallIcon(R.drawable.ic_launcher_notify)
				.setTicker(ticker).setContentIntent(contentItent).setWhen(System.currentTimeMillis()).build();
		}else{

			// On the older path the ticker is content and the body is ticker; the builder path
			// uses ticker for both. Callers pass the same string for both, so the two paths show
			// the same text.
			notify = new Notification(R.drawable.ic_launcher_notify, content, System.currentTimeMillis());
			notify.setLatestEventInfo(mContext, title, ticker, contentItent);
		}
		notify.sound =Uri.parse("android.resource://" + mContext.getPackageName()+"/"+ R.raw.sound_notification);
		
		// The pattern alternates off and on durations in milliseconds: no delay, vibrate 100,
		// pause 200, vibrate 300.
		notify.vibrate = new long[] { 0, 100, 200, 300 };
		
		// Plain assignment replaces any flags set earlier, leaving only auto-cancel, so a tap
		// dismisses the notification.
		notify.flags=Notification.FLAG_AUTO_CANCEL;
		
		return notify;
	}
}
