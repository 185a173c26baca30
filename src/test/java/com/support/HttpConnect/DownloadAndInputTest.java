package com.support.HttpConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.HttpEntityWrapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.fenbenia.chuanhuapuzi.AppTestRunner;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.support.util.FileUtils;

@RunWith(AppTestRunner.class)
public class DownloadAndInputTest {
	private HttpServer server;
	private String base;
	private final AtomicInteger hits = new AtomicInteger();
	private volatile boolean serving = true;
	private String dir;
	private String path;
	private Throwable error;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				hits.incrementAndGet();
				byte[] body = ("file " + ex.getRequestURI().getPath()).getBytes("UTF-8");
				ex.sendResponseHeaders(serving ? 200 : 404, body.length);
				OutputStream os = ex.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		dir = FileUtils.getInstance(RuntimeEnvironment.getApplication()).getStorageDirectory() + "/download";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void download(String name) throws Exception {
		path = null;
		error = null;
		final boolean[] done = { false };
		DownloadAsyncRequest task = new DownloadAsyncRequest(new AsyncListener() {
			public void onResponseReceived(HttpEntityWrapper response) {
			}

			public void onResponseReceived(String response) {
				path = response;
			}

			public void onResponseReceived(Throwable response) {
				error = response;
			}

			public void onPost() {
				done[0] = true;
			}
		});
		task.setStoreagePath(dir);
		task.setDownloadPath(base + "/img/" + name);
		task.execute(new HolderInput(new HttpGet(base + "/img/" + name)));
		AppTestRunner.waitUntil(() -> done[0]);
	}

	@Test
	public void downloadSavesUnderTheStoragePathAndReusesTheFile() throws Exception {
		download("a.png");
		assertEquals(dir + "/a.png", path);
		assertEquals("file /img/a.png", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
		download("a.png");
		assertEquals(dir + "/a.png", path);
		assertEquals(1, hits.get());
	}

	@Test
	public void a404IsReportedAndALaterTryDownloads() throws Exception {
		serving = false;
		// eleven in a row: each gives its connection back to the pool
		for (int i = 0; i < 11; i++) {
			download("b.png");
			assertNull(path);
			assertEquals(404, ((HttpResponseException) error).getStatusCode());
		}
		serving = true;
		download("b.png");
		assertEquals("file /img/b.png", new String(Files.readAllBytes(new File(dir + "/b.png").toPath()), "UTF-8"));
	}

	@Test
	public void inputReadsLengthPrefixedUtfFrames() throws Exception {
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(frames);
		for (String json : new String[] { "{\"msg\":\"你好\"}", "{\"n\":2}" }) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			new DataOutputStream(body).writeUTF(json);
			out.writeInt(body.size() + 4);
			body.writeTo(out);
		}
		final CountDownLatch stopped = new CountDownLatch(1);
		// 像网络流一样每次最多给3个字节，读完后等到停止再结束
		InputStream stream = new ByteArrayInputStream(frames.toByteArray()) {
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 3));
			}

			public synchronized int read() {
				if (available() == 0)
					awaitStop();
				return super.read();
			}

			private void awaitStop() {
				try {
					stopped.await();
				} catch (InterruptedException e) {
				}
			}
		};
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		Input input = null;
		try {
			input = new Input(new DataInputStream(stream));
			AppTestRunner.waitUntil(() -> printed.toString("UTF-8").contains("{\"n\":2}"));
			assertTrue(printed.toString("UTF-8").replace("\r", "").contains("{\"msg\":\"你好\"}\n{\"n\":2}\n"));
		} finally {
			System.setOut(old);
			if (input != null)
				input.stopClient();
			stopped.countDown();
		}
	}
}
