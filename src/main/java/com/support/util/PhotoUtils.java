/*
 * Picks and captures photos through system intents, decodes image files at reduced size with EXIF
 * rotation, writes bitmaps as JPEG under the app storage directory, and uploads files with a token
 * that is fetched again when rejected. Pick and capture results return to the calling activity's
 * onActivityResult under the request codes declared here. A camera shot's target path is left in
 * the application's mPhotoPath. Upload and token fetch call each other: a 401 marks the shared
 * token state stale and fetches a new token, and a fetched token retries the upload, with a shared
 * counter capping the attempts.
 */
package com.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.support.BaseApplication;
import com.support.HttpConnect.AsyncHttpClient;
import com.support.interfaces.UploadSuccessCallback;
import com.support.upyun.UpYunUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PhotoUtils {
	/**
	 * Request codes the calling activity matches in onActivityResult to tell which intent produced
	 * the result.
	 */
	public static final int INTENT_REQUEST_CODE_ALBUM = 0;
	public static final int INTENT_REQUEST_CODE_CAMERA = 1;
	public static final int INTENT_REQUEST_CODE_CROP = 2;
	public static final int INTENT_REQUEST_CODE_FLITER = 3;
	public static final int INTENT_REQUEST_CODE_CAMERA_HEADER = 4;
	/**
	 * CAMERA_FOLDER and MOVIE_FOLDER end with a slash because callers append a file name straight
	 * after them; AVATAR_FOLDER and TEMP_FOLDER get a File.separator added by their users.
	 */
	public static final String CAMERA_FOLDER = "DCIM/Camera/";
	public static final String AVATAR_FOLDER = "TSY/cache/chat_pic";
	public static final String MOVIE_FOLDER = "DCIM/TSY_PHOTO/";
	public static final String TEMP_FOLDER = "TSY/temp";
	/**
	 * Tag set on every token request so the whole batch can be cancelled from the application
	 * queue at once.
	 */
	public static final String REQUEST_TAG = "GETQINIU_TOKEN";
	/**
	 * Shared by every takePicture call and overwritten each time, so it only holds the folder of
	 * the latest capture.
	 */
	private static String IMAGE_PATH = "";
	
	/**
	 * The chosen image comes back as a content Uri in the result intent under
	 * INTENT_REQUEST_CODE_ALBUM.
	 */
	public static void selectPhoto(Activity context) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		context.startActivityForResult(intent,
				PhotoUtils.INTENT_REQUEST_CODE_ALBUM);
	}
	
	/**
	 * Uses INTENT_REQUEST_CODE_CAMERA; callers needing another result code use the three-argument
	 * form.
	 */
	public static String takePicture(Activity activity, String saveFolder){
		return takePicture(activity,saveFolder,PhotoUtils.INTENT_REQUEST_CODE_CAMERA);
	}
	public static String takePicture(Activity activity, String saveFolder,int requestCode) {
    	String filePath = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// With an empty folder no EXTRA_OUTPUT is set, so the camera app decides where the
			// picture goes and mPhotoPath is not updated.
			if(!"".equals(saveFolder)){
				IMAGE_PATH = FileUtils.getInstance(activity).getStorageDirectory()+File.separator + saveFolder;
				FileUtils.getInstance(activity).createDirFile(IMAGE_PATH);
				// The folder is joined to the file name with no separator, so saveFolder must end
				// with a slash, as CAMERA_FOLDER and MOVIE_FOLDER do.
				filePath = IMAGE_PATH+System.currentTimeMillis()+".jpg";
	    		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
	    		((BaseApplication)activity.getApplication()).mPhotoPath = filePath;
			}
			activity.startActivityForResult(intent, requestCode);
		} else {
			Toast.makeText(activity, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
		}
		
		// The return value is an empty string in every branch; the real path is only in
		// mPhotoPath.
		return "";
	}
	
	/**
	 * Reads only the image bounds, so no pixel memory is used.
	 */
	public static boolean bitmapIsLarge(String path){
		BitmapFactory.Options newOpts = new BitmapFactory.Options();  
		// 只读边不读内容  
		newOpts.inJustDecodeBounds = true;  
		BitmapFactory.decodeFile(path, newOpts);
		 int w = newOpts.outWidth;  
         int h = newOpts.outHeight; 
         // Both sides must exceed 100 pixels; an undecodable file leaves the bounds at -1 and
         // gives false.
         if(w>100&&h>100){
        	 return true;
         }else{
        	 return false;
         }
	}

	/**
	 * Rotates about the centre by alpha degrees; returns null if memory runs out, and the original
	 * bitmap is left untouched.
	 */
	public static Bitmap rotateBitmap(Bitmap origin, float alpha) {
		int width = origin.getWidth();
		int height = origin.getHeight();
		Matrix matrix = new Matrix();
		matrix.setRotate(alpha, width / 2.0F, height / 2.0F);
		Bitmap target = null;
		try {
			target = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
					true);
		} catch (OutOfMemoryError e) {
		}
		return target;
	}

	/* 按照指定的宽高读取图片，防止OOM */
	public static Bitmap getImage(String srcPath, int requestWidth, int requestHeight)
			throws Exception {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		// The first pass decodes bounds only, to pick a sample size before any pixels are loaded.
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);

		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		newOpts.inJustDecodeBounds = false;
		newOpts.inSampleSize = 1;
		float scale = 1;
		Bitmap bitmap = null;
		Matrix matrix = new Matrix();
		// Sample size is the larger of the rounded side ratios. For a 4000x3000 file and an
		// 800x600 request both ratios are 5; the decoder takes the power of two below, 4, giving
		// 1000x750.
		if (w > requestWidth || h > requestHeight) {
			int heightRatio = Math.round((float) h / requestHeight);
			int widthRatio = Math.round((float) w / requestWidth);
			newOpts.inSampleSize = heightRatio > widthRatio ? heightRatio
					: widthRatio;
		}
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// Applies the EXIF rotation so a photo taken sideways is drawn upright.
		int degree = readPictureDegree(srcPath);
		matrix.setRotate(degree, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);

		// Continuing the example: w >= h, so scale = 800 / 1000 = 0.8 and the result is 800x600.
		// The landscape or portrait choice uses the file's bounds, read before rotation.
		if (w > requestWidth || h > requestHeight) {
			if (w >= h) {
				scale = (float) requestWidth / bitmap.getWidth();
			} else {
				scale = (float) requestHeight / bitmap.getHeight();
			}
		}
		// Scaling is applied after the rotation in the same matrix, so a single createBitmap does
		// both.
		matrix.postScale(scale, scale);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return bitmap;
	}

	/* 读取图片属性：旋转的角度 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations are mapped; flipped or transposed orientations, and
			// files without EXIF data, give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Closes the stream before returning, so the caller cannot read it again. Either value is -1
	 * if the stream is not a decodable image.
	 */
	public static int[] getImageSize(InputStream inputStream) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputStream, null, newOpts);
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new int[] { w, h };
	}

	public static Bitmap createBitmap(String path, int uri_w, int uri_h) {
		Bitmap pic = null;
		try {
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = true;
			// With inJustDecodeBounds set this decode fills only the bounds, so pic stays null
			// here.
			pic = BitmapFactory.decodeFile(path, newOpts);
			int width = newOpts.outWidth;
			int height = newOpts.outHeight;
			int max_w = uri_w;
			int max_h = uri_h;
			double rate = 0.0;
			// Subsampling happens only when both sides exceed the limits. For a height of 3000 and
			// max_h 600, rate is 5.0 and inSampleSize is 6.
			if (width > max_w && height > max_h) {
				rate = (double) height / (double) max_h;
				int iuri_h = max_h;
				int iuri_w = (int) ((double) width / rate);

				newOpts = new BitmapFactory.Options();
				newOpts.inSampleSize = (int) rate + 1;
				newOpts.inJustDecodeBounds = false;
				newOpts.outHeight = iuri_h;
				newOpts.outWidth = iuri_w;
				newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
				pic = BitmapFactory.decodeFile(path, newOpts);
			} else {
				newOpts = new BitmapFactory.Options();
				newOpts.inSampleSize = 1;
				newOpts.inJustDecodeBounds = false;
				newOpts.outHeight = height;
				newOpts.outWidth = width;
				newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
				pic = BitmapFactory.decodeFile(path, newOpts);
			}
		} catch (Exception e) {
		}
		return pic;
	}
	
	/**
	 * 保存图片到SD卡
	 * @param bitmap 图片对象
	 * @param mContext
	 * @param fileName 原路径或链接
	 * @param withSize 未使用
	 * @return 保存路径，失败时为null
	 */
	public static String savePhotoToSDCard(Bitmap bitmap, Context mContext,String fileName, boolean withSize) {
		return savePhotoToSDCard(bitmap, mContext, fileName, AVATAR_FOLDER, withSize);
	}
	
	/**
	 * 保存图片到SD卡
	 * @param bitmap 图片对象
	 * @param mContext
	 * @param fileName 原路径或链接
	 * @param subFolder SD卡保存路径
	 * @param withSize 未使用
	 * @return 保存路径，失败时为null
	 */
	public static String savePhotoToSDCard(Bitmap bitmap, Context mContext,String fileName, String subFolder, boolean withSize) {
		// Strips the first "_WxH" tag, so "a_200x300.jpg" becomes "a.jpg" and copies of one source
		// at different sizes share a hashed base name.
		fileName = fileName.replaceFirst("_\\d+x\\d+", "");
		String returnPic = null;
		if (FileUtils.isSdcardExist()) {
			String imagePath = FileUtils.getInstance(mContext).getStorageDirectory()+File.separator + subFolder;
			FileUtils.getInstance(mContext).createDirFile(imagePath);
			// The file name is the hash of the source name plus the bitmap's own size, with no
			// extension, for example "<hash>_800x600".
			fileName = imagePath+File.separator+Rsa.getMD5(fileName)+"_"+bitmap.getWidth()+"x"+bitmap.getHeight();
			File file = FileUtils.getInstance(mContext).createNewFile(fileName);
			// A null file, or no SD card, leaves the result null.
			if (null != file) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(fileName);
					
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);// 前面设置了编码格式为JPEG，所以这里如果是其他格式，则需要更改格式
					returnPic = fileName;
				} catch (OutOfMemoryError e) {
					returnPic = null;
					Toast.makeText(mContext, "图片压缩异常，请清理内存后重试！", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					returnPic = null;
				} finally {
					try {
						if (null != fos) {
							fos.flush();
							fos.close();
							// The bitmap is recycled once the stream was opened, even if
							// compression failed, so callers must not draw it after this call.
							if (!bitmap.isRecycled()) {
								bitmap.recycle();
							}
						}
					} catch (IOException e) {
						returnPic = null;
					}
				}
			}
		}
		if (returnPic != null) {
			Log.i("other", "returnPic:"+returnPic);
		}
		return returnPic;
	}
	
	/**
	 * Returns null with no SD card, an empty string when the file cannot be created or written,
	 * and otherwise the new JPEG's path.
	 */
	public static String savePhotoForSubTitle(Bitmap bitmap, Context mContext, String path, boolean replace){
		String returnPic = null;
		if(FileUtils.isSdcardExist()){
			//若存在要删除的临时图片
			File oldImg = new File(path);	
			// With replace set, the file at path is deleted first; a missing file is simply
			// skipped.
			if(replace&&oldImg.exists()){
				oldImg.delete();
			}
			//保存
			String imagePath = FileUtils.getInstance(mContext).getStorageDirectory()+File.separator + MOVIE_FOLDER;
			FileUtils.getInstance(mContext).createDirFile(imagePath);
			// MOVIE_FOLDER ends with a slash, so the millisecond timestamp becomes the file name
			// inside it.
			returnPic = imagePath+System.currentTimeMillis()+"_"+bitmap.getWidth()+"x"+bitmap.getHeight()+".jpg";
			File file = FileUtils.getInstance(mContext).createNewFile(returnPic);
			// createNewFile's result is dereferenced directly here, unlike in savePhotoToSDCard,
			// which checks it for null.
			if (file.exists()) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(returnPic);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);// 第二个参数越低，得到的文件大小就越小
				} catch (Exception e) {
					e.printStackTrace();
					returnPic = "";
				} finally {
					try {
						if (null != fos) {
							fos.flush();
							fos.close();
							// As in the other save methods, the bitmap is recycled after writing.
							if (!bitmap.isRecycled()) {
								bitmap.recycle();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				returnPic = "";
			}
		}
		return returnPic;
	}
	
	/**
	 * 保存裁剪后的图片
	 * 
	 * @param bitmap 图片对象
	 * @param mContext
	 * @param path 未使用
	 * @param replace 未使用
	 * @return 保存路径，无SD卡时为null，保存失败时为空字符串
	 */
	public static String saveCropTemp(Bitmap bitmap, Context mContext, String path,
			boolean replace) {
		String returnPic = null;
		if (FileUtils.isSdcardExist()) {
			//保存
			String imagePath = FileUtils.getInstance(mContext).getStorageDirectory()+File.separator + TEMP_FOLDER;
			FileUtils.getInstance(mContext).createDirFile(imagePath);
			String name = System.currentTimeMillis()+"_"+bitmap.getWidth()+"x"+bitmap.getHeight();
			
			// TEMP_FOLDER has no trailing slash, so a separator is added; the name ends in "crop"
			// and has no extension.
			returnPic = imagePath+File.separator+name+"crop";
			File file = FileUtils.getInstance(mContext).createNewFile(returnPic);
			if (file.exists()) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(returnPic);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);// 第二个参数越低，得到的文件大小就越小
				} catch (Exception e) {
					e.printStackTrace();
					returnPic = "";
				} finally {
					try {
						if (null != fos) {
							fos.flush();
							fos.close();
							if (!bitmap.isRecycled()) {
								bitmap.recycle();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				returnPic = "";
			}
		}
		return returnPic;
	}
	
	/**
	 * 上传图片到服务器
	 * @param filePath 源路径或链接
	 * @param savePath 保存路径
	 * @param callback 回调
	 * @param options
	 * @param mApplication
	 */
	public static void upLoadFile(final String filePath,final String savePath, final UploadSuccessCallback callback, final UploadOptions options,final BaseApplication mApplication){
		
		UploadManager uploadManager = new UploadManager();
		uploadManager.put(filePath, savePath, BaseApplication.qiniuUpToken,new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
            	// On success the shared state is reset to a valid token and a count of 1, so the
            	// next refetch starts with a full set of attempts.
            	if(info.isOK()){
            		Const.correctToken = true;
            		Const.getToken_times = 1;
            		callback.onSuccess(key, info, response);
            	}else{
            		// A 401 means the stored token was refused; the token is marked wrong and a
            		// new one is fetched, which retries this upload itself. Other failures go
            		// straight to onFail.
            		if(info.statusCode==401){
            			Const.correctToken = false;
            			getUploadToken(filePath, savePath, callback, options, mApplication);
            		}else{
            			callback.onFail(key, info, response);
            		}
            	}
                
            }
        }, options);
		
	}
	
	/**
	 * 获取上传令牌
	 */
	public static synchronized void getUploadToken(final String filePath,final String savePath, final UploadSuccessCallback callback, final UploadOptions options,final BaseApplication mApplication){
		// Another fetch in this chain already stored a good token, so pending requests are
		// dropped.
		if(Const.correctToken){
			mApplication.queue.cancelAll(REQUEST_TAG);
			return;
		}
		// The count starts at 1 and each response adds one, so after three failed responses it
		// reaches 4 and the caller gets onErrorToken.
		if((Const.getToken_times>3&&!Const.correctToken)){
			mApplication.queue.cancelAll(REQUEST_TAG);
			callback.onErrorToken();
			return;
		}
		
		long time = System.currentTimeMillis();
		String url="http://api.example:9998/messageshop/basicuser/basicuserservice?";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("time", time);
		params.put("type", "getQiNiuUpToken");
		// The signature covers the number, the time and the key, and the same time is sent as a
		// parameter.
		String secret = UpYunUtils.signature(Const.FATENUM+time+Const.SECRET_KEY);
		params.put("secret", secret);
		params.put("umobile", Const.FATENUM);
		url = AsyncHttpClient.getUrlWithParams(url, params);
		
		StringRequest myReq = new StringRequest(Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						com.alibaba.fastjson.JSONObject jobj = JSON.parseObject(response);
						String result = jobj.getString("result");
						// The attempt count goes up for every response, whether or not it held a
						// token.
						Const.getToken_times = Const.getToken_times+1;
						// A result of "1" carries a new token; it is stored on the application for
						// later uploads and the upload is retried.
						if("1".equals(result)){
							BaseApplication.qiniuUpToken = jobj.getString("qiniuuptoken");
							upLoadFile(filePath, savePath, callback, options, mApplication);
							mApplication.queue.cancelAll(REQUEST_TAG);
						}else{
							// Any other result asks again, still within the attempt limit.
							getUploadToken(filePath, savePath, callback, options, mApplication);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors retry as well, and also count toward the limit.
						getUploadToken(filePath, savePath, callback, options, mApplication);
						Const.getToken_times = Const.getToken_times+1;
					}
				});
		myReq.setTag(REQUEST_TAG);
		mApplication.queue.add(myReq);
	}
}
