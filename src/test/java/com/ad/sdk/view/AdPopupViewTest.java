/*
 * Inflates the ad popup layout under Robolectric with no parent view and checks that the pager and
 * the finish button are found by id with the expected widget types, so renaming or retyping either
 * in the layout fails here.
 */
package com.ad.sdk.view;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ad.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdPopupViewTest {
	@Test
	public void popupLayoutInflatesWithItsPagerAndFinishButton() {
		View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.ad_popup_layout, null);
		assertTrue(layout.findViewById(R.id.ad_viewpager) instanceof ViewPager);
		assertTrue(layout.findViewById(R.id.finish_btn) instanceof Button);
	}
}
