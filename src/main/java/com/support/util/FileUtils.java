/*
 * Resolves the app's storage folder and creates directories or empty files at given paths. The
 * folder is on external storage when it is mounted and under the app's private files directory
 * otherwise. One process-wide instance holds the application context, so passing an activity does
 * not keep that activity alive.
 */
package com.support.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 应用文件目录：有SD卡时在SD卡上，否则在应用私有目录
 */
public class FileUtils {
	private static final String APP_FOLDER = "chuanhuapuzi";
	private static FileUtils instance;
	private Context mContext;

	private FileUtils(Context context) {
		mContext = context.getApplicationContext();
	}

	public static FileUtils getInstance(Context context) {
		if (instance == null) {
			instance = new FileUtils(context);
		}
		return instance;
	}

	public static boolean isSdcardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 应用存储根目录 */
	public String getStorageDirectory() {
		// Mount state is checked on every call, so the returned path can change if the card is
		// removed between calls.
		File root = isSdcardExist() ? Environment.getExternalStorageDirectory() : mContext.getFilesDir();
		return root.getPath() + File.separator + APP_FOLDER;
	}

	/** 创建目录（含上级目录） */
	public File createDirFile(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 创建文件，失败时返回null */
	public File createNewFile(String path) {
		File file = new File(path);
		try {
			if (!file.exists()) {
				// An existing file is returned untouched. File.createNewFile throws IOException
				// when the parent directory is missing, which ends in the null return.
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}
}
