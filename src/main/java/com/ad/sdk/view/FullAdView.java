/*
 * Builds a full-screen ad overlay for an activity, fills it with one locally stored ad image
 * chosen from the beans AdManager returns, and adds it as a system-alert window through
 * WindowManager. The constructor reads the bean list, sets the activity's orientation, builds the
 * view tree in code and then picks the image. show() attaches the window and reports a display,
 * and hide() detaches it and restores the previous orientation. The image and a skip button share
 * one click listener that may start a download through AdManager before hiding. The nested
 * container consumes tracked back presses and every home key event instead of passing them on.
 */
package com.ad.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ad.sdk.manager.AdManager;
import com.ad.sdk.model.AdInfoBean;
import com.ad.sdk.util.Constant;
import com.ad.sdk.util.ImageUtil;
import com.ad.sdk.util.StringUtil;
import com.ad.sdk.util.log.Logger;
import com.ad.sdk.util.log.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

/**
 * Full-screen ad shown in its own window above the activity. The constructor overrides the
 * activity's requested orientation and picks the ad image once; hide(), or a show() that adds no
 * window, puts the old orientation back.
 */
public class FullAdView
{

    private static String TAG           = "AdSDKLog-FullAdView";

    /**
     * Window-level root handed to WindowManager. mFullAdRootView is added into it in show() and
     * removed in hide(), so the root has this parent only while the overlay is attached.
     */
    private FullAdViewContainer mFullAdViewContainer;

    /**
     * Holds the full-size image and, above it, the skip button. Both are built once in
     * initFullAdJava and reused across show/hide cycles.
     */
    private RelativeLayout mFullAdRootView;

    private ImageView mImageView;

    private Button mFinishBtn;

    private Activity mActivity;

    /**
     * Set only in show() and cleared in hide(). hide() treats a non-null value as proof that a
     * window was added, so a second hide() does nothing.
     */
    private WindowManager mWindowManager;

    private WindowManager.LayoutParams mWinParams;

    /**
     * Local ad beans from AdManager, read once in the constructor. initAdRes picks the displayed
     * bean from this list, and show() refuses to attach when it is null or empty.
     */
    private List<AdInfoBean> mAdInfobeans;

    /**
     * The default is replaced in the constructor by the activity's current requested orientation.
     * That is the value show() and hide() put back.
     */
    private int                        mOldRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * The image and the skip button share this listener. A click on the image sends the bean
     * tagged on it to AdManager.downLoadApk, and the overlay closes in every case. The skip
     * button, or an image that initAdRes tagged nothing (the placeholder or white background),
     * only closes the ad.
     */
    private OnClickListener            mAdViewOnClickListener   = new OnClickListener()
                                                                {
                                                                    @Override
                                                                    public void onClick(View view)
                                                                    {
                                                                        // The ad comes from the image's tag, not from the
                                                                        // clicked view. initAdRes sets the tag only when an
                                                                        // ad image decoded.
                                                                        AdInfoBean tAdInfo = null;
                                                                        if (mImageView != null)
                                                                        {
                                                                            tAdInfo = (AdInfoBean) mImageView.getTag();
                                                                        }
                                                                        if (tAdInfo != null && view != mFinishBtn)
                                                                        {
                                                                            String clickUrl = tAdInfo.getAdAction();
                                                                            String nzAppName = tAdInfo.getAdName();
                                                                            int nAdID = tAdInfo.getAdId();
                                                                            AdManager tInst = AdManager
                                                                                    .getInstance(mActivity);
                                                                            tInst.downLoadApk(mActivity, clickUrl,
                                                                                    nzAppName, nAdID);
                                                                        }

                                                                        hide();
                                                                    }

                                                                };
    
    /**
     * After the constructor this always holds one of the four fixed portrait or landscape values,
     * because any other value passed in is replaced.
     */
    private int                        mCurrentOrientation;
    
    /**
     * Display size from ImageUtil. It is used only to choose an orientation when the caller's
     * value is not one of the four fixed ones.
     */
    private int mScreenH;
    private int mScreenW;

