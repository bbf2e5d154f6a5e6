/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

/** Objects become OrderedMap, arrays Array, numbers Float; the parsing is org.json's. */
public class Json {
	public interface Serializable {
		void write(Json json);

		void read(Json json, OrderedMap<String, Object> jsonData);
	}

	@SuppressWarnings("unchecked")
	public <T> T fromJson(Class<T> type, String json) {
		try {
			T object = type.getDeclaredConstructor().newInstance();
			if (object instanceof Serializable)
				((Serializable) object).read(this, (OrderedMap<String, Object>) tree(new JSONTokener(json).nextValue()));
			return object;
		} catch (JSONException | ReflectiveOperationException e) {
			throw new RuntimeException("Error reading JSON as " + type.getName(), e);
		}
	}

	private Object tree(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			OrderedMap<String, Object> map = new OrderedMap<String, Object>();
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, tree(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			Array<Object> items = new Array<Object>();
			for (int i = 0; i < array.length(); i++) items.add(tree(array.get(i)));
			return items;
		}
		if (value instanceof Number) return ((Number) value).floatValue();
		return value == JSONObject.NULL ? null : value;
	}
}
