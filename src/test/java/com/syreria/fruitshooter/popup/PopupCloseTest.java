/*
 * Shows each game popup over the menu, closes it with a named button or Back, and records the code
 * each close passes to the listener. The expected list pairs up as continue 3, newgame 4, Back 2;
 * replay 1, menu 2, Back 2; next 1, menu 2, Back 2; menu 2, Back 2.
 */
package com.syreria.fruitshooter.popup;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.draderix.game.base.PopupLayer;
import com.draderix.game.base.StageScreen;
import com.syreria.fruitshooter.GameDriver;
import com.syreria.fruitshooter.screen.MenuScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each popup's buttons and Back close it with their codes. */
@RunWith(RobolectricTestRunner.class)
public class PopupCloseTest {
	GameDriver d;
	final List<Integer> codes = new ArrayList<Integer>();

	@Before
	public void launch() {
		d = new GameDriver();
		d.untilScreen(MenuScreen.class);
	}

	void show(PopupLayer popup) {
		// The listener logs the code and closes the popup itself, so the next show starts with
		// none open.
		popup.setCloseListener(new PopupLayer.PopupCloseListener() {
			public void onPopupClose(int id) {
				codes.add(id);
				d.app().closePopup();
			}
		});
		d.app().showPopup(popup);
		// Half a second of frames lets the popup finish appearing before it is tapped.
		GameDriver.frames(500);
	}

	void tap(String name) {
		// Buttons are looked up under the popup's own root, not the screen's.
		d.tap(GameDriver.find(GameDriver.<Group>get(d.popup(), StageScreen.class, "root"), name));
		GameDriver.frames(500);
	}

	@Test
	public void popupsCloseWithTheirCodes() {
		show(new ContinueConfirmPopup(d.app()));
		tap("continue");
		show(new ContinueConfirmPopup(d.app()));
		tap("newgame");
		show(new ContinueConfirmPopup(d.app()));
		d.back();
		GameDriver.frames(500);

		show(new GameOverPopup(d.app()));
		tap("replay");
		show(new GameOverPopup(d.app()));
		tap("menu");
		show(new GameOverPopup(d.app()));
		d.back();

		show(new LevelFinishPopup(d.app()));
		tap("next");
		show(new LevelFinishPopup(d.app()));
		tap("menu");
		show(new LevelFinishPopup(d.app()));
		d.back();

		show(new GameFinishPopup(d.app()));
		tap("menu");
		show(new GameFinishPopup(d.app()));
		d.back();
		assertEquals(List.of(3, 4, 2, 1, 2, 2, 1, 2, 2, 2, 2), codes);
	}
}
