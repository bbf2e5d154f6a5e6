/*
 * Full-window popup built on a stage. init adds a backdrop image stretched to the recorded screen
 * size at 0.9 alpha, and render draws the stage alone. The close listener is stored for
 * subclasses, with 1 and 2 as the ok and cancel button ids.
 */
package com.draderix.game.base;

import com.draderix.game.base.asset.FrameworkAsset;
import com.draderix.game.base.ui.CustomImage;

public class PopupLayer extends StageScreen{
	
	protected PopupCloseListener closeListener;
	
	public static final int OK_BUTTON_ID = 1;
	public static final int CANCEL_BUTTON_ID = 2;
	
	public PopupLayer(BaseApplication application) {
		super(application);
	}

	@Override
	protected void init() {
		super.init();
		
		CustomImage img = new CustomImage(FrameworkAsset.get().popupBg);
		img.x = 0;
		img.y = 0;
		// screenWidth and screenHeight are set because showPopup calls resize before init.
		img.width = screenWidth;
		img.height = screenHeight;
		img.color.set(1,1,1,0.9f);
		
		root.addActor(img);
	}
	
	public void setCloseListener(PopupCloseListener closeListener){
		this.closeListener = closeListener;
	}
	
	@Override
	protected void render() {
		this.stage.draw();
	}

	public static interface PopupCloseListener{
		public void onPopupClose(int buttonId);
	}

}
