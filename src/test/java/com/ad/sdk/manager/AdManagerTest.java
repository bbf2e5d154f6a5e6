/*
 * Tests AdManager's local ad cache and device id on a fresh singleton each time. Adding an ad
 * whose id is already cached replaces it, and null is ignored. An empty cache with nothing stored
 * reads as empty, and the device id stays the same across a singleton reset.
 */
package com.ad.sdk.manager;

import static org.junit.Assert.*;

import com.ad.sdk.model.AdInfoBean;
import com.syreria.fruitshooter.GameDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	AdManager manager;

	@Before
	public void fresh() {
		// Resets the singletons before each test, so earlier tests leave nothing in the cache.
		GameDriver.resetSingletons();
		manager = AdManager.getInstance(RuntimeEnvironment.getApplication());
	}

	AdInfoBean ad(int id, String name) {
		AdInfoBean ad = new AdInfoBean();
		ad.setAdId(id);
		ad.setAdName(name);
		return ad;
	}

	@Test
	public void anAdOfTheSameIdIsReplaced() {
		manager.addAdLocalInfo(ad(1, "old"));
		manager.addAdLocalInfo(ad(2, "other"));
		manager.addAdLocalInfo(ad(1, "new"));
		manager.addAdLocalInfo(null);
		// Three non-null adds with ids 1, 2 and 1 leave two entries, and the old entry for id 1 is
		// gone.
		assertEquals(2, manager.getAdLocalInfo().size());
		for (AdInfoBean ad : manager.getAdLocalInfo()) assertNotEquals("old", ad.getAdName());
	}

	@Test
	public void anEmptyCacheWithNothingStoredGivesAnEmptyList() {
		assertTrue(manager.getAdLocalInfo().isEmpty());
		assertNull(manager.readAdInfo("ad1"));
	}

	@Test
	public void theDeviceIdIsMadeOnceAndKept() {
		String id = manager.getDeviceId();
		assertFalse(id.isEmpty());
		assertEquals(id, manager.getDeviceId());
		GameDriver.resetSingletons();
		assertEquals(id, AdManager.getInstance(RuntimeEnvironment.getApplication()).getDeviceId());
	}
}
