/*
 * Drives the app the way a device launch would and records what ends up on screen. The launcher
 * activity is found by resolving a MAIN/LAUNCHER intent limited to the app's own package. Each
 * activity that another activity starts is then built in turn until one starts nothing, and that
 * last screen is the one reported. Its visible, non-empty texts are printed depth-first, and its
 * decor view is laid out at a fixed 480x800 and drawn into a PNG.
 */
package com.fenbenia.chuanhuapuzi;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import relay.backend.RelayBackend;

/**
 * The start (mvn -q -Pstart test): the host's part. Brings up the backend stand-in, launches the
 * manifest's MAIN/LAUNCHER activity as Android would, follows it to ExpressActivity, prints the
 * texts on screen and writes target/start.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Started before any activity is built, so screens that reach the backend during setup get
		// answers.
		RelayBackend.start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		Intent next;
		// getNextStartedActivity consumes the intent it returns, so the loop ends once the newest
		// activity has started nothing. For example, a launcher that forwards straight to one
		// screen gives two builds.
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		AppTestRunner.waitUntil(() -> true);
		View root = activity.getWindow().getDecorView();
		System.out.println(activity.getClass().getSimpleName());
		printTexts(root);
		// The decor view is measured and laid out explicitly at exactly 480x800 so that drawing
		// fills the bitmap created at the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + png.getAbsolutePath());
	}

	/**
	 * INVISIBLE or GONE views are skipped together with all their children, and empty TextViews
	 * print nothing. ViewGroups recurse in child order, so texts come out depth-first, each
	 * indented by two spaces.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
