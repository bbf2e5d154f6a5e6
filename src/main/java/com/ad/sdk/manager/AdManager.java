/*
 * Keeps one process-wide ad state object. init stores the app key, secret and test flag, derives a
 * device id kept in the private "HiAd" preferences, prepares local storage folders and asks
 * AdSDKService to fetch the ad switch. The switch flag gates updateAdInfo, which either requests
 * the switch again or asks the service to refresh ads. Downloads are also handed to the service,
 * through Intent extras that name an operation. Ad beans are cached in memory by ad id, with a
 * fallback to one Base64-encoded serialized bean read back from the preferences. getInstance must
 * run first, and init must run before any call that sends the app key or device id.
 */
package com.ad.sdk.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ad.sdk.http.AdHttpManager;
import com.ad.sdk.http.IHttpListener;
import com.ad.sdk.http.Response;
import com.ad.sdk.model.AdInfoBean;
import com.ad.sdk.service.AdSDKService;
import com.ad.sdk.util.Base64;
import com.ad.sdk.util.FilePathUtils;
import com.ad.sdk.util.StringUtil;
import com.ad.sdk.util.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告的管理类接口，需要提供广告的开关状态，广告ID、请求广告的AppKey、用于下载广告的Context，
 * 以及用于从本地读取广告信息的SharedPreferences
 */
public class AdManager {
    // 广告的管理类的唯一实例
    private static AdManager uniqueInstance = null;
    // 上下文对象
    private Context mContext;
    /**
     * Not final: the constructor appends the construction time in milliseconds, so every later log
     * line from this class carries that suffix.
     */
    private static String TAG = "AdSDKLog-AdManager";
    /**
     * Static and public, so one init call sets the mode for the whole process; it stays true until
     * init passes another value.
     */
    public static boolean mIsTestModel = true;

    // 请求广告的AppKey
    private String mAppKey;
    // 预留字段，暂时不用
    private String mAppSecret = null;
    // 广告的开关状态
    private boolean mIsAdOpen = false;

    // 广告的信息列表，key为广告的ID，value为AdInfo广告信息
    private Map<Integer, AdInfoBean> adInfoList = new HashMap<Integer, AdInfoBean>();

