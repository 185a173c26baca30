package com.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.fenbenia.chuanhuapuzi.AppTestRunner;
import com.qiniu.android.http.ResponseInfo;
import com.support.BaseApplication;
import com.support.interfaces.UploadSuccessCallback;
import com.support.upyun.UpYunUtils;

import relay.backend.RelayBackend;

/** Requests sent through the application's Volley queue. */
@RunWith(AppTestRunner.class)
public class VolleyRequestTest {

	private BaseApplication app;

	@Before
	public void setUp() {
		AppTestRunner.freshBackend();
		app = (BaseApplication) RuntimeEnvironment.getApplication();
	}

	@Test
	public void startGetRequestReachesTheBackendWithItsParams() throws Exception {
		long time = System.currentTimeMillis();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "getAuthCode");
		params.put("umobile", "13800000003");
		params.put("ufatenum", "chp0000");
		params.put("time", time);
		params.put("secret", UpYunUtils.signature("chp0000" + time + "YOUR_SECRET_KEY"));
		VolleyHelper.getInstance(app).startGetRequest(
				"http://server.example:9998/messageshop/basicuser/basicuserservice", params, "test");
		AppTestRunner.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return RelayBackend.lastAuthCode("13800000003") != null;
			}
		});
	}

	@Test
	public void refusedUploadTokenEndsInOnErrorToken() throws Exception {
		Const.correctToken = false;
		Const.getToken_times = 1;
		final List<String> calls = new ArrayList<String>();
		PhotoUtils.getUploadToken("/nofile.jpg", "key", new UploadSuccessCallback() {
			public void onErrorToken() {
				calls.add("errorToken");
			}

			public void onFail(String key, ResponseInfo info, JSONObject response) {
				calls.add("fail");
			}

			public void onSuccess(String key, ResponseInfo info, JSONObject response) {
				calls.add("success");
			}
		}, null, app);
		AppTestRunner.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !calls.isEmpty();
			}
		});
		// three refused answers, each counted once, then no more requests and no upload
		assertEquals("[errorToken]", calls.toString());
		assertEquals(4, Const.getToken_times);
		assertNull(BaseApplication.qiniuUpToken);
	}
}
