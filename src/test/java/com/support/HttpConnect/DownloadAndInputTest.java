/*
 * Tests DownloadAsyncRequest against a local HTTP server, and tests Input's reading of
 * length-prefixed frames from a stream. The server answers every path with a body naming that path
 * and counts its hits. It can be switched to answer 404, or to promise more bytes than it sends
 * for one answer. download() clears the recorded results, runs one task and waits for its post
 * callback, so each test reads path, error and calls only after a finished download.
 */
package com.support.HttpConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.ArrayList;
import java.util.List;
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
	/**
	 * Counts requests, so reusing a file can be told apart from downloading it a second time.
	 */
	private final AtomicInteger hits = new AtomicInteger();
	/**
	 * Set by the test thread and read on the server's handler thread, hence volatile. When false,
	 * every answer is a 404.
	 */
	private volatile boolean serving = true;
	/**
	 * Volatile for the same reason. A test sets it to make the next answer declare 100 bytes more
	 * than it sends.
	 */
	private volatile boolean cut;
	private String dir;
	private String path;
	private Throwable error;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				hits.incrementAndGet();
				// The body is "file " plus the request path, for example "file /img/a.png", which
				// the tests compare with the saved file.
				byte[] body = ("file " + ex.getRequestURI().getPath()).getBytes("UTF-8");
				// cut: the answer promises more than it sends
				ex.sendResponseHeaders(serving ? 200 : 404, body.length + (cut ? 100 : 0));
				// Cleared straight after use, so only the first answer after setting it is cut
				// short.
				cut = false;
				OutputStream os = ex.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Downloads land in the download folder under the app storage directory, and the tests
		// assert paths under it.
		dir = FileUtils.getInstance(RuntimeEnvironment.getApplication()).getStorageDirectory() + "/download";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Clears the fields first so values from an earlier download cannot satisfy the checks. The
	 * entity callback is left empty, so only pre, path, error and post are recorded.
	 */
	private void download(String name) throws Exception {
		path = null;
		error = null;
		calls.clear();
		DownloadAsyncRequest task = new DownloadAsyncRequest(new AsyncListener() {
			public void onResponseReceived(HttpEntityWrapper response) {
			}

			public void onPre() {
				calls.add("pre");
			}

			public void onResponseReceived(String response) {
				path = response;
				calls.add("path");
			}

			public void onResponseReceived(Throwable response) {
				error = response;
				calls.add("error");
			}

			public void onPost() {
				calls.add("post");
			}
		});
		task.setStoreagePath(dir);
		task.setDownloadPath(base + "/img/" + name);
		// The saved file is named after the URL's last segment, as a.png ending up at dir/a.png
		// shows.
		task.execute(new HolderInput(new HttpGet(base + "/img/" + name)));
		// post is the last callback, so once it appears, path or error has already been set.
		AppTestRunner.waitUntil(() -> calls.contains("post"));
	}

	@Test
	public void downloadSavesUnderTheStoragePathAndReusesTheFile() throws Exception {
		download("a.png");
		assertEquals(dir + "/a.png", path);
		assertEquals("[pre, path, post]", calls.toString());
		assertEquals("file /img/a.png", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
		download("a.png");
		assertEquals(dir + "/a.png", path);
		// The second download returns the same path with still only one server hit, so the
		// existing file was reused.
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
	public void aTransferCutOffLeavesNoFileAndALaterTryDownloads() throws Exception {
		cut = true;
		download("c.png");
		assertNull(path);
		assertTrue(error instanceof IOException);
		// A cut-off transfer reports an IOException and leaves no partial file, so the next try
		// fetches the full body instead of finding a truncated one.
		assertFalse(new File(dir + "/c.png").exists());
		download("c.png");
		assertEquals("file /img/c.png", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
	}

	@Test
	public void inputReadsLengthPrefixedUtfFrames() throws Exception {
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(frames);
		// Each frame is a 4-byte big-endian int followed by a writeUTF body, which is a 2-byte
		// length plus the text. The int counts itself as well as the body: {"n":2} is 7 bytes, so
		// its body is 9 bytes and the int is 13.
		for (String json : new String[] { "{\"msg\":\"你好\"}", "{\"n\":2}" }) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			new DataOutputStream(body).writeUTF(json);
			out.writeInt(body.size() + 4);
			body.writeTo(out);
		}
		final AtomicInteger readsAtEnd = new AtomicInteger();
		// 像网络流一样每次最多给3个字节，然后对端关闭
		InputStream stream = new ByteArrayInputStream(frames.toByteArray()) {
			// Capping every bulk read at 3 bytes forces Input to assemble frames, including the
			// length prefix, from partial reads.
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 3));
			}

			// Counts single-byte reads made after the data is used up, which is how the test sees
			// Input reaching the closed end.
			public synchronized int read() {
				if (available() == 0)
					readsAtEnd.incrementAndGet();
				return super.read();
			}
		};
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// Input prints each frame to System.out, so output is captured as UTF-8 here and restored
		// in finally.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		Input input = null;
		try {
			input = new Input(new DataInputStream(stream));
			AppTestRunner.waitUntil(() -> printed.toString("UTF-8").contains("{\"n\":2}"));
			// Both frames must be printed whole, in order and one per line. Carriage returns are
			// removed first so either line ending compares equal.
			assertTrue(printed.toString("UTF-8").replace("\r", "").contains("{\"msg\":\"你好\"}\n{\"n\":2}\n"));
			// the closed stream ends the reader: no more reads
			AppTestRunner.waitUntil(() -> readsAtEnd.get() > 0);
			Thread.sleep(100);
			int reads = readsAtEnd.get();
			Thread.sleep(100);
			assertEquals(reads, readsAtEnd.get());
		} finally {
			System.setOut(old);
			// stopClient runs even when an assertion fails, so the reader is not left running into
			// later tests.
			if (input != null)
				input.stopClient();
		}
	}
}
