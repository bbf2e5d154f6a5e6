/*
 * A full-screen PopupWindow that pages through up to three ad images in a ViewPager and starts an
 * APK download when an image is tapped. initView must run first: initAdRes loads the local ad list
 * from AdManager, decodes each ad's stored picture through FileUtil and ImageUtil, and builds
 * three ImageViews tagged with their AdInfoBean. initViewPager then hands those views to the
 * adapter and wires the finish button. The page listener keeps mCurPageID in step with the visible
 * page, and the click listeners read it before calling AdManager.downLoadApk with the ad's action,
 * name and id.
 */
package com.ad.sdk.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ad.sdk.R;
import com.ad.sdk.manager.AdManager;
import com.ad.sdk.model.AdInfoBean;
import com.ad.sdk.util.ImageUtil;
import com.ad.sdk.util.log.Logger;
import com.ad.sdk.util.log.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告弹窗
 */
public class AdPopupView extends PopupWindow {
    private static String TAG = "AdSDKLog-AdPopupView";

    private ViewPager mViewPager;
    private View mContentView;
    private Activity mActivity;
    private ImageView mPic1;
    private ImageView mPic2;
    private ImageView mPic3;
    /**
     * Holds exactly three views once initAdRes has run, one per pager page; the adapter takes its
     * count and pages from it.
     */
    private ArrayList<View> mAdViewList;
    /**
     * Index of the selected page, starting at 0 for the first page; written by onPageSelected and
     * read by both click listeners.
     */
    private int mCurPageID = 0;
    /**
     * Ads from AdManager.getAdLocalInfo(); only the first three are ever shown.
     */
    private List<AdInfoBean> mAdInfobeans;
    private Button mFinishBtn;
    private ViewGroup mViewPagerLay;

    public AdPopupView(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        // Kept so that initViewPager can find the pager and the finish button inside the popup's
        // layout.
        mContentView = contentView;
    }

