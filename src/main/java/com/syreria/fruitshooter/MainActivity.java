/*
 * Hosts the libGDX game in an Android activity and carries out the requests the game sends back
 * through a Handler. Message codes 0 to 3 open the store search, open the store page, show the
 * banner ad and hide it. onCreate builds the game view, lays a banner ad over it in a
 * window-filling RelativeLayout, starts the ad SDK, and counts launches to decide whether to show
 * the rate prompt.
 */
package com.syreria.fruitshooter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.ad.sdk.manager.AdManager;
import com.ad.sdk.manager.AdViewManager;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MainActivity extends AndroidApplication {
	private AdView adView;
	
	/**
	 * Created when the activity object is constructed, on the main thread, so this callback runs
	 * on the UI thread. The what codes match those sent by MainApplication, and unknown codes are
	 * ignored. Returning false lets the Handler's own handleMessage run as well.
	 */
	private Handler gameHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
				switch(msg.what) {
				case 0:
					moreGames();
					break;
				case 1:
					rateIt();
					break;
				case 2:
					showAds();
					break;
				case 3:
					hideAds();
					break;
				}
			return false;
		}
	});
	
    @Override public void onCreate (Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
            cfg.useGL20 = true;
            cfg.useWakelock = true;
            
            
            // Must run before the layout steps below, because they add adView to the layout and
            // adView is still null until setupAds sets it.
            setupAds();
            //Here is the important part to link the libgdx`s 
            MainApplication  game = new MainApplication();
            //activity with the main libGDX application.
            game.setActivityHandler(gameHandler);
            View gameView = initializeForView(game, cfg);
            gameView.setKeepScreenOn(true);
            
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
    		  this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    		  WindowManager.LayoutParams.FLAG_FULLSCREEN);  
    		  // Layout for the banner: full width and its own height, centered horizontally. It
    		  // has no vertical rule, so the banner sits at the top of the RelativeLayout.
    		  LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,  
    		  LayoutParams.WRAP_CONTENT);  
    		  lp.addRule(RelativeLayout.CENTER_HORIZONTAL);  
    		  RelativeLayout layout = new RelativeLayout(this);  
                
    		  // The RelativeLayout fills the window and holds both the game view and the banner.
    		  this.addContentView(layout, new LayoutParams(  
    		LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));  

    		  RelativeLayout.LayoutParams lpInner = new RelativeLayout.LayoutParams(  
    		  RelativeLayout.LayoutParams.FILL_PARENT,  
    		  RelativeLayout.LayoutParams.WRAP_CONTENT);  
    		  // The banner goes over the game view, across the top.
    		  layout.addView(gameView, lpInner);
    		  layout.addView(adView, lp);
    		  adView.setGravity(Gravity.RIGHT);
    		  // The game view was added first, so bringToFront keeps the banner drawn above it.
    		  adView.bringToFront();
    		  
    		  AdManager.getInstance(this).init(
    			        "YOUR_AD_APP_ID", "", false);
    		  
    		  AdViewManager.getInstance(this).showInsertAd(this);
    		  
    		  // Every launch is counted; from the fifth on, until the user has rated, the rate prompt
    		  // shows. Cancel starts the count again.
    		  SharedPreferences prefs = getPreferences(MODE_PRIVATE);
    		  int launches = prefs.getInt("NUMOFLAUNCH", 0) + 1;
    		  prefs.edit().putInt("NUMOFLAUNCH", launches).commit();
    		  // Example: on the fifth launch launches is 5 and the prompt shows. OK
    		  // (RateItClickListener) sets RATE_IT to 1, which stops the prompt for good. Cancel
    		  // sets the count to 0, so the prompt shows again five launches later.
    		  if (launches >= 5 && prefs.getInt("RATE_IT", 0) != 1) {
    			  DialogUtils.alert(this, "Enjoying the game? Please rate it.",
    					  new RateItClickListener(this, prefs), new ResetLaunchClickListener(this, prefs));
    		  }
    }
    
    /**
     * Opens the store search through a VIEW intent; it is called from RateItClickListener. If no
     * app handles the market scheme, the ActivityNotFoundException is caught and nothing happens.
     */
    protected void gotoMarket(){
    	Uri marketUri = Uri.parse("market://search?q=examplestudio");
    	Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
    	marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    	try {
    	    startActivity(marketIntent);
    	} catch (ActivityNotFoundException ex) { 
    	}
    }
    
    public void rateIt()
    {    	
    	// The store page for this package; as with the other store intents, a missing handler is
    	// silently ignored.
    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.syreria.fruitshooter"));
    	try {
			startActivity(browserIntent);
    	} catch (ActivityNotFoundException ex) {
    	}
    }
    
    public void moreGames()
    {
    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=examplestudio&so=1&c=apps"));
    	try {
			startActivity(browserIntent);
    	} catch (ActivityNotFoundException ex) {
    	}
    }
    
    private void setupAds() {
		// 创建一个AdView对象
    	adView = new AdView(this, AdSize.BANNER,
				"YOUR_ADMOB_PUBLISHER_ID");
    	// Hidden until showAds, which shows it and requests an ad.
    	adView.setVisibility(View.GONE);
	}
    
    public void showAds()
	{
		// The visibility check keeps a second showAds from loading another ad while the banner is
		// already shown. The change itself is posted to the UI thread with runOnUiThread.
		if (adView.getVisibility()!=View.VISIBLE)
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adView.setVisibility(View.VISIBLE);
					AdRequest adRequest = new AdRequest();
					adView.loadAd(adRequest);
				}
			});
		}
	}
    
    public void hideAds()
	{
		// Does something only when the banner is visible; the hide is posted to the UI thread like
		// the show.
		if (adView.getVisibility()==View.VISIBLE)
		{

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adView.setVisibility(View.GONE);
				}
			});

		}
	}
	
	
}
