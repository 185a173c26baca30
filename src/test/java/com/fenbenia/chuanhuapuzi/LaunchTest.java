/*
 * Robolectric tests of app start and the main screen. They cover restoring a saved login from
 * preferences, sending a user who is not signed in to registration, and showing then clearing the
 * saved red-dot count. Each test starts from a fresh backend with nobody signed in.
 */
package com.fenbenia.chuanhuapuzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.support.util.Const;
import com.support.util.SavePreference;

@RunWith(AppTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() {
		AppTestRunner.freshBackend();
	}

	@Test
	public void savedLoginIsRestoredAndExpressActivityOpens() {
		// Login values saved under the keys the launch flow reads; the assertions below check that
		// they come back in Const.
		SavePreference.save(RuntimeEnvironment.getApplication(), "fatenum", "100001");
		SavePreference.save(RuntimeEnvironment.getApplication(), "name", "小明");
		SavePreference.save(RuntimeEnvironment.getApplication(), "sex", "1");
		SavePreference.save(RuntimeEnvironment.getApplication(), "secret", "abc");
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(ExpressActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("100001", Const.FATENUM);
		assertEquals("abc", Const.SECRET_KEY);
		assertEquals("小明", Const.NAME);
		// Building the started activity from that intent checks that it starts with the restored
		// login.
		Robolectric.buildActivity(ExpressActivity.class, next).setup();
	}

	@Test
	public void guestIsSentToRegisterFromOrderAndMyOrders() {
		// freshBackend leaves Const empty, so the main screen treats the user as not signed in.
		ExpressActivity main = Robolectric.buildActivity(ExpressActivity.class).setup().get();
		main.findViewById(R.id.express1).performClick();
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity removes the intent it returns, so this check reads the one
		// started by the second click.
		main.findViewById(R.id.express3).performClick();
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedRedDotShowsOnResumeAndClearsWhenMyOrdersOpens() {
		AppTestRunner.signIn("13800000001", "小明");
		// A signed-in user with a stored red-dot flag and a count of 2, shown once setup has run
		// through resume.
		SavePreference.save(RuntimeEnvironment.getApplication(), "isRed", true);
		SavePreference.save(RuntimeEnvironment.getApplication(), "rednum", "2");
		ExpressActivity main = Robolectric.buildActivity(ExpressActivity.class).setup().get();
		TextView red = main.findViewById(R.id.tv_count);
		assertEquals(View.VISIBLE, red.getVisibility());
		assertEquals("2", red.getText().toString());
		main.findViewById(R.id.express3).performClick();
		assertEquals(MyExpressActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Opening my orders hides the dot and writes the flag back as false.
		assertEquals(View.GONE, red.getVisibility());
		assertFalse(SavePreference.getBoolean(main, "isRed"));
	}
}
