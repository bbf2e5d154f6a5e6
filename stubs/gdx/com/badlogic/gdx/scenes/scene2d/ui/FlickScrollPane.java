/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/** A group around its widget that passes touches on; it does not scroll. */
public class FlickScrollPane extends Group {
	public FlickScrollPane(Actor widget) {
		addActor(widget);
	}
}
