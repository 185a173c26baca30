/*
 * Tests the share offer that appears when a signed-in user orders beyond the daily quota. setUp
 * spends three orders with signed requests sent straight to the backend, so the next order sent
 * through the dialog is refused and the share dialog opens. Sharing to Qzone grants one extra
 * order, and after that a further refusal only shows a toast. WeChat sharing needs the WeChat
 * package installed and is checked through the request the SDK keeps in WXAPIFactory.lastReq.
 */
package com.fenbenia.chuanhuapuzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.support.dialog.ExpressShareDialog;
import com.support.dialog.PostSuccessDialog;
import com.support.upyun.UpYunUtils;
import com.support.util.Const;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@RunWith(AppTestRunner.class)
public class ShareTest {
	private ExpressActivity main;
	private Dialog order;

	/** 今天的三单已用完，再下一单：后台答 10008 */
	@Before
	public void setUp() throws Exception {
		AppTestRunner.freshBackend();
		AppTestRunner.signIn("13800000001", "小明");
		// Each request signs its own time, and its answer is not read.
		for (int i = 0; i < 3; i++) {
			long time = System.currentTimeMillis();
			InputStream in = new URL("http://api.example:9998/messageshop/express/expressservice?type=addExpress"
					+ "&acceptname=a&acceptmobile=13800000002&content=hi&time=" + time + "&ufatenum=" + Const.FATENUM
					+ "&secret=" + UpYunUtils.signature(Const.FATENUM + time + Const.SECRET_KEY)).openStream();
			in.close();
		}
		main = Robolectric.buildActivity(ExpressActivity.class).setup().get();
		main.findViewById(R.id.express1).performClick();
		order = ShadowDialog.getLatestDialog();
	}

	private Dialog sendOrder() throws Exception {
		((TextView) order.findViewById(R.id.tv_phone)).setText("13800000002");
		((TextView) order.findViewById(R.id.tv_name)).setText("小红");
		((TextView) order.findViewById(R.id.tv_content)).setText("你好");
		order.findViewById(R.id.btn_send).performClick();
		// The send button's label returning to 确定下单 marks the request as finished; the latest
		// dialog then tells the outcome, and it is the order dialog itself when nothing new
		// opened.
		AppTestRunner.waitUntil(() -> "确定下单".equals(((TextView) order.findViewById(R.id.btn_send)).getText()));
		return ShadowDialog.getLatestDialog();
	}

	private Dialog openShareChoices() throws Exception {
		Dialog share = sendOrder();
		assertTrue(share instanceof ExpressShareDialog && share.isShowing());
		assertFalse(order.isShowing());
		// The positive button shows the second panel holding the share targets.
		share.findViewById(R.id.positive).performClick();
		assertEquals(View.VISIBLE, share.findViewById(R.id.root_share2).getVisibility());
		return share;
	}

	@Test
	public void qzoneShareGrantsOneMoreOrder() throws Exception {
		Dialog share = openShareChoices();
		share.findViewById(R.id.ll_share2).performClick();
		assertFalse(share.isShowing());
		AppTestRunner.waitUntil(() -> "分享成功，今天可以多下一单！".equals(ShadowToast.getTextOfLatestToast()));
		main.findViewById(R.id.express1).performClick();
		// The extra order granted by the share is now accepted.
		assertTrue(sendOrder() instanceof PostSuccessDialog);
		// 分享过了：不再请分享
		main.findViewById(R.id.express1).performClick();
		// After a share, the quota refusal opens no share dialog, so the latest dialog is still
		// the order dialog, which stays open with a toast.
		assertTrue(sendOrder() == order);
		assertEquals("今天的单子已用完，请明天再来！", ShadowToast.getTextOfLatestToast());
		assertTrue(order.isShowing());
	}

	@Test
	public void wechatNeedsTheAppAndSharesToTimeline() throws Exception {
		// lastReq is static and is cleared so that a request left by an earlier test is not
		// counted.
		WXAPIFactory.lastReq = null;
		Dialog share = openShareChoices();
		share.findViewById(R.id.ll_share1).performClick();
		assertEquals("请先安装微信!", ShadowToast.getTextOfLatestToast());
		// Without the package, no request reaches the SDK.
		assertNull(WXAPIFactory.lastReq);

		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		shadowOf(main.getPackageManager()).installPackage(wx);
		// The order dialog is opened again for a second refused send, this time with the package
		// present.
		main.findViewById(R.id.express1).performClick();
		share = openShareChoices();
		share.findViewById(R.id.ll_share1).performClick();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.lastReq.scene);
		assertEquals("http://www.relay.example/share/", WXAPIFactory.lastReq.message.mediaObject.webpageUrl);
	}
}
