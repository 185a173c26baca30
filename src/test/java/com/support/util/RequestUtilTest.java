/*
 * Tests RequestUtil's form POST and API GET against a local HTTP server with three paths. One path
 * echoes the request body back, one always answers 500, and one answers gzip-compressed JSON
 * containing the raw query string it received. answer() compresses when asked and sets
 * Content-Encoding, so getting readable JSON back shows the client undid the compression.
 */
package com.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.fenbenia.chuanhuapuzi.AppTestRunner;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

@RunWith(AppTestRunner.class)
public class RequestUtilTest {
	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// 原样回送表单体
		server.createContext("/echo", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				// The form body is sent back unchanged, letting the test see exactly how the
				// client encoded it.
				answer(ex, 200, readAll(ex.getRequestBody()), false);
			}
		});
		server.createContext("/fail", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				answer(ex, 500, "boom".getBytes("UTF-8"), false);
			}
		});
		// gzip压缩的回答，内容里带上收到的查询串
		server.createContext("/gzip", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				// getRawQuery returns the query as it was sent, so the test can see how the client
				// encoded the space.
				String body = "{\"msg\":\"你好\",\"q\":\"" + ex.getRequestURI().getRawQuery() + "\"}";
				answer(ex, 200, body.getBytes("UTF-8"), true);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void postSendsTheFormAndGivesNullOnAnErrorStatus() throws Exception {
		Map<String, String> form = new LinkedHashMap<String, String>();
		// LinkedHashMap keeps insertion order, so the echoed body can be compared as one string
		// with name before n.
		form.put("name", "小明");
		form.put("n", "1");
		String echoed = RequestUtil.post(base + "/echo", form, RuntimeEnvironment.getApplication());
		// The echo is URL-decoded before comparing, which checks the pairs and their order while
		// allowing any percent-encoding of the Chinese value.
		assertEquals("name=小明&n=1", URLDecoder.decode(echoed, "UTF-8"));
		// A 500 answer makes post return null instead of the error body.
		assertNull(RequestUtil.post(base + "/fail", form, RuntimeEnvironment.getApplication()));
	}

	@Test
	public void requestApiDecodesAGzipBody() {
		String body = RequestUtil.requestApi(base + "/gzip?q=a b", RuntimeEnvironment.getApplication());
		// The space in the URL arrives as %20, and the decompressed UTF-8 body comes back with its
		// Chinese text intact.
		assertEquals("{\"msg\":\"你好\",\"q\":\"q=a%20b\"}", body);
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int n;
		while ((n = in.read(b)) != -1)
			out.write(b, 0, n);
		return out.toByteArray();
	}

	/**
	 * The body is compressed into memory first, so the Content-Length sent matches the compressed
	 * byte count.
	 */
	private static void answer(HttpExchange ex, int status, byte[] body, boolean gzip) throws java.io.IOException {
		if (gzip) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(zipped);
			gz.write(body);
			gz.close();
			body = zipped.toByteArray();
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
