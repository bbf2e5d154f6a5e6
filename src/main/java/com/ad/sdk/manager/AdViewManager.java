/*
 * Shows an insert ad or a full-screen ad for an Activity, gated by the AdManager switch. When the
 * switch is on, updateAdInfo asks the service to refresh ads, and the view is built with the
 * Activity's current orientation and shown at once. When the switch is off, the attempt is retried
 * once after 2000 ms: updateAdInfo then either requests the switch again or refreshes ads before
 * the same check runs.
 */
package com.ad.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ad.sdk.util.log.Logger;
import com.ad.sdk.view.FullAdView;
import com.ad.sdk.view.InsertAdView;

/**
 * 广告组件的管理类，包括全屏广告和插屏广告组件
 * @fun 创建并显示广告组件。
 */
public class AdViewManager {

    private static final String TAG = "AdSDKLog-AdViewManager";
    // 广告组件管理类的唯一实例
    private static AdViewManager uniqueInstance = null;
    // 上下文对象
    private Context mContext;

    /**
     * 构造函数
     *
     * @param activity Activity
     */
    private AdViewManager(Context activity) {
        mContext = activity.getApplicationContext();
    }

    /**
     * Lazy singleton without synchronization; only the first Activity's application context is
     * kept, and later arguments are ignored.
     */
    public static AdViewManager getInstance(Activity activity) {
        if (uniqueInstance == null) {
            uniqueInstance = new AdViewManager(activity);
        }
        return uniqueInstance;
    }

    public void showInsertAd(final Activity context) {
        if (context == null) {
            return;
        }

        if (AdManager.getInstance(context).ismIsAdOpen()) {
            AdManager.getInstance(context).updateAdInfo();
            // The flag is read again after updateAdInfo, and the view is created only if it is
            // still on.
            if (AdManager.getInstance(context).ismIsAdOpen()) {
                int orientation = -1;
                if (context != null) {
                    // The value is a Configuration orientation constant, passed on to the view
                    // constructor.
                    orientation  = context.getResources().getConfiguration().orientation;
                    Logger.i(TAG, "showInsertAd  current orientation : " + orientation);
                }
                InsertAdView mInsertAdView = new InsertAdView(context, orientation);
                mInsertAdView.show();
            } else {
                Logger.i(TAG, "showInsertAd, ad switch is off");
            }
        } else {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, normally the main thread. The Runnable keeps the Activity
            // referenced until it runs.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    // This is the only retry: if the switch is still off, updateAdInfo just
                    // requests it again, nothing is shown and no further attempt is scheduled.
                    AdManager.getInstance(context).updateAdInfo();
                    if (AdManager.getInstance(context).ismIsAdOpen()) {
                        int orientation = -1;
                        if (context != null) {
                            orientation  = context.getResources().getConfiguration().orientation;
                            Logger.i(TAG, "showInsertAd  current orientation : " + orientation);
                        }
                        InsertAdView mInsertAdView = new InsertAdView(context, orientation);
                        mInsertAdView.show();
                    } else {
                        Logger.i(TAG, "showInsertAd, ad switch is off");
                    }
                }
            }, 2000L);
        }

    }


    /**
     * 广告管理类，全屏广告自调接口，展示一个全屏广告<br>
     *
     * @param context Activity
     */
    public void showFullAds(final Activity context) {
        // Same flow as showInsertAd, with FullAdView in place of InsertAdView; a null Activity
        // returns at once.
        if (context == null) {
            return;
        }
        // 开关已打开时直接刷新并展示，否则延时后再尝试
        if (AdManager.getInstance(context).ismIsAdOpen()) {
            AdManager.getInstance(context).updateAdInfo();
            if (AdManager.getInstance(context).ismIsAdOpen()) {
                int orientation = -1;
                if (context != null) {
                    orientation  = context.getResources().getConfiguration().orientation;
                    Logger.i(TAG, "showFullAds  current orientation : " + orientation);
                }
                FullAdView mFullAdView = new FullAdView(context, orientation );
                mFullAdView.show();
            } else {
                Logger.i(TAG, "showFullAds, ad switch is off");
            }
        } else {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    AdManager.getInstance(context).updateAdInfo();
                    if (AdManager.getInstance(context).ismIsAdOpen()) {
                        int orientation = -1;
                        if (context != null) {
                            orientation  = context.getResources().getConfiguration().orientation;
                            Logger.i(TAG, "showFullAds  current orientation : " + orientation);
                        }
                        FullAdView mFullAdView = new FullAdView(context, orientation);
                        mFullAdView.show();
                    } else {
                        Logger.i(TAG, "showFullAds, ad switch is off");
                    }
                }
            }, 2000L);
        }


    }


}
