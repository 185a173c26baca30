/*
 * Application subclass that prepares process-wide resources at start-up and holds state shared
 * across screens. onCreate builds an emoticon name-to-drawable map from two string arrays,
 * configures the Universal Image Loader singleton, loads one sound into a SoundPool and creates a
 * Volley request queue. Screen-dependent values (screen size, thumbnail query suffixes, chat
 * thumbnail size, rounded-corner display options) are computed together by initParasm. The getters
 * near the end call it lazily when their field is still unset, so the first caller must pass an
 * Activity. The thumbnail helpers return query suffixes beginning "?imageMogr2/thumbnail/" that
 * callers append to image URLs.
 */
package com.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fenbenia.chuanhuapuzi.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.support.entity.DynamicContent;
import com.support.entity.Personal;
import com.support.entity.PhotoDT;
import com.support.entity.UserChatEntity;
import com.support.util.EmojiParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most fields are static, so the values written here are visible to every class in the process
 * without a reference to this instance.
 */
public class BaseApplication extends Application {
	/** log开关 **/
	public static final boolean isLogcat = false;

	/** SD卡数据存放位置 **/
	public static final String CACHE_FOLDER = "TSY/CHPZ";
	public static final String RECORD_PATH = "TSY/record";
	
	/**
	 * Starts as an empty Personal, so getmPersonal returns a non-null object unless setmPersonal
	 * is given null.
	 */
	private Personal mPersonal = new Personal();
	/** 与当前聊天对象的聊天信息 **/
	private UserChatEntity mUserChatEntity;

	/** 当前界面的宽高 **/
	public static int mScreenHeight;
	/**
	 * Zero means the display has not been measured yet; getmScreenWidth uses that to decide
	 * whether to run initParasm.
	 */
	private static int mScreenWidth;

	/** 七牛token **/
	public static String qiniuUpToken;

	/** 图片large缩略图尺寸 **/
	private static String mLargeSize;

	/**
	 * large菜单缩略图尺寸
	 */
	private static String mPictureSize;

	/**
	 * large聊天缩略图尺寸
	 */
	private static int mChatPicThumb;

	/** 表情名称（如 [smallsmile]）与drawable资源ID的映射 **/
	private Map<String, Integer> mEmoticonsId = new HashMap<String, Integer>();
	/** 表情名称列表，如 [smallsmile] **/
	private List<String> mEmoticons_Zem = new ArrayList<String>();

	public static int sendPullTime = 60;
	public static int sendUserTime = 600;

	/** 用于判断是否进入聊天界面 **/
	public static boolean isAtChating = false;
	/** 保存进入聊天界面人的ID **/
	public static String who2Chat = "";

	private DynamicContent dynamic;

	/** 判断位置用到的经纬度 **/
	public static String mSimpleAddr;
	public static double mLatitude;
	public static double mLongitude;

	public static String onResumeData;
	public static String onResumeType;

	// 聊天布局所用的图片显示圆角的角度
	public static int cornerPixels = 0;
	// 缩略静态图片
	private DisplayImageOptions imageOptionsRound;
	// 静态图片
	private DisplayImageOptions imageOptionsDefault;

	public static long lastLoginTime;
	public static boolean isInMain = false;
	private long logintime;

	/** 设置界面声音、震动和通知控制 **/
	public static boolean SET_SHAKE = true;
	public static boolean SET_VOICE = true;
	public static boolean SET_NOTI = true;

	// 运行一个RequestQueue对象，尽量只建立一个，该RequestQueue对象需要在应用程序启动时就要被创建。
	public RequestQueue queue;
	/**
	 * 是否是要重新启动
	 */
	public static boolean isRestart = false;

	/**
	 * 是否弹出提醒框
	 */
	public static boolean isShowRemindDialog = false;

	public static boolean isActive = true;
	public static boolean isUpdateDatas = false;

	/**
	 * 是否设置了信息接收
	 */
	public static String isInfoWs = null;
	public int messagenum;

