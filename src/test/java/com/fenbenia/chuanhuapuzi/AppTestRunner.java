package com.fenbenia.chuanhuapuzi;

import static org.junit.Assert.fail;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLooper;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.support.upyun.UpYunUtils;
import com.support.util.Const;

import relay.backend.RelayBackend;

/**
 * Robolectric runner of the app's tests: the backend stand-in (stubs/server) stays outside the
 * sandboxes, so every test class talks to one server with one set of data.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// relay.backend is loaded outside the Robolectric sandbox, so its static state is shared
		// by all test classes instead of being rebuilt for each one.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("relay.backend").build();
	}

	/** Starts a fresh backend and signs nobody in. */
	public static void freshBackend() {
		// Each test starts from reset backend data, and the sign-in fields in Const are cleared so
		// no user is signed in.
		RelayBackend.start();
		RelayBackend.reset();
		Const.FATENUM = "";
		Const.NAME = "";
		Const.SEX = "";
		Const.SECRET_KEY = "YOUR_SECRET_KEY";
	}

	/** Creates a user on the backend and signs it in, as RegisterActivity.goToMain leaves Const. */
	public static String[] signIn(String phone, String name) {
		String[] user = RelayBackend.createUser(phone, name, "1");
		// The user array is {fatenum, secret}, the same pair that call signs with.
		Const.FATENUM = user[0];
		Const.SECRET_KEY = user[1];
		Const.NAME = name;
		Const.SEX = "1";
		return user;
	}

	/** A signed POST to the backend's expressservice as user {fatenum, secret}; params urlencoded. */
	public static String call(String[] user, String params) throws Exception {
		// One time reading goes into both the signature and the query, so the two always match.
		long time = System.currentTimeMillis();
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.example:9998/messageshop/express/expressservice?secret="
				+ UpYunUtils.signature(user[0] + time + user[1]) + "&time=" + time + "&ufatenum=" + user[0]).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		// params must already be urlencoded; they are written as the raw request body.
		out.write(params.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		String s = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return s;
	}

	/** The number of rows a list's adapter holds, its header and footer aside. */
	public static int items(ListView lv) {
		// Expects a list with a header or a footer, so that its adapter is a
		// HeaderViewListAdapter.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Row i of a list, on screen. */
	public static View row(ListView lv, int i) {
		// Runs pending layout first, so getChildAt sees the current rows.
		ShadowLooper.idleMainLooper();
		// Counts only the children on screen. Example: 1 header, i 10 and first visible position 5
		// give child 6.
		return lv.getChildAt(lv.getHeaderViewsCount() + i - lv.getFirstVisiblePosition());
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the condition holds (HTTP answers arrive on background threads). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Gives up after 30 seconds.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.call())
				return;
			// Sleeps between checks so background threads can deliver their answers.
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