    /**
     * Must be called before show() or any pager use. It sets mActivity, and initAdRes has to run
     * before initViewPager because the adapter reads mAdViewList.
     */
    public void initView(Activity activity) {
        mActivity = activity;
        initAdRes();
        initViewPager();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    public void show() {
        // Uses mActivity, so initView must already have run on this instance. A fresh layout is
        // inflated into a new full-screen, focusable AdPopupView, which sets up its own pages and
        // is shown over the activity's decor view.
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View popupWindow = layoutInflater.inflate(R.layout.ad_popup_layout, null);
        final AdPopupView adPopupView = new AdPopupView(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        adPopupView.initView(mActivity);
        adPopupView.showAtLocation(
                mActivity.getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);
        adPopupView.setOutsideTouchable(true);

    }

    private void initViewPager() {
        // The layout must contain R.id.ad_viewpager and R.id.finish_btn; otherwise findViewById
        // returns null and the calls below fail.
        mViewPager = (ViewPager) mContentView.findViewById(R.id.ad_viewpager);
        AdViewPagerAdapter pagerAdapter = new AdViewPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(new AdViewPagerChangeListener());
        mFinishBtn = (Button) mContentView.findViewById(R.id.finish_btn);
        mFinishBtn.setOnClickListener(mAdViewOnClickListener);

    }

    private void initAdRes() {

        mAdViewList = new ArrayList<View>();
        mAdInfobeans = AdManager.getInstance(mActivity).getAdLocalInfo();
        Logger.i(TAG, "adsPaths size: " + mAdInfobeans.size());
        mPic1 = new ImageView(mActivity);
        mPic2 = new ImageView(mActivity);
        mPic3 = new ImageView(mActivity);
        // With no ads, the three pages are plain white and untagged, so tapping them starts no
        // download.
        if (mAdInfobeans == null || mAdInfobeans.size() == 0) {
            mPic1.setBackgroundColor(Color.WHITE);
            mPic2.setBackgroundColor(Color.WHITE);
            mPic3.setBackgroundColor(Color.WHITE);
        }
        else if (mAdInfobeans.size() == 1) {
            Drawable mDrawableNorm = getAdsDrawable(mAdInfobeans.get(0).getAdPicLocalFileName());
            mPic1.setBackgroundDrawable(mDrawableNorm);
            mPic2.setBackgroundDrawable(mDrawableNorm);
            mPic3.setBackgroundDrawable(mDrawableNorm);
            mPic1.setTag(mAdInfobeans.get(0));
            mPic2.setTag(mAdInfobeans.get(0));
            mPic3.setTag(mAdInfobeans.get(0));


        } else if (mAdInfobeans.size() == 2) {
            Drawable mDrawableNorm1 = getAdsDrawable(mAdInfobeans.get(0).getAdPicLocalFileName());
            Drawable mDrawableNorm2 = getAdsDrawable(mAdInfobeans.get(1).getAdPicLocalFileName());
            mPic1.setBackgroundDrawable(mDrawableNorm1);
            mPic2.setBackgroundDrawable(mDrawableNorm2);
            mPic3.setBackgroundDrawable(mDrawableNorm1);
            mPic1.setTag(mAdInfobeans.get(0));
            mPic2.setTag(mAdInfobeans.get(1));
            mPic3.setTag(mAdInfobeans.get(0));

        } else {
            Drawable mDrawableNorm1 = getAdsDrawable(mAdInfobeans.get(0).getAdPicLocalFileName());
            Drawable mDrawableNorm2 = getAdsDrawable(mAdInfobeans.get(1).getAdPicLocalFileName());
            Drawable mDrawableNorm3 = getAdsDrawable(mAdInfobeans.get(2).getAdPicLocalFileName());
            mPic1.setBackgroundDrawable(mDrawableNorm1);
            mPic2.setBackgroundDrawable(mDrawableNorm2);
            mPic3.setBackgroundDrawable(mDrawableNorm3);
            mPic1.setTag(mAdInfobeans.get(0));
            mPic2.setTag(mAdInfobeans.get(1));
            mPic3.setTag(mAdInfobeans.get(2));

        }
        // The order of the adds fixes the pager order: mPic1 is page 0, mPic3 is page 2.
        mAdViewList.add(mPic1);
        mAdViewList.add(mPic2);
        mAdViewList.add(mPic3);
    }

    private Drawable getAdsDrawable(AdInfoBean adInfoBean) {
        return null;
    }

    private Drawable getAdsDrawable(String filePath) {
        // Stays null when the file cannot be read, leaving the ImageView without a background;
        // otherwise the bytes are decoded by ImageUtil.getAvatar with the arguments 100, 100.
        Drawable mDrawableNorm = null;

        byte[] datas = FileUtil.fileToByte(filePath);
        if (datas != null) {
            mDrawableNorm = ImageUtil.getAvatar(mActivity.getResources(), datas, 100, 100);
        }
        return mDrawableNorm;

    }

    /**
     * Attached to the finish button in initViewPager; the image pages get their own listener in
     * the adapter.
     */
    private View.OnClickListener mAdViewOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AdInfoBean mInfoBean = null;
            // The finish button only closes the popup; no ad is downloaded.
            if (v != mFinishBtn && mCurPageID < 3 && mAdInfobeans.size() > mCurPageID) {
                mInfoBean = mAdInfobeans.get(mCurPageID);
            }
            if (mInfoBean != null) {
                String url = mInfoBean.getAdAction();
                String name = mInfoBean.getAdName();
                int adSdkId = mInfoBean.getAdId();
                // Cases 0, 1 and 2 make the same downLoadApk call, so the switch only limits
                // downloads to pages 0 to 2.
                switch (mCurPageID) {
                    case 0:
                        AdManager.getInstance(mActivity).downLoadApk(mActivity, url, name, adSdkId);
                        break;
                    case 1:
                        AdManager.getInstance(mActivity).downLoadApk(mActivity, url, name, adSdkId);
                        break;
                    case 2:
                        AdManager.getInstance(mActivity).downLoadApk(mActivity, url, name, adSdkId);
                        break;
                    default:
                        break;
                }
            }
            // Dismisses the popup.
            dismiss();
        }
    };

    /**
     * Serves the three prebuilt ImageViews from mAdViewList by position instead of creating views,
     * so the pager always has three pages.
     */
    class AdViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mAdViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mAdViewList.get(position));
        }

        @Override
        public Object instantiateItem(View viewgroup, int position) {
            ((ViewPager) viewgroup).addView(mAdViewList.get(position));
            // The ad comes from the tapped view's tag, not from mAdInfobeans by index, so in the
            // two-ad case page 2 downloads ad 0. mCurPageID only limits downloads to pages 0 to 2,
            // and the listener is set again each time the page is instantiated.
            mAdViewList.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdInfoBean mInfoBean = (AdInfoBean) v.getTag();
                    if (mInfoBean != null) {
                        String url = mInfoBean.getAdAction();
                        String name = mInfoBean.getAdName();
                        int adSdkId = mInfoBean.getAdId();
                        switch (mCurPageID) {
                            case 0:
                                AdManager.getInstance(mActivity).downLoadApk(mActivity, url, name, adSdkId);
                                break;
                            case 1:
                                AdManager.getInstance(mActivity).downLoadApk(mActivity, url, name, adSdkId);
                                break;
                            case 2:
                                AdManager.getInstance(mActivity).downLoadApk(mActivity, url, name, adSdkId);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            return mAdViewList.get(position);
        }
    }

    class AdViewPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps mCurPageID in step with the visible page for the click listeners.
            mCurPageID = position;
            // Shows a short toast reading onPageSelected followed by the page index each time a
            // page is selected.
            Toast.makeText(mActivity.getApplicationContext(), "onPageSelected" + position, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