	/**
	 * 新的电话号码
	 */
	public String newPhone;

	/**
	 * 照片地址(单张)
	 */
	public String mPhotoPath;

	/**
	 * 照片地址(多张)
	 */
	public ArrayList<PhotoDT> photosDT;

	/** 声音池 **/
	private SoundPool mSoundPool;
	/**
	 * Keys are caller-chosen positions passed to playSounds, and values are the sound IDs returned
	 * by SoundPool.load; only key 1 is filled.
	 */
	private SparseIntArray mSoundPoolMap = new SparseIntArray();
	/**
	 * Holds the stream ID from the last SoundPool.play call, which is 0 when playback could not
	 * start.
	 */
	public static int currentSoundId = 0;
	// 是否能获取验证码
	public boolean canGetAuthCode = true;

	public static boolean isDeleteTag = false;
	public static HashMap<Long, CharSequence> subjectCache = new HashMap<Long, CharSequence>();

	@Override
	public void onCreate() {
		super.onCreate();
		// The two arrays are paired by index, so emotion_value must have at least as many entries
		// as emotion_key or the loop throws ArrayIndexOutOfBoundsException.
		String[] emotionKeys = getResources().getStringArray(
				R.array.emotion_key);
		String[] emotionValues = getResources().getStringArray(
				R.array.emotion_value);
		for (int i = 0; i < emotionKeys.length; i++) {
			// A value such as "smallsmile" becomes the lookup name "[smallsmile]", the bracketed
			// form stored in both the list and the map.
			String emoticonsName = "[" + emotionValues[i] + "]";
			// getIdentifier returns 0 when no drawable has that key, and the 0 is still stored. A
			// repeated name appears twice in the list, while the map keeps only the last ID.
			int emoticonsId = getResources().getIdentifier(emotionKeys[i],
					"drawable", getPackageName());
			mEmoticons_Zem.add(emoticonsName);
			mEmoticonsId.put(emoticonsName, emoticonsId);
		}

		// The loader is initialized here so that it is configured before any Activity asks it to
		// display an image.
		initImageLoader(getApplicationContext());
		EmojiParser.getInstance(this);

		initSounds();
		initVolley();
	}

	public void initSounds() {
		// Allows up to 10 simultaneous streams on the music stream.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// SoundPool.load works asynchronously, so a play call made before loading finishes can
		// return 0 and produce no sound.
		mSoundPoolMap.put(1, mSoundPool.load(this, R.raw.sound_guide, 1));
	}

	private void initVolley() {
		// 创建RequestQueue对象
		queue = Volley.newRequestQueue(this);
		queue.start();
	}

	/**
	 * 获取头像图片large缩略图尺寸
	 */
	public String getLargeThumbnailSize(Activity mActivity) {
		DisplayMetrics metric = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);

