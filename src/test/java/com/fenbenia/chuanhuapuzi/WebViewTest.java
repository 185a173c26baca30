/*
 * Checks which address WebViewActivity loads when opened from three places in the app, and how it
 * treats an address handed to it directly. Each path clicks a view, takes the intent that click
 * started, builds WebViewActivity from it and reads the last URL its WebView was given. The
 * backend is reset before each test, so sign-in state from one test does not carry into another.
 */
package com.fenbenia.chuanhuapuzi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

@RunWith(AppTestRunner.class)
public class WebViewTest {

	@Before
	public void setUp() {
		AppTestRunner.freshBackend();
	}

	/** Opens the WebViewActivity the given screen started and returns the address it loads. */
	private static String loaded(Activity from) {
		// The next started activity must exist and be WebViewActivity. A different screen fails
		// the class-name assertion, and no started activity fails on the null intent.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
		return shadowOf((WebView) web.findViewById(R.id.webview_activity)).getLastLoadedUrl();
	}

	@Test
	public void helpAgreementAndOrderRules() {
		// help, from the main screen's header
		ExpressActivity main = Robolectric.buildActivity(ExpressActivity.class).setup().get();
		main.findViewById(R.id.tv_header_right).performClick();
		assertEquals("http://server.example:9998/messageshop/gethelpcatlist.jsp", loaded(main));

		// the agreement, from the sign-in a guest is sent to
		main.findViewById(R.id.express1).performClick();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		reg.findViewById(R.id.tv_register_agree).performClick();
		assertEquals("http://server.example:9998/messageshop/getUserAgreement.jsp", loaded(reg));

		// the order rules, from the order dialog
		AppTestRunner.signIn("13700000000", "Me");
		main.findViewById(R.id.express1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_rule).performClick();
		assertEquals("http://www.relay.example/help/?s=android", loaded(main));
	}

	@Test
	public void anAddressKeepsItsSchemeOrGetsHttp() {
		assertEquals("http://www.relay.example/a", open("www.relay.example/a"));
		assertEquals("https://www.relay.example/a", open("https://www.relay.example/a"));
	}

	private static String open(String url) {
		// Opens the activity with its title, urlType and url extras set directly, without any
		// screen starting it.
		Intent i = new Intent().putExtra("title", "t").putExtra("urlType", 6).putExtra("url", url);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
		return shadowOf((WebView) web.findViewById(R.id.webview_activity)).getLastLoadedUrl();
	}
}
