/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Table extends Group {
	public class Cell {
		private final Actor actor;

		Cell(Actor actor) { this.actor = actor; }

		public Cell expand() { return this; }

		/** The actor fills the table. */
		public Cell fill() {
			actor.x = 0;
			actor.y = 0;
			actor.width = width;
			actor.height = height;
			return this;
		}
	}

	public Cell add(Actor actor) {
		addActor(actor);
		return new Cell(actor);
	}
}