    // Handler对象，用来接收与处理消息类型
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int iWhat = msg.what;
        }
    };

    /**
     * 客户端设备的唯一ID（IMEI或Android id）
     */
    private String mDeviceId;
    /**
     * Opened in the constructor, so getDeviceId and readAdInfo work as soon as an instance exists,
     * even before init.
     */
    private SharedPreferences spAd;

    /**
     * mContext holds the application context rather than the caller's, while the preferences are
     * opened from the context that was passed in.
     */
    private AdManager(Context context) {
        TAG = TAG + System.currentTimeMillis();
        Logger.i(TAG, "AdManager gouzao");
        this.mContext = context.getApplicationContext();
        spAd = context.getSharedPreferences("HiAd",
                Context.MODE_PRIVATE);
    }

    /**
     * Synchronized lazy singleton: only the first call's context is used, and contexts passed to
     * later calls are ignored.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (uniqueInstance == null) {
            uniqueInstance = new AdManager(context);
        }
        return uniqueInstance;
    }

    /**
     * 初始化接口，告诉管理类广告的AppKey等信息
     *
     * @param appkey
     * @param appsecret
     */
    public void init(String appkey, String appsecret, boolean isTestModel) {
        // Order matters: the app key must be stored before getAdSwitch puts it into the service
        // Intent, and getDeviceId relies on spAd opened in the constructor.
        this.mAppKey = appkey;
        this.mAppSecret = appsecret;
        mIsTestModel = isTestModel;
        // 产生客户端设备唯一id
        this.mDeviceId = getDeviceId();
        // 创建广告目录
        createAdFolder();
        // 第一次发起get的入口在这里，后续更新请求的接口在显示广告的时候进行刷新
        getAdSwitch();
    }

    /**
     * 创建应用存储广告文件的目录
     */
    private void createAdFolder() {
        // 先创建本地目录
        FilePathUtils filePathUtils = FilePathUtils.getInstance();
        // The context must be set on the shared FilePathUtils before any directory lookup; the two
        // returned paths are only logged here.
        filePathUtils.setContext(mContext.getApplicationContext());
        String downloadDir = FilePathUtils.getInstance().getLocalStorageDir(
                FilePathUtils.LocalDirType.DOWNLOAD);
        String imageDir = FilePathUtils.getInstance().getLocalStorageDir(FilePathUtils.LocalDirType.IMAGE);

        Logger.i(TAG, "init download:" + downloadDir + " image: " + imageDir);
    }

    /**
     * @return the mIsTestMode
     */
    public boolean ismIsTestModel() {
        return mIsTestModel;
    }

    /**
     * @return 返回广告开关状态，开关关闭时需要重新获取开关信息
     */
    public boolean ismIsAdOpen() {
        Logger.i(TAG, "AdManager ismIsAdOpen " + mIsAdOpen);
        return this.mIsAdOpen;
    }

    public void setmIsAdOpen(boolean mIsAdOpen) {
        this.mIsAdOpen = mIsAdOpen;
    }


    public String getmAppKey() {
        return mAppKey;
    }

    public void setmAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
    }

    public String getmAppSecret() {
        return mAppSecret;
    }

    public void setmAppSecret(String mAppSecret) {
        this.mAppSecret = mAppSecret;
    }

    public String getmDeviceId() {
        return mDeviceId;
    }

    public void setmDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    /**
     * 在内存中保存所有广告的本地信息列表，key为广告的ID，value为广告的信息
     *
     * @param adinfo AdInfo广告基本信息
     */
    public void addAdLocalInfo(AdInfoBean adinfo) {
        // Entries are keyed by getAdId, so a bean whose id is already present replaces the old
        // one. For example, adding two beans with id 5 leaves only the second. A null bean is
        // ignored.
        if (adinfo != null) {
            if (adInfoList == null) {
                adInfoList = new HashMap<Integer, AdInfoBean>();
            }
            if (adInfoList.containsKey(adinfo.getAdId())) {
                adInfoList.remove(adinfo.getAdId());
            }
            adInfoList.put(adinfo.getAdId(), adinfo);
        }
    }


    /**
     * 获得本地内存缓存中的广告信息列表
     */

    public List<AdInfoBean> getAdLocalInfo() {
        // Builds a new list of the cached beans in HashMap iteration order, which need not match
        // insertion order.
        List<AdInfoBean> listValue = new ArrayList<AdInfoBean>();
        if (adInfoList != null && adInfoList.size() > 0) {
            Set<Map.Entry<Integer, AdInfoBean>> set = adInfoList.entrySet();
            Iterator<Map.Entry<Integer, AdInfoBean>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, AdInfoBean> entry = it.next();
                listValue.add(entry.getValue());
            }
        }
        //当广告为空时
        if (listValue == null || listValue.size() < 1 ) {

            // When the memory cache is empty, falls back to the bean saved under key "ad1"; the
            // result can still be empty but is never null.
            Logger.i(TAG, "readAdInfo from shared");
            AdInfoBean adinfoSw = readAdInfo("ad1");
            if (adinfoSw != null) {
                listValue.add(adinfoSw);
            }
        }
        return listValue;
    }

    /* （非 Javadoc）
     * @fun 启动服务下载广告
     * @param context
     * @param downloadurl
     * @param adfilename
     * @param adid
     */

    public void downLoadApk(Context context, String downloadurl,
            String adfilename, int adid) {
        Logger.i(TAG, "downLoadApk " + downloadurl);

        // Nothing happens when the URL or the context is null; the file name is passed on as
        // given, even if it is null.
        if (downloadurl != null && context != null) {
            Intent intent = new Intent(context, AdSDKService.class);
            intent.putExtra("operation", "downloadapk");
            intent.putExtra("downloadurl", downloadurl);
            intent.putExtra("adfilename", adfilename);
            intent.putExtra("adid", adid);
            context.startService(intent);
        }
    }

    /* （非 Javadoc）
     * @fun 向服务器端获取广告的开关状态
     */
    private void getAdSwitch() {
        // Only asks the service to run its "sdkinit" operation with the app key; this method does
        // not change mIsAdOpen itself.
        Logger.i(TAG, "getAdSwitchFromServer ");
        // 启动服务，获取开关广告状态
        Intent intent = new Intent(mContext, AdSDKService.class);
        intent.putExtra("operation", "sdkinit");
        intent.putExtra("appkey", mAppKey);
        mContext.startService(intent);
    }

    /**
     * 获取客户端设备ID，唯一ID，首次运行时生成并保存，再次运行从共享首选项文件中读取
     *
     * @return String
     */
    public String getDeviceId() {
        // A stored id is reused across runs; only a missing or empty value triggers generation,
        // which also saves the new id.
        String clientId = spAd.getString("clientid", "");
        if (StringUtil.isNullOrEmpty(clientId)) {
            clientId = this.genClientDeviceId();
        }
        return clientId;
    }

    /**
     * @fun 從獲取手機設備ID，如果獲取失敗則生成唯一標記
     * @return
     */
    private String genClientDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        // Null results from the telephony and settings lookups become empty strings, so the
        // emptiness test and the concatenation below work.
        if (deviceId == null) {
            deviceId = "";
        }

        String androidId = Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }

        String clientId = "";
        // A random id is made only when both sources are empty. Otherwise the device id is joined
        // to the decimal hash of the Android id: for example, device id "A" and a hash of -123
        // give "A-123". With an empty device id, the result is just the hash digits.
        if (StringUtil.isNullOrEmpty(deviceId) && StringUtil.isNullOrEmpty(androidId)) {
            clientId = StringUtil.generateUniqueID();
        } else {
            clientId = deviceId + androidId.hashCode();
        }
        SharedPreferences.Editor edit = spAd.edit();
        edit.putString("clientid", clientId);
        // commit writes synchronously, so the id is stored before it is returned.
        edit.commit();
        return clientId;
    }

    /**
     * 广告请求代码的入口，开关关闭时重新获取开关状态
     */
    public void updateAdInfo() {
        // With the switch off, this only requests the switch again and does not refresh ads; the
        // flag changes only when something calls setmIsAdOpen or assigns it.
        if (false == mIsAdOpen) {
            getAdSwitch();
            Logger.i(TAG, "updateAdInfo ad switch if off,getAdSwitch again and return");
        } else {
            Logger.i(TAG, "updateAdInfo ");
            Intent intent = new Intent(mContext, AdSDKService.class);
            intent.putExtra("operation", "updatead");
            mContext.startService(intent);
        }
    }

    /**
     * 向服务器后台获取开关广告状态
     * 这个接口不用了，直接使用服务端发来的数据即可获取开关状态
     */
    private void getAdSwitchFromServer() {
        // Fetches the switch directly over HTTP instead of through the service. The flag changes
        // only when the response parses as JSON with an "isOpen" key; a missing key or a parse
        // error keeps the previous value.
        Logger.i(TAG, "getAdSwitchFromServer");
        AdHttpManager mAdServer = new AdHttpManager();
        mAdServer.getAdSwitch(mAppKey, new IHttpListener() {

            @Override
            public void onResult(int action, Response response) {
                if (response != null && response.getData() != null) {
                    String repData = response.getData();
                    Logger.i(TAG, "getAdSwitch: " + repData);
                    JSONObject rootJsonObj = null;
                    try {
                        rootJsonObj = new JSONObject(repData);
                        if (rootJsonObj.has("isOpen")) {
                            mIsAdOpen = rootJsonObj.getBoolean("isOpen");
                        }
                    } catch (JSONException e) {
                        Logger.w(TAG, "getAdSwitchFromServer JSONException", e);
                        e.printStackTrace();
                    } catch (Exception e) {
                        Logger.w(TAG, "getAdSwitchFromServer Exception", e);
                    }
                    setmIsAdOpen(mIsAdOpen);
                }
            }

            @Override
            public void onProgress(boolean isInProgress) {
            }
        });

    }

    /**
     * 向服务器上报用户对广告的操作
     *
     * @param adid     广告ID
     * @param t        广告报告类型，区分点击、呈现、跳转、下载等行为
     * @param ute      下载标识
     * @param cnt      上报日志条数
     */
    public void reportUserOppr(int adid, int t, int ute,  int cnt) {

        // A new AdHttpManager is made for each report. mAppKey and mDeviceId are null until init
        // has run, and the response is only logged.
        AdHttpManager mAdServer = new AdHttpManager();

        mAdServer.reportUserOppr(adid,mAppKey,mDeviceId,t,ute,cnt, new IHttpListener() {
            @Override
            public void onResult(int action, Response response) {
                if (response != null) {
                    Logger.i(TAG, "reportUserOppr response:" + response.getData());
                }
            }

            @Override
            public void onProgress(boolean isInProgress) {
            }
        });


    }


    /**
     * 从广告的共享首选项文件中读取广告的本地信息
     *
     * @param key SharePreference的键
     * @return AdInfo 广告的基本信息
     */
    public AdInfoBean readAdInfo(String key) {
        // Expects the preference value to be Base64 text of a Java-serialized AdInfoBean; a
        // missing or empty value returns null without decoding.
        String adInfoBase64 = spAd.getString(key, "");
        AdInfoBean adinfo = null;
        if (StringUtil.isNullOrEmpty(adInfoBase64)) {
            adinfo = null;
        } else {
            byte[] base64 = Base64.decode(adInfoBase64.getBytes());
            // 将字符串转换为byte数组
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            // 这个里面的对象是把flush进去的字节"反序列化"成对象
            ObjectInputStream bis;
            // Stream or class errors print a stack trace and leave adinfo null, so callers must
            // handle a null return.
            try {
                bis = new ObjectInputStream(bais);
                try {
                    adinfo = (AdInfoBean) bis.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Logger.i("adsdkdev ", "readAdInfo adinfo success :" + key);

        }
        return adinfo;
    }


}
