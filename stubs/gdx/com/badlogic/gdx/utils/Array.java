/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Array<T> implements Iterable<T> {
	public int size;
	private final List<T> items = new ArrayList<T>();

	public void add(T value) {
		items.add(value);
		size = items.size();
	}

	public T get(int index) {
		if (index >= size) throw new IndexOutOfBoundsException(index + " >= " + size);
		return items.get(index);
	}

	public Iterator<T> iterator() { return items.iterator(); }
}
