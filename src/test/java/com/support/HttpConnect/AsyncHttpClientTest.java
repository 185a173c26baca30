/*
 * Checks AsyncHttpClient's callbacks for a refused connection, error statuses and cancellation,
 * using a real socket and the test backend. One listener records each callback into a shared list
 * in the order it arrives, and waitForCalls polls until enough have come. The expected sequences
 * are an error or entity followed by post, or cancel alone when a request is cancelled before its
 * server answers.
 */
package com.support.HttpConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.HttpEntityWrapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.fenbenia.chuanhuapuzi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AsyncHttpClientTest {

	/** Callbacks in the order they came. */
	private final List<Object> calls = new ArrayList<Object>();

	private final AsyncListener listener = new AsyncListener() {
		@Override
		public void onResponseReceived(HttpEntityWrapper response) {
			calls.add("entity");
		}

		@Override
		public void onResponseReceived(Throwable error) {
			calls.add(error);
		}

		@Override
		public void onPost() {
			calls.add("post");
		}

		@Override
		public void cancel() {
			calls.add("cancel");
		}
	};

	@Before
	public void setUp() {
		AppTestRunner.freshBackend();
	}

	@Test
	public void closedPortAndErrorStatusReachTheThrowableCallback() throws Exception {
		// Binding port 0 and closing it at once yields a port with nothing listening, so the
		// connection is refused and an IOException arrives before post.
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
		int port = free.getLocalPort();
		free.close();
		AsyncHttpClient.sendRequest(null, new HttpGet("http://localhost:" + port + "/"), listener);
		waitForCalls(2);
		assertTrue(calls.get(0) instanceof java.io.IOException);
		assertEquals("post", calls.get(1));

		// eleven error answers in a row give their connections back: a good request still gets its answer
		for (int i = 0; i < 11; i++) {
			calls.clear();
			AsyncHttpClient.sendRequest(null, new HttpGet("http://api.example:9998/messageshop/none"), listener);
			waitForCalls(2);
			assertEquals(404, ((HttpResponseException) calls.get(0)).getStatusCode());
			assertEquals("post", calls.get(1));
		}
		calls.clear();
		AsyncHttpClient.sendRequest(null, new HttpGet("http://api.example:9998/messageshop/getUserAgreement.jsp"), listener);
		waitForCalls(2);
		assertEquals("[entity, post]", calls.toString());
	}

	@Test
	public void cancelRequestStopsThePendingRequestsCallbacks() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// The ten-second accept timeout makes accept fail instead of hanging if the request never
		// connects.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
		server.setSoTimeout(10000);
		AsyncHttpClient.sendRequest(ctx, new HttpGet("http://localhost:" + server.getLocalPort() + "/"), listener);
		// Waiting for the connection ensures the request is really in flight when cancelRequest
		// runs for the same context.
		Socket pending = server.accept();
		AsyncHttpClient.cancelRequest(ctx);
		OutputStream out = pending.getOutputStream();
		// A complete, valid answer is sent after cancelling, so any entity or post callback would
		// mean the cancel did not stop delivery.
		out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes("UTF-8"));
		out.flush();
		// Once the first callback arrives, the list must hold cancel and nothing else.
		waitForCalls(1);
		pending.close();
		server.close();
		assertEquals("[cancel]", calls.toString());
	}

	/**
	 * Polls through AppTestRunner.waitUntil until at least n callbacks have been recorded.
	 */
	private void waitForCalls(final int n) throws Exception {
		AppTestRunner.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return calls.size() >= n;
			}
		});
	}
}