    /**
     * Needs a non-null activity, since it is used before any null check. The order of the last two
     * calls matters: initFullAdJava creates mImageView, which initAdRes then gives a background
     * and tag.
     */
    public FullAdView(Activity activity, int screenOrientation)
    {
        mActivity = activity;
        AdManager tInst = AdManager.getInstance(mActivity);
        mAdInfobeans = tInst.getAdLocalInfo();
        Logger.i(TAG, "adsPaths size: " + mAdInfobeans.size());

        mScreenH = ImageUtil.getDisplayHeight(mActivity.getApplicationContext());
        mScreenW = ImageUtil.getDisplayWidth(mActivity.getApplicationContext());
        mCurrentOrientation = screenOrientation;
        mOldRequestedOrientation = activity.getRequestedOrientation();
        // Unknown orientation: pick one from the screen's aspect
        if(mCurrentOrientation!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&  mCurrentOrientation!=ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                && mCurrentOrientation!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mCurrentOrientation!=ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
        {
            // Strict comparison: 1080 by 1920 (height greater) gives portrait, while a square
            // display falls to landscape.
            if(mScreenH >mScreenW)
            {
                mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }else
            {
                mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            
        }
        // This applies at once. hide() restores it after show() has added the window, and show()
        // restores it when it returns early.
        activity.setRequestedOrientation(mCurrentOrientation);

        initFullAdJava();
        initAdRes();
    }

    /**
     * Attaches the overlay only when the container is not already shown, so repeated calls while
     * visible do nothing. Early returns restore the orientation themselves, because no window
     * exists for hide() to undo.
     */
    public void show()
    {
        if (mAdInfobeans == null || mAdInfobeans.size() < 1)
        {
            mActivity.setRequestedOrientation(mOldRequestedOrientation);
            return;
        }

        Logger.i(TAG, "adsPaths size: " + mAdInfobeans.size());

        // isShown() is false until the container is attached to a window, so this check prevents
        // adding it twice.
        if (mFullAdViewContainer != null && !mFullAdViewContainer.isShown())
        {
            if ((mActivity == null) || mActivity.isFinishing())
            {
                Logger.i(TAG, "mActivity isFinishing or  mActivity is null");
                if (mActivity != null)
                {
                    mActivity.setRequestedOrientation(mOldRequestedOrientation);
                }
                return;
            }
            mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            mWinParams = new WindowManager.LayoutParams();
            // A system-alert window sits above the activity's own windows. Adding one needs the
            // platform's overlay permission, and addView throws without it.
            mWinParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            mWinParams.format = PixelFormat.RGBA_8888;
            // The flags are OR'd onto the defaults. FLAG_FULLSCREEN hides the status bar, and
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations.
            mWinParams.flags = mWinParams.flags | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            mWinParams.flags = mWinParams.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mWinParams.flags = mWinParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            mWinParams.alpha = 1.f;
            mWinParams.x = 0;
            mWinParams.y = 0;
            mWinParams.width = LayoutParams.FILL_PARENT;
            mWinParams.height = LayoutParams.FILL_PARENT;
            
            android.widget.FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            // The root goes into the container before the container is handed to WindowManager.
            // hide() undoes this in reverse order.
            mFullAdViewContainer.addView(mFullAdRootView, listParams);
            mWindowManager.addView(mFullAdViewContainer, mWinParams);
            AdInfoBean pAdInfoBean = (AdInfoBean) mImageView.getTag();
            if (pAdInfoBean != null)
            {
                AdManager tInst = AdManager.getInstance(mActivity);
                // The display is reported for the bean tagged on the image, as the tap handler
                // downloads it; nothing is reported for the placeholder.
                tInst.reportUserOppr(pAdInfoBean.getAdId(), Constant.ReportType.Display.ordinal(), 0, 1);
            }
        }
    }

    /**
     * Does nothing unless show() added a window. Detaching the root from the container lets a
     * later show() add it again, because adding a view that still has a parent throws.
     */
    public void hide()
    {
        if (mWindowManager != null)
        {
            mWindowManager.removeView(mFullAdViewContainer);
            mFullAdViewContainer.removeView(mFullAdRootView);
            mWindowManager = null;
            mWinParams = null;

            if (mActivity != null)
            {
                mActivity.setRequestedOrientation(mOldRequestedOrientation);
            }
        }
    }

    /**
     * Builds the overlay's views without XML and wires both clickable views to
     * mAdViewOnClickListener. It must run before initAdRes and show(), which use mImageView and
     * the container.
     */
    private void initFullAdJava()
    {

        mFullAdViewContainer = new FullAdViewContainer(mActivity);
        /* root view */
        mFullAdRootView = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams rootViewparams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        mFullAdRootView.setLayoutParams(rootViewparams);
        mFullAdRootView.setClickable(true);

        /* imageview */
        mImageView = new ImageView(mActivity);
        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        mImageView.setOnClickListener(mAdViewOnClickListener);
        mFullAdRootView.addView(mImageView, imageParam);

        // Returns true for back only while the root is on screen. Every other key is left
        // unhandled.
        mFullAdRootView.setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                Logger.i(TAG, " onKey");
                boolean bRet = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && mFullAdRootView.isShown())
                {
                    Logger.i(TAG, " KEYCODE_BACK");
                    bRet = true;
                }
                return bRet;
            }
        });

        /* finish button */
        mFinishBtn = new Button(mActivity);
        RelativeLayout.LayoutParams finishbtnParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // These rules pin the button to the top-right corner. Because it is added after the image,
        // it draws on top of the full-size image.
        finishbtnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        finishbtnParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        mFinishBtn.setOnClickListener(mAdViewOnClickListener);
        mFinishBtn.setBackgroundColor(Color.parseColor("#996699"));
        mFinishBtn.setText("跳过广告");
        // 4 dp of padding is converted to pixels for every side.
        int padding = ImageUtil.dip2px(4.f);
        mFinishBtn.setPadding(padding, padding, padding, padding);
        mFinishBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        mFullAdRootView.addView(mFinishBtn, finishbtnParam);
    }

    /**
     * Chooses the image by list size: none shows the asset placeholder, one shows that bean, and
     * two or more pick at random with fallbacks. Only a successfully decoded ad image gets a tag,
     * so only those images lead to a download on tap.
     */
    private void initAdRes()
    {

        if(mAdInfobeans==null || mAdInfobeans.size()==0)
        {
            Logger.i(TAG, "initAdRes load temp");
            mImageView.setBackgroundDrawable(getAssetDrawable(mActivity, "icon/temp.png"));
        }else if (mAdInfobeans.size() == 1)
        {
            Drawable drawable1 = getAdsDrawable(mAdInfobeans.get(0).getAdFullPicLocalFileName());
            if (drawable1 == null)
            {
                // The placeholder is set without a tag, so a tap on it only closes the overlay.
                mImageView.setBackgroundDrawable(getAssetDrawable(mActivity, "icon/temp.png"));
            } else
            {
                mImageView.setBackgroundDrawable(drawable1);
                mImageView.setTag(mAdInfobeans.get(0));
            }

        } else if (mAdInfobeans.size() == 2)
        {
            // nextInt(10) % 2 yields 0 or 1, each from five of the ten values. For example, 7 % 2
            // = 1 picks bean 1.
            int rom = new Random().nextInt(10);
            int tsize = 2;
            rom %= tsize;
            Logger.i(TAG, " Random int: " + rom);
            Drawable drawable1 = getAdsDrawable(mAdInfobeans.get(0).getAdFullPicLocalFileName());
            Drawable drawable2 = getAdsDrawable(mAdInfobeans.get(1).getAdFullPicLocalFileName());
            // When bean 1 is picked but fails to decode, bean 0 is used. When bean 0 is picked,
            // bean 1 is never tried.
            if (rom == 1 && (drawable2 != null))
            {
                Logger.i(TAG, "show drawable2: " + mAdInfobeans.get(1).getAdFullPicLocalFileName());
                mImageView.setBackgroundDrawable(drawable2);
                mImageView.setTag(mAdInfobeans.get(1));
            } else if (drawable1 != null)
            {
                Logger.i(TAG, "show drawable1: " + mAdInfobeans.get(0).getAdFullPicLocalFileName());
                mImageView.setBackgroundDrawable(drawable1);
                mImageView.setTag(mAdInfobeans.get(0));

            } else
            {
                // A white background with no tag, so the image tap only closes the overlay.
                mImageView.setBackgroundColor(Color.WHITE);
            }
        } else
        {
            // The random index runs over every bean, from 0 to size - 1.
            int tsize = mAdInfobeans.size();

            // nextInt(100) % size spreads the pick over all beans. With three beans, index 0 comes
            // from 34 of the 100 values and indexes 1 and 2 from 33 each.
            int rom = new Random().nextInt(100);
            rom %= tsize;
            // Beans 0 and 1 are decoded up front, even when the random pick succeeds and they go
            // unused.
            Drawable drawable1 = getAdsDrawable(mAdInfobeans.get(0).getAdFullPicLocalFileName());
            Drawable drawable2 = getAdsDrawable(mAdInfobeans.get(1).getAdFullPicLocalFileName());
            // The random pick is decoded through getFullAdsDrawable; the fallbacks use getAdsDrawable
            // with other size arguments. Fallback order: the random pick, bean 1, bean 0, then the
            // asset placeholder.
            Drawable drawable3 = getFullAdsDrawable(mAdInfobeans.get(rom).getAdFullPicLocalFileName());
            if (drawable3 != null)
            {
                Logger.i(TAG, "setbackground drawable3:" + mAdInfobeans.get(rom).getAdFullPicLocalFileName());
                mImageView.setBackgroundDrawable(drawable3);
                mImageView.setTag(mAdInfobeans.get(rom));
            } else if (drawable2 != null)
            {
                mImageView.setBackgroundDrawable(drawable2);
                mImageView.setTag(mAdInfobeans.get(1));
            } else if (drawable1 != null)
            {
                mImageView.setBackgroundDrawable(drawable1);
                mImageView.setTag(mAdInfobeans.get(0));
            } else
            {
                mImageView.setBackgroundDrawable(getAssetDrawable(mActivity, "icon/temp.png"));
            }
        }
    }
    
    /**
     * Frame used as the window root, so it sees key events before its children. Back follows the
     * usual down/up tracking, home is consumed, and other keys go to the default dispatch.
     */
    private class FullAdViewContainer extends FrameLayout
    {  
        private static final String TAG = "FullAdViewContainer";
        
        public FullAdViewContainer(Context context)
        {
            super(context);
        }  
        
        @Override
        public boolean dispatchKeyEvent(KeyEvent event)
        {  
            boolean result = true;
            Logger.i(TAG, "FullAdViewContainer dispatchKeyEvent");
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            {
                Logger.i(TAG, "FullAdViewContainer dispatchKeyEvent KEYCODE_BACK");
                // With no dispatcher state, back goes to the default dispatch. Otherwise a first
                // down (repeat count 0) starts tracking and is consumed, because result stays
                // true.
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state == null)
                {
                    result = super.dispatchKeyEvent(event );
                } else if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0)
                {
                    state = getKeyDispatcherState();
                    if (state != null)
                    {
                        state.startTracking(event, this);
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP)
                {
                    state = getKeyDispatcherState();
                    // Only an up that matches a tracked down and was not canceled is consumed.
                    // Repeats, cancels and untracked ups go to the default dispatch.
                    if (state != null && state.isTracking(event)
                            && !event.isCanceled())
                    {
                        // tracked back press is consumed
                    } else
                    {
                        result = super.dispatchKeyEvent(event);
                    }
                } else
                {
                    result = super.dispatchKeyEvent(event);
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME)
            {
                Logger.i(TAG, "FullAdViewContainer dispatchKeyEvent KEYCODE_HOME");
            } else
            {
                result = super.dispatchKeyEvent(event);
            }
            return result;
        }
    }
    
    
    /**
     * Decodes an asset file into a BitmapDrawable. It returns null when the asset cannot be
     * opened, and setBackgroundDrawable(null) then leaves the image with no background.
     */
    public Drawable getAssetDrawable(Context pContext, String fileName)
    {
        Drawable drawable = null;
        try
        {
            InputStream inStream;

            inStream = pContext.getResources().getAssets().open(fileName);

            drawable = new BitmapDrawable(BitmapFactory.decodeStream(inStream));
            inStream.close();
        } catch (IOException e)
        {
            Logger.e(TAG, "Assert中" + fileName + "不存在");
        }
        return drawable;
    }
    /**
     * Reads the file's bytes and decodes them with ImageUtil.getAvatar using 800 and 1280. It
     * returns null for an empty path or an unreadable file. initAdRes uses it only for the random
     * pick among three or more beans.
     */
    private Drawable getFullAdsDrawable(String filePath)
    {
        Drawable resDrawable = null;
        if (!StringUtil.isNullOrEmpty(filePath))
        {
            byte[] icon = FileUtil.fileToByte(filePath);
            if (icon != null)
            {
                resDrawable = ImageUtil.getAvatar(mActivity.getResources(), icon, 800, 1280);
            }
        }
        return resDrawable;
    }

    /**
     * Same steps as getFullAdsDrawable but passes 640 and 480 to ImageUtil.getAvatar. It serves
     * the one- and two-bean cases and the bean 0/1 fallbacks.
     */
    private Drawable getAdsDrawable(String filePath)
    {
        Drawable resDrawable = null;
        if (!StringUtil.isNullOrEmpty(filePath))
        {
            byte[] icon = FileUtil.fileToByte(filePath);
            if (icon != null)
            {
                resDrawable = ImageUtil.getAvatar(mActivity.getResources(), icon, 640, 480);
            }
        }
        return resDrawable;
    }
}
