/*
 * Runs an Android background service that fetches an ad on/off switch and ad listings from a
 * server, caches the ad images on local storage and downloads and installs advertised APKs. Start
 * intents pick the work through an "operation" extra: "sdkinit" reads the switch and, when it is
 * on, loads ads; "updatead" reloads ads only while the switch is on; "downloadapk" starts or
 * reuses an APK download. Two receivers registered in onCreate finish the APK flow: the
 * download-complete receiver reports the download, maps the APK's package name to its ad id and
 * opens the installer, and the package receiver reports an install of a mapped package and
 * launches it. Ad beans are added to AdManager's cache and also serialized into the "HiAd"
 * preferences.
 */
package com.ad.sdk.service;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.ad.sdk.http.AdHttpManager;
import com.ad.sdk.http.IHttpListener;
import com.ad.sdk.http.Response;
import com.ad.sdk.manager.AdManager;
import com.ad.sdk.model.AdInfoBean;
import com.ad.sdk.model.AdInfoRespBean;
import com.ad.sdk.util.Base64;
import com.ad.sdk.util.Constant;
import com.ad.sdk.util.FilePathUtils;
import com.ad.sdk.util.StringUtil;
import com.ad.sdk.util.log.Logger;
import com.ad.sdk.util.log.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSDKService extends Service {

	/**
	 * Log tag shared by every log call in the service, including those made from the inner
	 * receivers and listeners.
	 */
	private static final String		TAG				= "AdSDKLog-AdSDKService";

	/** 消息通知的基准值 */
	private int						mNotificationEntityId	= 0;

	/**
	 * Obtained in onCreate; showCompleteNotification relies on it, so notifications can only be
	 * posted after onCreate has run.
	 */
	private NotificationManager		mNotificationManager;

	/**
	 * 广告功能开关
	 */
	private boolean					mIsAdOpen		= false;

	/**
	 * appkey
	 */
	private String					mAppKey		= null;

	/**
	 * 下载的保存id
	 */
	private Map<Long, Integer>		mDownloadReferenceQue	= new HashMap<Long, Integer>();

	/**
	 * 安装的广告映射表,key为包名 value为adid
	 */
	private Map<String, Integer>	mInstalledPackageMap	= new HashMap<String, Integer>();

	/**
	 * system download manager
	 */
	private DownloadManager			downloadManager;

	/** save advertisement data !!ID=HiAd */
	private SharedPreferences						spAd;

	/**
	 * Handles package add and replace broadcasts; onCreate registers it with the "package" data
	 * scheme, so getData() holds a package: URI whose scheme-specific part is the bare package
	 * name.
	 */
	private BroadcastReceiver		mPackageInstallReceiver	= new BroadcastReceiver() {

																@Override
																public void onReceive(
																		Context context,
																		Intent intent) {
																	if (TextUtils
																			.equals(intent
																					.getAction(),
																					Intent.ACTION_PACKAGE_ADDED)) {
																		String packageName = intent
																				.getData()
																				.getSchemeSpecificPart();
																		Logger.i(
																				TAG,
																				"mPackageInstallReceiver 安装成功: "
																						+ packageName);

																		// Only packages that a finished or reused ad
																		// download put into mInstalledPackageMap get
																		// reported; installs of any other app are only
																		// logged.
																		if (packageName != null
																				&& mInstalledPackageMap != null) {
																			if (mInstalledPackageMap
																					.containsKey(packageName)) {
																				int adId = mInstalledPackageMap
																						.get(packageName);
																				Logger.i(
																						TAG,
																						"mPackageInstallReceiver report installed: "
																								+ packageName
																								+ " adId: "
																								+ adId);
																				// report
																				AdManager
																						.getInstance(
																								AdSDKService.this)
																						.reportUserOppr(
																								adId,
																								Constant.ReportType.Installed
																										.ordinal(),
																								0,
																								1);
																				// Launching right after the report means the ad's
																				// app opens as soon as the system finishes
																				// installing it, without a tap from the user.
																				openApp(packageName);
																			}
																		}

																	} else if (TextUtils
																			.equals(intent
																					.getAction(),
																					Intent.ACTION_PACKAGE_REPLACED)) {
																		String packageName = intent
																				.getData()
																				.getSchemeSpecificPart();
																		Logger.i(
																				TAG,
																				"mPackageInstallReceiver 替换成功: "
																						+ packageName);

																	}

																}
															};

	/**
	 * Gets the system download-complete broadcast, which is sent for other apps' downloads as
	 * well; the containsKey check below limits the work to ids enqueued by downLoadApk.
	 */
	private BroadcastReceiver mDownLoadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// -1 is the fallback when the extra is missing; downLoadApk never stores it, since
				// enqueue hands out real download ids.
				long reference = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (mDownloadReferenceQue.containsKey(reference)) {

					Logger.i(TAG, reference + " download complete");
					// 显示下载完成

					DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
					// set the query filter to our previously Enqueued download
					myDownloadQuery.setFilterById(reference);
					// Query the download manager about downloads that have
					// been requested.
					Cursor myDownload = null;
					// Empty defaults keep the later steps defined when the query throws or returns
					// no row: filename stays empty, so the package mapping, notification and
					// installer are all skipped, while the download report still goes out.
					String filename = "";
					String mimetype = "";
					String status = "";
					String AdTitle = "";
					// Any exception from the query or column reads is swallowed, and the finally
					// block still closes the cursor.
					try {
						myDownload = downloadManager.query(myDownloadQuery);
						if (myDownload.moveToFirst()) {
							filename = myDownload
									.getString(myDownload
											.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
							mimetype = myDownload
									.getString(myDownload
											.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
							status = myDownload
									.getString(myDownload
											.getColumnIndex(DownloadManager.COLUMN_STATUS));
							AdTitle = myDownload
									.getString(myDownload
											.getColumnIndex(DownloadManager.COLUMN_TITLE));
							Logger.d(TAG, "mDownLoadReceiver download "
									+ "filename:" + filename + " mimetype:"
									+ mimetype + " status: " + status);
						}
					} catch (Exception ex){
					} finally {
						if (myDownload != null)
							myDownload.close();
					}

					// Unboxing is safe here because containsKey above confirmed the entry and
					// downLoadApk only stores non-null Integers.
					int adId = mDownloadReferenceQue.get(reference);
					Logger.i(TAG, "mDownLoadReceiver,report downloaded :" + adId);
					// report
					AdManager
							.getInstance(AdSDKService.this)
							.reportUserOppr(adId,
									Constant.ReportType.DownLoaded.ordinal(),
									1,
									1);
					// The package name is read from the downloaded archive itself, so the later
					// install broadcast can be matched back to this adId.
					if (!StringUtil.isNullOrEmpty(filename)) {
						String apkPackageName = getApkPackageName(filename);
						Logger.i(TAG, "mDownLoadReceiver, apkPackageName is : "
								+ apkPackageName);
						if (!StringUtil.isNullOrEmpty(apkPackageName))
							mInstalledPackageMap.put(apkPackageName, adId);

						Uri path = Uri.parse(filename);
						if (path.getScheme() == null)
							path = Uri.fromFile(new File(filename));

						// The notification is posted first so a way to install stays available
						// even if the user leaves the installer screen opened on the next line.
						showCompleteNotification(AdTitle, path);
						// 开始安装
						openDownload(AdSDKService.this, path);
					}
				}
			}
		}
	};

	/**
	 * 显示Notification页面
	 */
	private void showCompleteNotification(String apkName, Uri path) {
		// A null path posts nothing; apkName only sets the ticker and title, which stay empty when
		// it is null or empty.
		if (path != null) {
			String tickerText = "";
			String message = "下载完成，点击安装";
			if (!StringUtil.isNullOrEmpty(apkName)) {
				tickerText = apkName;

			}

			// Uses the legacy Notification fields and setLatestEventInfo instead of a builder.
			Notification
			n = new Notification();
			n.icon = android.R.drawable.sym_def_app_icon;
			n.tickerText = tickerText;
			n.when = System.currentTimeMillis();

			// 不可清除; a tap opens the installer and clears it
			n.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_AUTO_CANCEL;

			// Same install intent as openDownload, adding CLEAR_TOP; NEW_TASK is needed because
			// the activity is started from outside any activity.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setDataAndType(path,
					"application/vnd.android.package-archive");
			// All these notifications share request code 1001, but intent matching also compares
			// the data Uri, so each downloaded file gets its own PendingIntent and
			// FLAG_UPDATE_CURRENT only refreshes a matching one.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 1001,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			n.setLatestEventInfo(this, tickerText, message, contentIntent);
			// The id rises on every call, so each finished download adds a new notification
			// instead of replacing the last one.
			mNotificationManager.notify(getNextNotificationEntityId(), n);
		}
	}

	/**
	 * Pre-increment starts the ids at 1 and raises them by one per call; the counter lives in the
	 * instance, so it restarts at 0 whenever the service is recreated.
	 */
	private int getNextNotificationEntityId() {
		return ++mNotificationEntityId;
	}

	/**
	 * 获取apk包名
	 */
	private String getApkPackageName(String filePath) {
		// Returns null when PackageManager cannot read the file as an APK, and callers then skip
		// the install mapping.
		String packageName = null;
		final PackageManager pm = getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(filePath,
				PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			packageName = appInfo.packageName;
		}
		return packageName;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.i(TAG, " AdSDKService onCreate");
		// Both system services and the preferences must be set here, before the receivers below
		// can fire or onStartCommand can run.
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		spAd = getSharedPreferences("HiAd", MODE_PRIVATE);
		
		IntentFilter filter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Registered for the whole life of the service and unregistered in onDestroy.
		registerReceiver(mDownLoadReceiver, filter);

		IntentFilter packageFilter = new IntentFilter(
				Intent.ACTION_PACKAGE_ADDED);
		// 接受替换包
		packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry package: URIs, and a filter without a data scheme would not
		// match them.
		packageFilter.addDataScheme("package");
		registerReceiver(mPackageInstallReceiver, packageFilter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.i(TAG, " AdSDKService onStartCommand");
		// Intents with no "operation" extra, including a null intent on restart, do no work and
		// only reach the base result.
		if (intent != null && intent.getStringExtra("operation") != null) {
			String operation = intent.getStringExtra("operation");
			if ("downloadapk".equals(operation)) {
				String url = intent
						.getStringExtra("downloadurl");
				String fileName = intent
						.getStringExtra("adfilename");
				// adid defaults to -1 when absent, and that value is carried into the download and
				// install reports.
				int adId = intent.getIntExtra("adid", -1);
				Logger.i(TAG, " AdSDKService downLoadApk url " + url);
				downLoadApk(url, fileName, adId);
			} else if ("sdkinit".equals(operation)) {
				// 获取广告总开关开关
				mAppKey = intent.getStringExtra("appkey");
				Logger.i(TAG,
						" AdSDKService onStartCommand getAdSwitchFromServer,mAppKey= "
								+ mAppKey);
				getAdSwitchFromServer();
			} else if ("updatead".equals(operation)) {
				// 获取广告信息
				Logger.i(TAG, " AdSDKService onStartCommand updateAdInfo");
				updateAdInfo();
			}
		}
		// Gives back the base Service result; all the operations above only start async or queued
		// work.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// A null binder makes the service start-only, driven solely through onStartCommand.
		return null;
	}

	@Override
	public void onDestroy() {
		Logger.i(TAG, " AdSDKService onDestroy");
		// Unregisters the pair registered in onCreate; it would throw if either were missing, so
		// the two methods must stay matched.
		unregisterReceiver(mDownLoadReceiver);
		unregisterReceiver(mPackageInstallReceiver);
		super.onDestroy();
	}

	/**
	 * Returns without downloading when the URL is empty or has no usable file name. An existing
	 * local copy goes straight to the installer; otherwise the download is queued, and the
	 * receiver handles the rest once it completes.
	 */
	public void downLoadApk(String url, String fileName, int adId) {
		if (StringUtil.isNullOrEmpty(url)) {
			Logger.i(TAG, "url is empty, return directly");
			return;
		}
		String localDir = FilePathUtils.getInstance().getLocalStorageDir(
				FilePathUtils.LocalDirType.DOWNLOAD);
		String localFileName = "";
		if (url.lastIndexOf("/") > 1) {
			localFileName = url.substring(url.lastIndexOf("/") + 1);
		}

		if (StringUtil.isNullOrEmpty(localFileName)) {
			Logger.i(TAG, "fileName is empty, return directly");
			return;
		}
		// Plain concatenation, so localDir must already end with a path separator for the file to
		// land inside that directory.
		String apkFileName = localDir + localFileName;
		Logger.i(TAG, " downLoadApk apkFileName: " + apkFileName);
		File file = new File(apkFileName);
		// An existing file is treated as a finished download: it is mapped to this adId and
		// opened, and no download-complete report is sent.
		if (file.exists()) {
			String apkPackageName = getApkPackageName(apkFileName);
			Logger.i(TAG,"downLoadApk, apkPackageName is : "
					+ apkPackageName);
			if (!StringUtil.isNullOrEmpty(apkPackageName))
				mInstalledPackageMap.put(apkPackageName, adId);

			Uri path = Uri.parse(apkFileName);
			if (path.getScheme() == null)
				path = Uri.fromFile(new File(apkFileName));

			openDownload(this, path);
			Logger.i(TAG, apkFileName + " file is exists, open directly");
			return;
		}

		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setDescription("正在下载");
		// The title supplied by the caller becomes COLUMN_TITLE, which the receiver later shows as
		// the notification title.
		request.setTitle(fileName);
		Uri uriPath = Uri.parse(apkFileName);
		if (uriPath.getScheme() == null)
			uriPath = Uri.fromFile(new File(apkFileName));

		request.setDestinationUri(uriPath);
		Long downloadRef = downloadManager.enqueue(request);
		// Records the enqueue id before its completion broadcast can arrive; without this entry
		// the receiver would ignore the download.
		mDownloadReferenceQue.put(downloadRef, adId);
	}

	/**
	 * Opens the system installer for the file; a device with no handler for the APK MIME type only
	 * logs the failure.
	 */
	private void openDownload(Context context, Uri path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(path, "application/vnd.android.package-archive");
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Logger.d(TAG, "no activity for " + path, ex);
		}
	}

	/**
	 * 启动指定包名的应用
	 * 
	 * @param packageName
	 *            (必须传包名，不能传class类名)
	 */
	public void openApp(String packageName) {
		// Looks only inside the given package for activities with MAIN and LAUNCHER, so apps with
		// no launcher screen are left closed.
		PackageManager packageManager = getPackageManager();
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageName);
		List<ResolveInfo> apps = packageManager.queryIntentActivities(
				resolveIntent, 0);
		// 没有启动页的应用不启动
		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
		if (ri != null) {
			String className = ri.activityInfo.name;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// 设置ComponentName参数1:packagename参数2:MainActivity路径
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName cn = new ComponentName(packageName, className);
			intent.setComponent(cn);
			Logger.i(TAG, "openApp className: " + className);
			startActivity(intent);
		}
	}

	/**
	 * Sends the switch request, stores the "isOpen" result in mIsAdOpen and AdManager, and goes on
	 * to getAdInfo only when the switch is on.
	 */
	private void getAdSwitchFromServer() {
		Logger.i(TAG, "getAdSwitchFromServer 11 ");
		AdHttpManager ad = new AdHttpManager();
		// Calls getInstance and discards the result, so the AdManager singleton exists before its
		// app key is read below.
		AdManager.getInstance(this);
		String appkey = mAppKey;

		if(appkey == null) {
			Logger.i(TAG, "getAdSwitchFromServer 11 " + AdManager.getInstance(this).getmAppKey());
			appkey = AdManager.getInstance(this).getmAppKey();
		}
		Logger.i(TAG, "getAdSwitchFromServer 2222 ");
		ad.getAdSwitch(appkey, new IHttpListener() {

			@Override
			public void onResult(int action, Response response) {
				// When the response or its data is null, mIsAdOpen keeps its earlier value, which
				// still decides whether ads load below.
				if (response != null && response.getData() != null) {
					String repData = response.getData();
					Logger.i(TAG, "getAdSwitch: " + repData);
					try {
						JSONObject rootJsonObj = new JSONObject(repData);

						// A missing "isOpen" key also leaves the earlier value, which is false on
						// a fresh service.
						if (rootJsonObj.has("isOpen")) {
							mIsAdOpen = rootJsonObj.getBoolean("isOpen");
						}

					} catch (JSONException e) {
						Logger.w(TAG, "getAdSwitchFromServer JSONException", e);
						e.printStackTrace();
					} catch (Exception e1) {
						Logger.w(TAG, "getAdSwitchFromServer Exception", e1);
					}

					AdManager.getInstance(AdSDKService.this).setmIsAdOpen(
							mIsAdOpen);
				}

				if (mIsAdOpen) {
					getAdInfo();
				} else {
					Logger.w(TAG,
							"ad switch is off, will not get adinfo from server ");
				}

			}

			@Override
			public void onProgress(boolean isProgress) {
			}
		});
	}

	/**
	 * Does the same loading as getAdInfo but runs only after a successful "sdkinit" has turned the
	 * switch on in this service instance; the image callbacks are inline here.
	 */
	public void updateAdInfo() {
		if (!mIsAdOpen) {
			Logger.i(TAG, "updateAdInfo ad switch if off,return");
			return;
		}

		AdHttpManager ad = new AdHttpManager();
		String appkey = mAppKey;
		if(appkey == null) {
			appkey = AdManager.getInstance(this).getmAppKey();
		}
		ad.getAdInfo(appkey, AdManager.getInstance(AdSDKService.this)
				.getmDeviceId(), new IHttpListener() {

			@Override
			public void onResult(int action, Response response) {
				if (response != null) {
					Logger.i(TAG, "updateAdInfo response:" + response.getData());
					AdInfoRespBean adinfo = (AdInfoRespBean) response.getObj();
					if (adinfo != null && adinfo.getAdList() != null) {
						List<AdInfoBean> list = adinfo.getAdList();
						// Each ad goes through up to two independent paths, one for the item image
						// and one for the full image, and each can add and save the ad when its
						// file is ready.
						for (AdInfoBean adinf : list) {
							if (adinf != null) {
								String insertUrl = adinf.getAdItemImageURL();
								if (!StringUtil.isNullOrEmpty(insertUrl)) {
									String localPicFile;
									if (insertUrl.lastIndexOf("/") > 1)
										localPicFile = FilePathUtils
												.getInstance()
												.getAdsPicPath(
														insertUrl.substring(insertUrl
																.lastIndexOf("/") + 1));
									else
										localPicFile = FilePathUtils
												.getInstance().getAdsPicPath(
														String.valueOf(System
																.currentTimeMillis()));

									// An existing file counts as cached and is not downloaded
									// again, even if it came from an earlier, different image with
									// the same name.
									File file = new File(localPicFile);
									if (null == file || !file.exists()) {
										// The listener captures localPicFile and adinf; this works
										// because localPicFile gets exactly one assignment in
										// either branch, which keeps it effectively final.
										ad.loadAdResource(
												adinf.getAdItemImageURL(),
												new IHttpListener() {

													@Override
													public void onResult(int action, Response response) {
														if (response != null) {
															byte[] data = response.getByteData();
															if (data != null) {
																boolean isWriteSucc = true;
																if (!FileUtil.byteToFileBoolean(data, localPicFile)) {
																	Logger.e(TAG, "updateAdInfo,write file to local sdcard fail");
																	isWriteSucc = false;
																}
																if (isWriteSucc && null != localPicFile) {
																	Logger.i(TAG, "updateAdInfo,write file succ,add to cache:"
																					+ localPicFile + "  getAdId: " + adinf.getAdId());
																	adinf.setAdPicLocalFileName(localPicFile);
																	AdManager.getInstance(AdSDKService.this).addAdLocalInfo(adinf);
																	// Every save uses the single key "ad1", so the
																	// preferences end up holding only the most recently
																	// saved ad bean.
																	saveAdInfo("ad1", adinf);
																}
															}
														}
													}

													@Override
													public void onProgress(boolean isProgress) {
													}
												});
									} else {
										Logger.i(TAG,
												"updateAdInfo, insert ad pic file exist, add to cache:"
														+ localPicFile);
										adinf.setAdPicLocalFileName(localPicFile);
										AdManager
												.getInstance(
														AdSDKService.this)
												.addAdLocalInfo(adinf);
										saveAdInfo("ad1", adinf);
									}
								}

								String adFullImageUrl = adinf.getAdFullImageURL();
								// URLs that contain the text "null" anywhere are skipped along
								// with empty ones.
								if (!StringUtil.isNullOrEmpty(adFullImageUrl)
										&& !adFullImageUrl.contains("null")) {
									String localFullPicFile;
									if (adFullImageUrl.lastIndexOf("/") > 1)
										localFullPicFile = FilePathUtils
												.getInstance()
												.getAdsPicPath(
														adFullImageUrl.substring(adFullImageUrl
																.lastIndexOf("/") + 1));
									else
										localFullPicFile = FilePathUtils
												.getInstance().getAdsPicPath(
														String.valueOf(System
																.currentTimeMillis()));

									File fullPicFile1 = new File(localFullPicFile);
									if (null == fullPicFile1
											|| !fullPicFile1.exists()) {
										ad.loadAdResource(adFullImageUrl,
												new IHttpListener() {

													@Override
													public void onResult(int action, Response response) {
														if (response != null) {
															byte[] data = response.getByteData();
															if (data != null) {
																boolean isWriteSucc = true;
																if (!FileUtil.byteToFileBoolean(data, localFullPicFile)) {
																	Logger.e(TAG, "updateAdInfo,full pic write file to local sdcard fail");
																	isWriteSucc = false;
																}
																if (isWriteSucc && null != localFullPicFile) {
																	Logger.i(TAG, "updateAdInfo,full pic write file succ,add to cache:"
																					+ localFullPicFile + "  getAdId: " + adinf.getAdId());
																	adinf.setAdFullPicLocalFileName(localFullPicFile);
																	AdManager.getInstance(AdSDKService.this).addAdLocalInfo(adinf);
																	saveAdInfo("ad1", adinf);
																}
															}
														}
													}

													@Override
													public void onProgress(boolean isProgress) {
													}
												});
									} else {
										Logger.i(TAG,
												"updateAdInfo,full ad pic file exist, add to cache:"
														+ localFullPicFile);
										adinf.setAdFullPicLocalFileName(localFullPicFile);
										AdManager
												.getInstance(
														AdSDKService.this)
												.addAdLocalInfo(adinf);
										saveAdInfo("ad1",
												adinf);
									}
								}

							}
						}
					}
				}
			}

			@Override
			public void onProgress(boolean isProgress) {
			}
		});

	}

	/**
	 * Loads ads right after the switch check in getAdSwitchFromServer, with no switch test of its
	 * own; it uses the named listener classes below for the image downloads.
	 */
	private void getAdInfo() {
		AdHttpManager ad = new AdHttpManager();
		String appkey = mAppKey;
		if(appkey == null) {
			appkey = AdManager.getInstance(this).getmAppKey();
		}
		ad.getAdInfo(appkey, AdManager.getInstance(AdSDKService.this)
				.getmDeviceId(), new IHttpListener() {

			@Override
			public void onResult(int action, Response response) {
				if (response != null) {
					Logger.i(TAG, "getAdInfo response:" + response.getData());
					AdInfoRespBean adinfo = (AdInfoRespBean) response.getObj();
					if (adinfo != null && adinfo.getAdList() != null) {
						List<AdInfoBean> list = adinfo.getAdList();
						for (AdInfoBean adinf : list) {
							if (adinf != null) {
								String insertUrl = adinf.getAdItemImageURL();
								if (!StringUtil.isNullOrEmpty(insertUrl)) {
									// Starting at "" and then reassigning makes this variable not
									// effectively final, so an anonymous listener could not
									// capture it; it is passed through ImageResultLoaderListener's
									// constructor instead.
									String localPicFile = "";
									if (insertUrl.lastIndexOf("/") > 1)
										localPicFile = FilePathUtils
												.getInstance()
												.getAdsPicPath(
														insertUrl.substring(insertUrl
																.lastIndexOf("/") + 1));
									else
										localPicFile = FilePathUtils
												.getInstance().getAdsPicPath(
														String.valueOf(System
																.currentTimeMillis()));

									File file = new File(localPicFile);
									if (null == file || !file.exists()) {
										ad.loadAdResource(
												adinf.getAdItemImageURL(),
												new ImageResultLoaderListener(
														adinf, localPicFile));
									} else {
										Logger.i(TAG,
												"insert ad pic file exist, add to cache:"
														+ localPicFile);
										adinf.setAdPicLocalFileName(localPicFile);
										AdManager
												.getInstance(
														AdSDKService.this)
												.addAdLocalInfo(adinf);
										saveAdInfo("ad1", adinf);
									}
								}

								String adFullImageUrl = adinf.getAdFullImageURL();
								if (!StringUtil.isNullOrEmpty(adFullImageUrl)
										&& !adFullImageUrl.contains("null")) {
									// Like localPicFile above, this is assigned twice, so it goes
									// to ImageFullResultLoaderListener through its constructor.
									String localFullPicFile = "";
									if (adFullImageUrl.lastIndexOf("/") > 1)
										localFullPicFile = FilePathUtils
												.getInstance()
												.getAdsPicPath(
														adFullImageUrl.substring(adFullImageUrl
																.lastIndexOf("/") + 1));
									else
										localFullPicFile = FilePathUtils
												.getInstance().getAdsPicPath(
														String.valueOf(System
																.currentTimeMillis()));

									File fullPicFile1 = new File(localFullPicFile);
									if (null == fullPicFile1
											|| !fullPicFile1.exists()) {
										ad.loadAdResource(adFullImageUrl,
												new ImageFullResultLoaderListener(
														adinf,
														localFullPicFile));
									} else {
										Logger.i(TAG,
												"full ad pic file exist, add to cache:"
														+ localFullPicFile);
										adinf.setAdFullPicLocalFileName(localFullPicFile);
										AdManager
												.getInstance(
														AdSDKService.this)
												.addAdLocalInfo(adinf);
										saveAdInfo("ad1",
												adinf);
									}
								}

							}
						}
					}
				}
			}

			@Override
			public void onProgress(boolean isProgress) {
			}
		});

	}

	/**
	 * Holds the ad and its target path for one item-image download; on success it writes the
	 * bytes, records the local path on the ad, adds it to AdManager and saves it.
	 */
	private class ImageResultLoaderListener implements IHttpListener {
		private AdInfoBean adInfo;
		private String localPicFile;
		
		public ImageResultLoaderListener(AdInfoBean adInfo,String localPicFile){
			this.adInfo = adInfo;
			this.localPicFile = localPicFile;
		}

		@Override
		public void onResult(int action, Response response) {

			if (response != null) {
				
				if(response.getByteData() != null) {
					Logger.i(TAG, "bytedata:" + response.getByteData().length);
					byte[] data = response.getByteData();
					if (data != null) {
						boolean isWriteSucc = true;
						// A failed write leaves the ad out of both the cache and the preferences;
						// nothing retries it.
						if (!FileUtil.byteToFileBoolean(data, localPicFile)) {
							isWriteSucc = false;
							Logger.e(TAG, "write file to local sdcard fail");
						}
						if (isWriteSucc && null != localPicFile) {
							Logger.i(TAG, "write file succ,add to cache:"
											+ localPicFile + "  getAdId: " + adInfo.getAdId());
							adInfo.setAdPicLocalFileName(localPicFile);
							AdManager.getInstance(AdSDKService.this).addAdLocalInfo(adInfo);
							saveAdInfo("ad1", adInfo);
						}
					}
				}
			}

		}

		@Override
		public void onProgress(boolean isProgress) {
		}
	}
	
	/**
	 * Full-image version of the listener above; it sets the full-picture local name instead of the
	 * item-picture one.
	 */
	private class ImageFullResultLoaderListener implements IHttpListener {
		private AdInfoBean adInfo;
		private String localFullPicFile;
		
		public ImageFullResultLoaderListener(AdInfoBean adInfo,String localFullPicFile){
			this.adInfo = adInfo;
			this.localFullPicFile = localFullPicFile;
		}

		@Override
		public void onResult(int action, Response response) {

			if (response != null) {
				
				if(response.getByteData() != null) {
					Logger.i(TAG, "fullpic bytedata:" + response.getByteData().length);
					byte[] data = response.getByteData();
					if (data != null) {
						boolean isWriteSucc = true;
						// As with the item image, a failed write drops the ad from the cache and
						// the preferences until the next load.
						if (!FileUtil.byteToFileBoolean(data, localFullPicFile)) {
							isWriteSucc = false;
							Logger.e(TAG, "full pic write file to local sdcard fail");
						}
						if (isWriteSucc && null != localFullPicFile) {
							Logger.i(TAG, "full pic write file succ,add to cache:"
											+ localFullPicFile + "  getAdId: " + adInfo.getAdId());
							adInfo.setAdFullPicLocalFileName(localFullPicFile);
							AdManager.getInstance(AdSDKService.this).addAdLocalInfo(adInfo);
							saveAdInfo("ad1", adInfo);
						}
					}
				}
			}

		}

		@Override
		public void onProgress(boolean isProgress) {
		}
	}
	
	/**
	 * Java-serializes the bean, Base64-encodes the bytes and stores them under key in the "HiAd"
	 * preferences; a bean that is not Serializable throws NotSerializableException, an
	 * IOException, which is caught here.
	 */
	public void saveAdInfo(String key, AdInfoBean adInfoBean) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(adInfoBean);
		    //将对象放到OutputStream中  
		    //将对象转换成byte数组，并将其进行base64编码  
		    String adInfoBase64 = new String(Base64.encode(baos.toByteArray()));  
		  //将base64编码后的字符串存放到SharedConfig中  
		    SharedPreferences.Editor spAdEdit = spAd.edit();  
		    spAdEdit.putString(key, adInfoBase64);  
		    // commit writes synchronously and returns once the value is stored, and this method
		    // ignores its result.
		    spAdEdit.commit();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.e(TAG, "saveAdInfo fail :"+e.getMessage());
		}
		// Logged after the try block, so the message also appears when serialization failed and
		// was caught.
		Logger.i(TAG, "saveAdInfo success :"+key);
	}
}
