/*
 * Shows up to three locally stored ads as a full-screen overlay window holding a paged image
 * carousel. The constructor loads the ad records and builds one image page per ad (initAdRes),
 * then builds the view tree around a ViewPager (initViewPagerJava). show() attaches the container
 * to the WindowManager and posts two delayed handler messages: one rotates the pages every 3
 * seconds and one reveals the close button after 5 seconds. show() and page selection both report
 * a display event, at most once per ad id, through reportedMap; hide() detaches the window and
 * runs on a close-button click or a tracked back-key release.
 */
package com.ad.sdk.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.ad.sdk.util.log.Logger;
import com.ad.sdk.util.log.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsertAdView {

	private static String TAG = "AdSDKLog-InsertAdView";
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWinParams;
	private RelativeLayout mInsertAdRootView;
	private RelativeLayout mInsertAdLay;
	private InsertAdViewContainer mInsertAdViewContainer;
	private Context mActivity;
	private ViewPager mViewPager;
	private ArrayList<View> mAdViewList;
	private Button mFinishBtn;

	private ImageView mPic1;
	private ImageView mPic2;
	private ImageView mPic3;
	private List<AdInfoBean> mAdInfobeans;
	/**
	 * Ad ids already reported as displayed by this instance; hasReported reads it so each id is
	 * reported at most once.
	 */
	private Map<Integer, Boolean> reportedMap = new HashMap<Integer, Boolean>();
	/**
	 * Index of the selected page, set in onPageSelected and reset to AD_VIEW_ONE by hide; the
	 * click handlers switch on it.
	 */
	private int mCurPageID = 0;

	/**
	 * Page indices matched by the click-handler switches; the pager never holds more than three
	 * pages.
	 */
	private final static int AD_VIEW_ONE = 0;
	private final static int AD_VIEW_TWO = 1;
	private final static int AD_VIEW_THREE = 2;
	private int mScreenH;
	private int mScreenW;

	/**
	 * Handler message codes; they only need to differ from each other.
	 */
	private final static int SHOW_FINISH_BTN = 4097;
	private final static int AUTO_CHANGE_AD = 4098;
	private Handler mHandler;

	private int mOldRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	/**
	 * Orientation used to size the ad box; the constructor keeps only the four fixed portrait or
	 * landscape values.
	 */
	private int mCurrentOrientation;

	public InsertAdView(Context activity, int orientation) {

		// SHOW_FINISH_BTN shows the button only while the root view is on screen, because hide()
		// leaves that message pending and it may arrive after the window is gone.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SHOW_FINISH_BTN:
					if ((mFinishBtn != null) && (mInsertAdRootView != null)
							&& (mInsertAdRootView.isShown())) {
						mFinishBtn.setVisibility(View.VISIBLE);
					}
					break;
				case AUTO_CHANGE_AD:
					int pageCount = 0;
					int currentIndex = 0;
					if (mAdViewList != null && mViewPager != null) {
						pageCount = mAdViewList.size();
						currentIndex = mViewPager.getCurrentItem();
					}
					int nextIndex = 0;
					// Advances one page and wraps, so with 3 pages index 2 goes to 0, then
					// re-posts itself to keep rotating every 3 seconds until hide removes it; with
					// a single page nothing is posted and rotation stops.
					if (pageCount > 1) {
						nextIndex = (currentIndex + 1 == pageCount) ? 0
								: (currentIndex + 1);
						mViewPager.setCurrentItem(nextIndex, true);
						mHandler.sendEmptyMessageDelayed(AUTO_CHANGE_AD, 3000);
					}
					break;
				default:
					break;
				}
			}

		};

		// Keeps the application context, and the views and window built later all use it rather
		// than the passed activity.
		this.mActivity = activity.getApplicationContext();

		mScreenH = ImageUtil.getDisplayHeight(activity
				.getApplicationContext());
		mScreenW = ImageUtil.getDisplayWidth(activity.getApplicationContext());

		mCurrentOrientation = orientation;
		// Any other value, such as an unspecified or sensor-driven orientation, is derived from
		// the screen shape: with 1080 wide and 1920 high it becomes portrait.
		if (mCurrentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				&& mCurrentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
				&& mCurrentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				&& mCurrentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
			if (mScreenH > mScreenW)
				mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			else
				mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}

		// initAdRes must run first, because the adapter set in initViewPagerJava reads
		// mAdViewList.
		initAdRes();
		initViewPagerJava();

	}

	public void show() {

		// With no ads nothing is shown, even though initAdRes still built three blank white pages
		// for that case.
		if ((mAdInfobeans == null) || (mAdInfobeans.size() < 1)) {
			return;
		}

		Logger.i(TAG, "adsPaths size: " + mAdInfobeans.size());

		// The container is not shown while detached, so a second show() call while visible adds
		// nothing.
		if (mInsertAdViewContainer != null
				&& !mInsertAdViewContainer.isShown()) {

			mWindowManager = (WindowManager) mActivity
					.getSystemService(Context.WINDOW_SERVICE);

			mWinParams = new WindowManager.LayoutParams();
			// A system-alert window sits above other apps, so the overlay can appear without an
			// activity in front; the platform only allows this type with the matching overlay
			// permission.
			mWinParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			mWinParams.format = PixelFormat.RGBA_8888;
			mWinParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
			mWinParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

			mWinParams.alpha = 1f;
			mWinParams.gravity = Gravity.CENTER_VERTICAL;
			mWinParams.x = 0;
			mWinParams.y = 0;

			mWinParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			mWinParams.height = WindowManager.LayoutParams.MATCH_PARENT;

			FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The root view is attached here on every show and detached in hide, so it has no
			// parent between showings.
			mInsertAdViewContainer.addView(mInsertAdRootView, listParams);

			mWindowManager.addView(mInsertAdViewContainer, mWinParams);

			// Rotation starts after 3 seconds and the close button appears after 5 seconds.
			mHandler.sendEmptyMessageDelayed(AUTO_CHANGE_AD, 3000);
			mHandler.sendEmptyMessageDelayed(SHOW_FINISH_BTN, 5000);

			// 上报展示统计
			AdInfoBean ad = mAdInfobeans.get(0);
			if (ad != null && !hasReported(ad.getAdId())) {
				reportedMap.put(ad.getAdId(), true);
				AdManager.getInstance(mActivity).reportUserOppr(ad.getAdId(),
						Constant.ReportType.Display.ordinal(), 0, 1);
			}
		}
	}

	public void hide() {

		// mWindowManager is non-null only between show and hide, so it acts as the shown flag and
		// extra hide calls do nothing.
		if (mWindowManager != null) {
			mWindowManager.removeView(mInsertAdViewContainer);
			mInsertAdViewContainer.removeView(mInsertAdRootView);
			mFinishBtn.setVisibility(View.INVISIBLE);

			mWindowManager = null;
			mWinParams = null;

			mCurPageID = AD_VIEW_ONE;

			// Only the rotation message is removed; a pending SHOW_FINISH_BTN is ignored by the
			// isShown check in the handler.
			mHandler.removeMessages(AUTO_CHANGE_AD);
		}
	}

	private void initViewPagerJava() {
		mInsertAdViewContainer = new InsertAdViewContainer(mActivity);

		mInsertAdRootView = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams rootViewparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mInsertAdRootView.setLayoutParams(rootViewparams);
		// Dims the whole screen behind the ad box with black at alpha 0x44 out of 0xFF.
		mInsertAdRootView.setBackgroundColor(Color.argb(0x44, 0x00, 0x00, 0x00));
		// Being clickable, the backdrop consumes taps outside the ad box instead of passing them
		// to views beneath it in the window.
		mInsertAdRootView.setClickable(true);

		mInsertAdLay = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams insertAdLayparams = new RelativeLayout.LayoutParams(
				ImageUtil.dip2px(320), ImageUtil.dip2px(240));
		insertAdLayparams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);

		int h;
		int w;
		// In landscape the screen dimensions swap roles: with mScreenW 1920 and mScreenH 1080, h =
		// 1920*2/5 = 768 and w = 1080*4/5 = 864.
		if (mCurrentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|| mCurrentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
			h = mScreenH * 2 / 5;
			w = mScreenW * 4 / 5;
			Logger.i(TAG, "mCurrentOrientation is portrait, h= " + h + " w= "
					+ w);
		} else {
			h = mScreenW * 2 / 5;
			w = mScreenH * 4 / 5;
			Logger.i(TAG, "mCurrentOrientation is landscape, h= " + h + " w= "
					+ w);
		}

		RelativeLayout.LayoutParams param = null;
		// If either size comes out as zero, the fixed 320 by 240 dp box set above is kept.
		if (w > 0 && h > 0) {
			Logger.i(TAG, "initViewPager screenH:" + mScreenH + " screenW:"
					+ mScreenW + " h: " + h + " w: " + w);
			param = new RelativeLayout.LayoutParams(w, h);
			param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		}

		if (param != null)
			insertAdLayparams = param;

		mInsertAdLay.setLayoutParams(insertAdLayparams);
		mInsertAdRootView.addView(mInsertAdLay);

		mViewPager = new ViewPager(mActivity);

		RelativeLayout.LayoutParams viewpagerparam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Insets the pager inside the ad box by 20 dp at the sides and 25 dp at the top and
		// bottom.
		viewpagerparam.leftMargin = ImageUtil.dip2px(20);
		viewpagerparam.rightMargin = ImageUtil.dip2px(20);
		viewpagerparam.topMargin = ImageUtil.dip2px(25);
		viewpagerparam.bottomMargin = ImageUtil.dip2px(25);

		mViewPager.setAdapter(new AdViewPagerAdapter());
		mViewPager
				.setOnPageChangeListener(new AdViewPagerChangeListener());
		mInsertAdLay.addView(mViewPager, viewpagerparam);

		// The close button starts invisible and is revealed only by SHOW_FINISH_BTN.
		mFinishBtn = new Button(mActivity);
		RelativeLayout.LayoutParams finishbtnParam = new RelativeLayout.LayoutParams(
				ImageUtil.dip2px(50), ImageUtil.dip2px(50));
		finishbtnParam.rightMargin = ImageUtil.dip2px(0);
		finishbtnParam.topMargin = ImageUtil.dip2px(0);
		finishbtnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		finishbtnParam.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		// The shared listener sees this button as the clicked view and so only hides the overlay.
		mFinishBtn.setOnClickListener(mAdViewOnClickListener);
		// If the asset cannot be opened, getAssetDrawable returns null and the button gets no
		// background.
		mFinishBtn.setBackgroundDrawable(getAssetDrawable(mActivity,
				"icon/btn_finish.png"));
		mFinishBtn.setVisibility(View.INVISIBLE);
		mInsertAdLay.addView(mFinishBtn, finishbtnParam);
	}

	private void initAdRes() {

		// Only the first three ads are used; each ImageView is tagged with its AdInfoBean, which
		// the page click listener and onPageSelected read back.
		mAdInfobeans = AdManager.getInstance(mActivity).getAdLocalInfo();
		mAdViewList = new ArrayList<View>();
		mPic1 = new ImageView(mActivity);
		mPic2 = new ImageView(mActivity);
		mPic3 = new ImageView(mActivity);

		if (mAdInfobeans == null || mAdInfobeans.size() == 0) {// 无广告，填充默认图
			mPic1.setBackgroundColor(Color.WHITE);
			mPic2.setBackgroundColor(Color.WHITE);
			mPic3.setBackgroundColor(Color.WHITE);

		} else {
			// With one ad, all three views share the same drawable and tag.
			if (mAdInfobeans.size() == 1) {// 一条广告，填充第一张
				Drawable drawable1 = getAdsDrawable(mAdInfobeans.get(0)
						.getAdPicLocalFileName());
				mPic1.setBackgroundDrawable(drawable1);
				mPic2.setBackgroundDrawable(drawable1);
				mPic3.setBackgroundDrawable(drawable1);
				mPic1.setTag(mAdInfobeans.get(0));
				mPic2.setTag(mAdInfobeans.get(0));
				mPic3.setTag(mAdInfobeans.get(0));

			} else if (mAdInfobeans.size() == 2) {// 两条广告，按顺序分别填充前两张
				Drawable drawable1 = getAdsDrawable(mAdInfobeans.get(0)
						.getAdPicLocalFileName());
				Drawable drawable2 = getAdsDrawable(mAdInfobeans.get(1)
						.getAdPicLocalFileName());
				mPic1.setBackgroundDrawable(drawable1);
				mPic2.setBackgroundDrawable(drawable2);
				mPic3.setBackgroundDrawable(drawable1);
				mPic1.setTag(mAdInfobeans.get(0));
				mPic2.setTag(mAdInfobeans.get(1));
				mPic3.setTag(mAdInfobeans.get(0));

			} else {// 三条广告
				Drawable drawable1 = getAdsDrawable(mAdInfobeans.get(0)
						.getAdPicLocalFileName());
				Drawable drawable2 = getAdsDrawable(mAdInfobeans.get(1)
						.getAdPicLocalFileName());
				Drawable drawable3 = getAdsDrawable(mAdInfobeans.get(2)
						.getAdPicLocalFileName());
				mPic1.setBackgroundDrawable(drawable1);
				mPic2.setBackgroundDrawable(drawable2);
				mPic3.setBackgroundDrawable(drawable3);
				mPic1.setTag(mAdInfobeans.get(0));
				mPic2.setTag(mAdInfobeans.get(1));
				mPic3.setTag(mAdInfobeans.get(2));

			}
		}

		// Page count follows the ad count: 1 ad gives 1 page, 2 give 2, and no ads or 3 or more
		// give 3. The white pages built when there are no ads have no tag, so they are never
		// clicked through or reported.
		if (mAdInfobeans != null && mAdInfobeans.size() == 1) {
			mAdViewList.add(mPic1);
		} else if (mAdInfobeans != null && mAdInfobeans.size() == 2) {
			mAdViewList.add(mPic1);
			mAdViewList.add(mPic2);
		} else {
			mAdViewList.add(mPic1);
			mAdViewList.add(mPic2);
			mAdViewList.add(mPic3);
		}
	}

	/**
	 * Decodes a bundled asset image; an IOException is only logged and null is returned.
	 */
	public Drawable getAssetDrawable(Context context, String fileName) {
		BitmapDrawable drawable = null;
		try {
			InputStream inStream = context.getResources().getAssets()
					.open(fileName);
			Bitmap bm = BitmapFactory.decodeStream(inStream);
			drawable = new BitmapDrawable(bm);
			inStream.close();

		} catch (IOException e) {
			Logger.e(TAG, "Assert中" + fileName + "不存在");
		}

		return drawable;
	}

	/**
	 * Reads the ad image from local storage and scales it through ImageUtil.getAvatar; returns
	 * null when FileUtil cannot read the file.
	 */
	private Drawable getAdsDrawable(String fileName) {
		Drawable drawable = null;
		byte[] data = FileUtil.fileToByte(fileName);
		if (data != null) {
			drawable = ImageUtil.getAvatar(mActivity.getResources(), data, 640, 480);
		}

		return drawable;
	}
	
	/**
	 * Recreates the map if it is null and answers false; otherwise returns the stored flag, or
	 * false for an unseen id.
	 */
	private boolean hasReported(int adId) {
		if (null == reportedMap) {
			reportedMap = new HashMap<Integer, Boolean>();
			return false;
		}
		
		if (reportedMap.containsKey(adId)) {
			return reportedMap.get(adId);
		}
		
		return false;
	}
	
	/**
	 * Set only on the close button, so the clicked view always equals mFinishBtn, no ad is picked
	 * and the click just hides the overlay.
	 */
	private OnClickListener mAdViewOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {

			AdInfoBean adInfo = null;
			// The finish button only closes the ad.
			if (view != mFinishBtn && mCurPageID < 3
					&& mAdInfobeans.size() > mCurPageID) {
				adInfo = mAdInfobeans.get(mCurPageID);
			}
			if (adInfo != null) {
				String url = adInfo.getAdAction();
				String fileName = adInfo.getAdName();
				int adId = adInfo.getAdId();
				// All three cases make the same download call, so the ad shown on the page decides
				// what is downloaded.
				switch (mCurPageID) {
				case AD_VIEW_ONE:
					AdManager.getInstance(mActivity).downLoadApk(mActivity, url,
							fileName, adId);
					break;

				case AD_VIEW_TWO:
					AdManager.getInstance(mActivity).downLoadApk(mActivity, url,
							fileName, adId);
					break;

				case AD_VIEW_THREE:
					AdManager.getInstance(mActivity).downLoadApk(mActivity, url,
							fileName, adId);
					break;
				}

			}
			InsertAdView.this.hide();

		}

	};

	/**
	 * Pages are the prebuilt views in mAdViewList; each one is added to or removed from the pager
	 * directly, and identity links a page to its key object.
	 */
	class AdViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {// 获取窗口的个数
			return mAdViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {// 判断显示的是否是同意对象
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {// 删除一个界面元素

			((ViewPager) container).removeView(mAdViewList.get(position));

		}

		@Override
		public Object instantiateItem(View container, final int position) {// 新建一个界面元素

			((ViewPager) container).addView(mAdViewList.get(position));
			// The listener is re-attached each time the page is instantiated. It reads the ad from
			// the view's tag, so untagged white pages do nothing, and unlike the close listener it
			// does not hide the overlay.
			mAdViewList.get(position).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					AdInfoBean adInfo = (AdInfoBean) view.getTag();
					if (adInfo != null) {
						String url = adInfo.getAdAction();
						String fileName = adInfo.getAdName();
						int adId = adInfo.getAdId();
						// mCurPageID is only ever 0 to 2, so one of these cases always matches.
						switch (mCurPageID) {
						case AD_VIEW_ONE:
							AdManager.getInstance(mActivity).downLoadApk(
									mActivity, url, fileName, adId);
							break;
						case AD_VIEW_TWO:
							AdManager.getInstance(mActivity).downLoadApk(
									mActivity, url, fileName, adId);
							break;
						case AD_VIEW_THREE:
							AdManager.getInstance(mActivity).downLoadApk(
									mActivity, url, fileName, adId);
							break;
						}
					}

				}
			});
			return mAdViewList.get(position);// 返回该窗口元素

		}
	}

	class AdViewPagerChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// Records the page for the click handlers, then reports the page's ad the first time
			// its id is seen.
			mCurPageID = position;
			View adView = mAdViewList.get(position);

			if (adView != null && adView.getTag() != null) {
				// 上报展示统计
				AdInfoBean ad = (AdInfoBean) adView.getTag();
				if (ad != null && !hasReported(ad.getAdId())) {
					reportedMap.put(ad.getAdId(), true);
					AdManager.getInstance(mActivity).reportUserOppr(
							ad.getAdId(), Constant.ReportType.Display.ordinal(), 0, 1);
				} 
			}
		}

	}

	/**
	 * Root of the overlay window; it receives key events while the overlay has focus.
	 */
	private class InsertAdViewContainer extends FrameLayout {
		private static final String TAG = "InsertAdViewContainer";

		public InsertAdViewContainer(Context context) {
			super(context);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				Logger.i(TAG, "InsertAdViewContainer onKeyDown KEYCODE_BACK");
			}
			return super.onKeyDown(keyCode, event);
		}

		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			// Starts as true so that any branch not passing the event on reports it as consumed.
			boolean returnVal = true;
			Logger.i(TAG, "InsertAdViewContainer dispatchKeyEvent");
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				Logger.i(TAG,
						"InsertAdViewContainer dispatchKeyEvent KEYCODE_BACK");
				KeyEvent.DispatcherState state = null;
				// Without a dispatcher state the back key is not tracked and is handled normally.
				if (getKeyDispatcherState() == null) {
					returnVal = super.dispatchKeyEvent(event);
				} else if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					state = getKeyDispatcherState();
					if (state != null) {
						state.startTracking(event, this);
					}
				} else {
					// A tracked, uncanceled back key release closes the ad
					if (event.getAction() == KeyEvent.ACTION_UP) {
						state = getKeyDispatcherState();
						if (state != null && state.isTracking(event)
								&& !event.isCanceled()) {
							InsertAdView.this.hide();
							return returnVal;
						}
					}
					returnVal = super.dispatchKeyEvent(event);
				}
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
				Logger.i(TAG,
						"InsertAdViewContainer dispatchKeyEvent KEYCODE_HOME");
			} else {
				returnVal = super.dispatchKeyEvent(event);
			}

			return returnVal;
		}
	}
}
