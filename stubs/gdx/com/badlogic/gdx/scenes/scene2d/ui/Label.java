/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
	public static class LabelStyle {
		public BitmapFont font;
		public Color fontColor;

		public LabelStyle(BitmapFont font, Color fontColor) {
			this.font = font;
			this.fontColor = fontColor;
		}
	}

	private final LabelStyle style;
	private CharSequence text;
	private int alignment;

	public Label(CharSequence text, LabelStyle style) {
		this.text = text;
		this.style = style;
	}

	public void setText(CharSequence text) { this.text = text; }

	public CharSequence getText() { return text; }

	public void setAlignment(int alignment) { this.alignment = alignment; }

	public void draw(SpriteBatch batch, float parentAlpha) {
		style.font.setColor(style.fontColor);
		style.font.draw(batch, text, x, y);
	}
}
