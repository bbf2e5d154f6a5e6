/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ObjectMap<K, V> {
	private final Map<K, V> map = new LinkedHashMap<K, V>();

	public V put(K key, V value) { return map.put(key, value); }

	public V get(K key) { return map.get(key); }

	public V remove(K key) { return map.remove(key); }

	public boolean containsKey(K key) { return map.containsKey(key); }

	/** A copy, so the map may change while a caller walks it. */
	public Iterable<V> values() { return new ArrayList<V>(map.values()); }
}
