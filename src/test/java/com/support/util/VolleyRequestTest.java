package com.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.net.InetSocketAddress;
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

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonToastRequest;
import com.fenbenia.chuanhuapuzi.AppTestRunner;
import com.qiniu.android.http.ResponseInfo;
import com.support.BaseApplication;
import com.support.interfaces.UploadSuccessCallback;
import com.support.upyun.UpYunUtils;
import com.sun.net.httpserver.HttpServer;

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

	/** A body that is no JSON object reaches the error listener; a result that is no number is code 0. */
	@Test
	public void jsonToastRequestHandsBadAnswersOn() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = (ex.getRequestURI().getPath().equals("/html") ? "<html></html>" : "{\"result\":\"busy\",\"msg\":\"m\"}").getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		final List<String> calls = new ArrayList<String>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				calls.add(msg.what + ":" + msg.arg1);
			}
		};
		Response.Listener<String> ok = r -> calls.add("ok");
		Response.ErrorListener error = e -> calls.add("error");
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			app.queue.add(new JsonToastRequest(Request.Method.GET, base + "/html", handler, 5, app, ok, error));
			AppTestRunner.waitUntil(() -> calls.contains("error"));
			app.queue.add(new JsonToastRequest(Request.Method.GET, base + "/word", handler, 5, app, ok, error));
			AppTestRunner.waitUntil(() -> calls.contains("99:0"));
			assertFalse(calls.contains("ok"));
		} finally {
			server.stop(0);
		}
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
