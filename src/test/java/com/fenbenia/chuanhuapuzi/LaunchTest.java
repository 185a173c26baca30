package com.fenbenia.chuanhuapuzi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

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
		Robolectric.buildActivity(ExpressActivity.class, next).setup();
	}
}
