/*
 * Builds the SDK's file paths under external storage and creates folders as needed. setContext
 * stores a Context and its package name in static fields. getInstance lazily creates one shared
 * instance, whose constructor falls back to the fixed package name when no context was set.
 * getAdsPicPath prefers the external image folder from getLocalStorageDir and otherwise uses an
 * app data path.
 */
package com.ad.sdk.util;

import android.content.Context;
import android.os.Environment;

import com.ad.sdk.util.log.Logger;
import com.ad.sdk.util.log.util.FileUtil;

import java.io.File;

public class FilePathUtils {
	private static final String TAG = Constant.LOG_TAG + "-FilePathUtils";
	private static FilePathUtils sInstance;

	private String mAppName = "AdsTemp";
	private static final String APPDATA_DIR = "/data/data/";
	private static final String SDCARD_DIR = "com.ad.sdk";

	private String mSuffixAdsPic = "ads_";
	private String mSuffixPet = "petHead";
	private String mSuffixBlog = "blog";

	private static String mPackageName;

	private static Context mContext;

	/**
	 * Runs only on the first getInstance call; a later setContext still replaces mPackageName
	 * because that field is static.
	 */
	private FilePathUtils() {
		if (null == mContext) {
			Logger.e(TAG, "mContext is null!");
			mPackageName = SDCARD_DIR;
		} else {
			mPackageName = mContext.getPackageName();
		}
	}

	/**
	 * The context must be non-null, because its getPackageName is called at once.
	 */
	public static void setContext(Context context) {
		mContext = context;
		mPackageName = mContext.getPackageName();

	}

	public static synchronized FilePathUtils getInstance() {

		if (null == sInstance) {
			sInstance = new FilePathUtils();
		}

		return sInstance;
	}

	/**
	 * 获取广告图片路径
	 * 
	 * @param filename
	 * @return
	 */
	public String getAdsPicPath(String filename) {
		// For example, filename 1.png gives <external>/AdsTemp/image/ads_1.png. The
		// /data/data/<package>/ads_ form is used when external storage is null or its image
		// folder cannot be made.
		String path = null;
		// Checked here because getLocalStorageDir calls getPath on the external directory without
		// a null check.
		String imageDir = null == Environment.getExternalStorageDirectory() ? null : getLocalStorageDir(LocalDirType.IMAGE);
		if (null != imageDir) {
			path = new StringBuilder(imageDir)
					.append(mSuffixAdsPic).append(filename).toString();
		} else if (null != mPackageName) {
			path = new StringBuilder(APPDATA_DIR).append(mPackageName)
					.append("/").append(mSuffixAdsPic).append(filename)
					.toString();
		}

		return path;
	}

	/**
	 * 获取本地存储目录
	 * 
	 * @param cateType
	 * @return
	 */
	public String getLocalStorageDir(LocalDirType cateType) {
		String result = null;
		StringBuilder buffer = new StringBuilder();
		// 获取本地临时存放目录
		buffer.append(Environment.getExternalStorageDirectory().getPath());
		buffer.append("/");
		buffer.append(mAppName);
		buffer.append("/"); // 一级目录
		if (cateType != null) {
			buffer.append(cateType.getValue());
			buffer.append("/");
		}
		// 判断创建
		File storeDir = FileUtil.getFileByPath(buffer.toString());
		// Returns null when the folder neither exists nor can be made. A non-null result always
		// ends in "/", so callers append file names directly.
		if (storeDir != null && (storeDir.exists() || storeDir.mkdirs())) {
			result = buffer.toString();
		}
		return result;
	}

	public enum LocalDirType {
		IMAGE("image"), FILE("file"), DOWNLOAD("download"), LOG("log");

		private String value;

		private LocalDirType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
