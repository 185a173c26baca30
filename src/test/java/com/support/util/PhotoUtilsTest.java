/*
 * Covers PhotoUtils: the intents started to pick or take a photo, and reading, scaling, rotating
 * and saving bitmaps under the storage directory. Taking a picture depends on the external storage
 * state and on a provider registered for the MediaStore authority, so the test sets both before
 * those calls. Native graphics make bitmap sizes and written files real. Each saving step is
 * checked by decoding the file it wrote.
 */
package com.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenbenia.chuanhuapuzi.AppTestRunner;
import com.support.BaseApplication;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoUtilsTest {

	/** 系统媒体库的替身：拍照意图里的file://地址在启动时交给它扫描（targetSdk<30）换成content://地址 */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Static, so the test can read which path takePicture passed in after the call returns.
		 */
		static String scanned;

		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void selectPhotoAndTakePictureStartTheirIntents() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PhotoUtils.selectPhoto(activity);
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(PhotoUtils.INTENT_REQUEST_CODE_ALBUM, pick.requestCode);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		PhotoUtils.takePicture(activity, PhotoUtils.CAMERA_FOLDER);
		// With storage removed, no capture intent is started and a toast is shown instead.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("请确认已经插入SD卡", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		PhotoUtils.takePicture(activity, PhotoUtils.CAMERA_FOLDER);
		IntentForResult take = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
		assertEquals(PhotoUtils.INTENT_REQUEST_CODE_CAMERA, take.requestCode);
		// The photo path is kept on the application object. It lies under the storage directory's
		// DCIM/Camera, exists as a file, and equals the path given to the provider.
		String photoPath = ((BaseApplication) activity.getApplication()).mPhotoPath;
		assertTrue(photoPath.startsWith(FileUtils.getInstance(activity).getStorageDirectory() + "/DCIM/Camera/"));
		assertEquals(photoPath, MediaScanner.scanned);
		assertTrue(new File(photoPath).exists());
	}

	@Test
	public void bitmapsAreScaledRotatedAndSaved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		// 200x120的照片，EXIF记着要转90度
		File jpg = new File(context.getCacheDir(), "photo.jpg");
		FileOutputStream fos = new FileOutputStream(jpg);
		// An empty 200x120 JPEG is written first, and a rotate-90 EXIF orientation is then added
		// to it.
		Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, fos);
		fos.close();
		ExifInterface exif = new ExifInterface(jpg.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		assertEquals(90, PhotoUtils.readPictureDegree(jpg.getPath()));
		assertTrue(PhotoUtils.bitmapIsLarge(jpg.getPath()));

		// The result is 30x50 rather than 50x30, so getImage applies the EXIF rotation: 200x120
		// turned becomes 120x200, and scaling by 50/200 gives 30x50.
		Bitmap scaled = PhotoUtils.getImage(jpg.getPath(), 50, 50);
		assertEquals(30, scaled.getWidth());
		assertEquals(50, scaled.getHeight());
		// Rotating by 90 swaps width and height, giving 50x30.
		Bitmap turned = PhotoUtils.rotateBitmap(scaled, 90);
		assertEquals(50, turned.getWidth());
		assertEquals(30, turned.getHeight());

		String storage = FileUtils.getInstance(context).getStorageDirectory();
		// The name is the MD5 of the URL with its _640x480 suffix removed, followed by the
		// bitmap's own size, here _50x30. The bitmap is recycled once it has been saved.
		String saved = PhotoUtils.savePhotoToSDCard(turned, context, "http://h/p_640x480.jpg", false);
		assertEquals(storage + "/" + PhotoUtils.AVATAR_FOLDER + "/" + Rsa.getMD5("http://h/p.jpg") + "_50x30", saved);
		assertTrue(turned.isRecycled());
		assertEquals(50, BitmapFactory.decodeFile(saved).getWidth());

		// Given the earlier saved file and true, the call removes that file. It writes a new one
		// in the movie folder whose name ends with the bitmap's size, _30x50.jpg.
		String movie = PhotoUtils.savePhotoForSubTitle(scaled, context, saved, true);
		assertFalse(new File(saved).exists());
		assertTrue(movie.startsWith(storage + "/" + PhotoUtils.MOVIE_FOLDER) && movie.endsWith("_30x50.jpg"));
		assertEquals(50, BitmapFactory.decodeFile(movie).getHeight());

		// An empty URL still yields a file in the temp folder, named with the bitmap's size
		// followed by crop.
		String crop = PhotoUtils.saveCropTemp(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), context, "", false);
		assertTrue(crop.startsWith(storage + "/" + PhotoUtils.TEMP_FOLDER + "/") && crop.endsWith("_10x10crop"));
		assertEquals(10, BitmapFactory.decodeFile(crop).getWidth());
	}
}