		// Density buckets: hdpi gives 480, xhdpi 560, and xxhdpi plus every other density (mdpi
		// included) 640. The result is also kept in the static mLargeSize.
		switch (metric.densityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			mLargeSize = "?imageMogr2/thumbnail/480x480";
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			mLargeSize = "?imageMogr2/thumbnail/560x560";
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			mLargeSize = "?imageMogr2/thumbnail/640x640";
			break;
		default:
			mLargeSize = "?imageMogr2/thumbnail/640x640";
			break;
		}
		return mLargeSize;
	}

	/**
	 * 获取多张缩略图尺寸
	 */
	public String getLargeThumbnailSize2(Activity mActivity) {
		DisplayMetrics metric = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Returns the same 640x832 fill-and-crop suffix on every display; the metrics read above
		// do not affect the result.
		return "?imageMogr2/thumbnail/!640x832.0r/gravity/center/crop/640x832.0";
	}

	public String[] getSmallThumbnailSize(Activity mActivity, int number) {
		DisplayMetrics metric = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Slot 1 is filled only for counts 3 and 5. Any number outside 2 to 6 returns an array
		// whose entries are both null.
		String[] affix = new String[2];

		int defaultWidth = 640;
		// 640 * 0.8 gives 512, used as the base for the 4- and 6-image layouts.
		int defaultHeight = (int) (defaultWidth * 0.8f);
		// Two images: each is filled to 320x320 and cropped around the center.
		if (number == 2) {
			affix[0] = "?imageMogr2/thumbnail/!" + defaultWidth / 2 + "x"
					+ defaultWidth / 2 + "r" + "/gravity/center/crop/"
					+ defaultWidth / 2 + "x" + defaultWidth / 2;
		} else if (number == 3) {
			// Three images: slot 1 is a tall 320x640 tile and slot 0 a 320x320 square.
			affix[1] = "?imageMogr2/thumbnail/!" + defaultWidth / 2 + "x"
					+ defaultWidth + "r" + "/gravity/center/crop/"
					+ defaultWidth / 2 + "x" + defaultWidth;
			affix[0] = "?imageMogr2/thumbnail/!" + defaultWidth / 2 + "x"
					+ defaultWidth / 2 + "r" + "/gravity/center/crop/"
					+ defaultWidth / 2 + "x" + defaultWidth / 2;
		} else if (number == 4) {
			// Four images: 512 / 2 gives 256x256 tiles.
			affix[0] = "?imageMogr2/thumbnail/!" + defaultHeight / 2 + "x"
					+ defaultHeight / 2 + "r" + "/gravity/center/crop/"
					+ defaultHeight / 2 + "x" + defaultHeight / 2;
		} else if (number == 5) {
			// Five images: slot 1 is 320x320, and slot 0 uses 640 / 3, which integer division
			// truncates to 213.
			affix[1] = "?imageMogr2/thumbnail/!" + defaultWidth / 2 + "x"
					+ defaultWidth / 2 + "r" + "/gravity/center/crop/"
					+ defaultWidth / 2 + "x" + defaultWidth / 2;
			affix[0] = "?imageMogr2/thumbnail/!" + defaultWidth / 3 + "x"
					+ defaultWidth / 3 + "r" + "/gravity/center/crop/"
					+ defaultWidth / 3 + "x" + defaultWidth / 3;
		} else if (number == 6) {
			// Six images: 512 / 3 truncates to 170x170 tiles.
			affix[0] = "?imageMogr2/thumbnail/!" + defaultHeight / 3 + "x"
					+ defaultHeight / 3 + "r" + "/gravity/center/crop/"
					+ defaultHeight / 3 + "x" + defaultHeight / 3;
		}
		return affix;
	}

	/**
	 * 获取菜单中小图标缩略图尺寸
	 */
	public static String getmPictureMaxLength(Application mActivity) {
		String maxLength = "";
		// Reads metrics from the Application's resources, so unlike the other thumbnail helpers it
		// needs no Activity and can be static.
		DisplayMetrics metric = mActivity.getResources().getDisplayMetrics();
		// Every branch fills to 115x115 first; only the crop box changes. mdpi and hdpi give 160,
		// xhdpi 240, xxhdpi 320, and any other density 480.
		switch (metric.densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM:
			maxLength = "?imageMogr2/thumbnail/!115x115r/gravity/center/crop/160x160";
			break;
		case DisplayMetrics.DENSITY_HIGH:
			maxLength = "?imageMogr2/thumbnail/!115x115r/gravity/center/crop/160x160";
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			maxLength = "?imageMogr2/thumbnail/!115x115r/gravity/center/crop/240x240";
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			maxLength = "?imageMogr2/thumbnail/!115x115r/gravity/center/crop/320x320";
			break;
		default:
			maxLength = "?imageMogr2/thumbnail/!115x115r/gravity/center/crop/480x480";
			break;
		}
		return maxLength;
	}

	/**
	 * 不同的分辨率，加载的参数也不一样
	 */
	public void initParasm(Activity mActivity) {

		DisplayMetrics metric = new DisplayMetrics();
		// The measured size is written to static fields, so every later getter sees these values
		// until initParasm runs again.
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels;
		mScreenHeight = metric.heightPixels;

		// Same for every width: RGB_565 stores 2 bytes per pixel instead of 4, and ic_qq is shown
		// while loading and on failure.
		imageOptionsDefault = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.showImageOnFail(R.drawable.ic_qq)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_qq)
				.imageScaleType(ImageScaleType.EXACTLY)
				.resetViewBeforeLoading(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		// Width buckets: up to 480 px gives a 115 px menu icon, 160 chat thumbnail and 10 px
		// corners; up to 540 gives 115, 240 and 15; up to 720 gives 153, 280 and 20; wider gives
		// 230, 360 and 20. For example, a 720 px wide screen takes the third branch. cornerPixels
		// always matches the radius passed to RoundedBitmapDisplayer.
		if (mScreenWidth <= 480) {
			mPictureSize = "?imageMogr2/thumbnail/!115x115r/gravity/center/crop/115x115";
			mChatPicThumb = 160;
			cornerPixels = 10;
			imageOptionsRound = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.showImageForEmptyUri(R.drawable.ic_qq)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.ic_qq)
					.showImageOnFail(R.drawable.ic_qq)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.resetViewBeforeLoading(true)
					.displayer(new RoundedBitmapDisplayer(10)).build();
		} else if (mScreenWidth <= 540) {
			mPictureSize = "?imageMogr2/thumbnail/!115x115r/gravity/center/crop/115x115";
			mChatPicThumb = 240;
			cornerPixels = 15;
			imageOptionsRound = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.showImageForEmptyUri(R.drawable.ic_qq)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.ic_qq)
					.showImageOnFail(R.drawable.ic_qq)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.resetViewBeforeLoading(true)
					.displayer(new RoundedBitmapDisplayer(15)).build();
		} else if (mScreenWidth <= 720) {
			mPictureSize = "?imageMogr2/thumbnail/!153x153r/gravity/center/crop/153x153";
			mChatPicThumb = 280;
			cornerPixels = 20;
			// The two wider branches set no bitmapConfig, so the library's default applies.
			imageOptionsRound = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.showImageForEmptyUri(R.drawable.ic_qq)
					.showImageOnLoading(R.drawable.ic_qq)
					.showImageOnFail(R.drawable.ic_qq)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.resetViewBeforeLoading(true)
					.displayer(new RoundedBitmapDisplayer(20)).build();
		} else {
			mPictureSize = "?imageMogr2/thumbnail/!230x230r/gravity/center/crop/230x230";
			mChatPicThumb = 360;
			cornerPixels = 20;
			imageOptionsRound = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.showImageForEmptyUri(R.drawable.ic_qq)
					.showImageOnLoading(R.drawable.ic_qq)
					.showImageOnFail(R.drawable.ic_qq)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.resetViewBeforeLoading(true)
					.displayer(new RoundedBitmapDisplayer(20)).build();
		}
	}

	private void initImageLoader(Context context) {
		/** 以下的设置，主要用了图片缓存加速处理 **/
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, CACHE_FOLDER);
		// A long converted to int; one eighth of the heap limit feeds the LRU memory cache, so a
		// 128 MB limit gives a 16 MB cache.
		int maxMemory = (int)Runtime.getRuntime().maxMemory();  
        int mCacheSize = maxMemory / 8;  
        
		// Two loader threads run below normal priority and take tasks in FIFO order. Only one
		// decoded size per URI is kept in memory. Disk files are named by the MD5 of the URI, and
		// UnlimitedDiscCache sets no size cap.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.threadPoolSize(2).denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCache(new UnlimitedDiscCache(cacheDir, null, new Md5FileNameGenerator()))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCache(new LruMemoryCache(mCacheSize))
				.build();

		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.e("BaseApplication", "onLowMemory");
	}

	@Override
	public void onTerminate() {
		Log.e("BaseApplication", "onTerminate");
		super.onTerminate();
	}

	/**
	 * Builds a new options object on each call; images are decoded with power-of-two subsampling
	 * and no placeholders are set.
	 */
	public static DisplayImageOptions getOptions() {
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		return imageOptions;
	}

	/**
	 * round is the corner radius in pixels passed to RoundedBitmapDisplayer, for example the
	 * cornerPixels chosen by initParasm.
	 */
	public static DisplayImageOptions getRoundOptions(int round) {
		DisplayImageOptions option = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(round)).build();
		return option;
	}

	/**
	 * position is a key into mSoundPoolMap. An unknown key makes SparseIntArray.get return 0, and
	 * playing sound ID 0 starts nothing. When SET_VOICE is false nothing plays and currentSoundId
	 * keeps its old value.
	 */
	public void playSounds(int position) {
		try {
			if (SET_VOICE) {
				AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
				float audioMaxVolumn = am
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				float audioCurrentVolumn = am
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				// Scales playback to the current music volume; for example, 5 of a maximum 15
				// gives about 0.33 on both channels.
				float volumnRatio = audioCurrentVolumn / audioMaxVolumn;
				int loop = 0; // 不循环

				/**
				 * play(int soundID, float leftVolume, float rightVolume, int
				 * priority, int loop, float rate) 音量，可在
				 * 0.0到1.0之间。 loop 0为不循环，-1为永远循环
				 */
				currentSoundId = mSoundPool.play(mSoundPoolMap.get(position),
						volumnRatio, volumnRatio, 1, loop, 1);
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so a sound failure never reaches the caller.
			e.printStackTrace();
		}
	}

	/*************************** public method ***********************************/
	public UserChatEntity getmUserChatEntity() {
		return mUserChatEntity;
	}

	public Personal getmPersonal() {
		return mPersonal;
	}

	public void setmUserChatEntity(UserChatEntity mUserChatEntity) {
		this.mUserChatEntity = mUserChatEntity;
	}

	public void setmPersonal(Personal mPersonal) {
		this.mPersonal = mPersonal;
	}

	public List<String> getmEmoticons_Zem() {
		return mEmoticons_Zem;
	}

	public Map<String, Integer> getmEmoticonsId() {
		return mEmoticonsId;
	}

	public DynamicContent getDynamic() {
		return dynamic;
	}

	public void setDynamic(DynamicContent dynamic) {
		this.dynamic = dynamic;
	}

	public SoundPool getmSoundPool() {
		return mSoundPool;
	}

	public void setmSoundPool(SoundPool mSoundPool) {
		this.mSoundPool = mSoundPool;
	}

	public long getLogintime() {
		return logintime;
	}

	public void setLogintime(long logintime) {
		this.logintime = logintime;
	}

	public DisplayImageOptions getImageOptionsRound(Activity mActivity) {
		// A null options field triggers initParasm, which recomputes every screen-dependent field
		// at once, not just this one.
		if (imageOptionsRound == null) {
			initParasm(mActivity);
		}
		return imageOptionsRound;
	}

	public DisplayImageOptions getImageOptionsDefault(Activity mActivity) {
		if (imageOptionsDefault == null) {
			initParasm(mActivity);
		}
		return imageOptionsDefault;
	}

	public int getmPictureThumb(Activity mActivity) {
		// Zero means unmeasured, because initParasm always sets a chat thumbnail of 160 or more.
		if (mChatPicThumb == 0) {
			initParasm(mActivity);
		}
		return mChatPicThumb;
	}

	public int getmScreenWidth(Activity mActivity) {
		if (mScreenWidth == 0) {
			initParasm(mActivity);
		}
		return mScreenWidth;
	}

	public int getmScreenHeight(Activity mActivity) {
		if (mScreenHeight == 0) {
			initParasm(mActivity);
		}
		return mScreenHeight;
	}

	public String getmPictureSize(Activity mActivity) {
		// isEmpty treats both null and "" as not yet computed.
		if (TextUtils.isEmpty(mPictureSize)) {
			initParasm(mActivity);
		}
		return mPictureSize;
	}
}
