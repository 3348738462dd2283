/*
 * Turns a JSON sample into generated field text, walking it recursively and handing each piece of
 * output to the IFieldCreator chosen by the type number. expandJSONObject visits every key;
 * expandObject dispatches on the value. Nested objects go between beginStruct and endStruct with
 * their contents one tab deeper. Arrays recurse on their first element with isArray set, and other
 * values reach createVariable as strings. Parse failures are printed and yield an empty string.
 */
package com.telberen.apicreator;

import com.telberen.utils.Utils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json2Fields {
	
	/**
	 * Stays null for any type other than 0, 1 or 2.
	 */
	private IFieldCreator mFieldCreator;

	public static void main(String[] args) {

	}
	
	public Json2Fields(int type) {
		if(type == 0) {
			mFieldCreator = new JavaFieldCreator();
		} else if(type == 1) {
			mFieldCreator = new CFieldCreator();
		} else if(type == 2) {
			mFieldCreator = new CMetaInfoCreator();
		}
	}

	public String convert(String name, String json, String tabs) {
		String result;
		try {
			JSONObject obj = new JSONObject(json);
			result = convert(name, obj, tabs);
		} catch (JSONException e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	public String convert(String name, JSONObject obj, String tabs) {
		String result;
		try {
			// The leading line break starts the fields on a fresh line, each carrying its own
			// tabs.
			result = "\r\n" + expandJSONObject(name, obj, tabs);
		} catch (JSONException e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}
	
	private String expandJSONObject(String clsname, JSONObject obj, String tabs) throws JSONException {
		String ret = "";
		if(obj != null) {
			Iterator<String> keys = obj.keys();
			while(keys.hasNext()) {
				String key = keys.next();
				Object val = obj.get(key);
				ret += expandObject(clsname, key, val, tabs, false);
			}
			// An empty object would otherwise emit nothing, so it gets an int field named _nouse
			// instead.
			if(obj.length() == 0) {
				// empty objects get a placeholder field
				ret = mFieldCreator.createVariable(clsname, "_nouse", "[int]no content", tabs, false);
			}
		}
		return ret;
	}

	private String expandObject(String clsname, String key, Object val, String tabs, boolean isArray) throws JSONException {
		String ret;
		if(val instanceof JSONObject) {
			JSONObject obj = (JSONObject)val;
			ret = mFieldCreator.beginStruct(clsname, key, obj, tabs, isArray);
			ret += expandJSONObject(mFieldCreator.getClsname(clsname, key, isArray), obj, tabs + "\t");
			ret += mFieldCreator.endStruct(clsname, key, obj, tabs, isArray);
		} else if(val instanceof JSONArray) {
			// the first element describes the element type of the list
			JSONArray array = (JSONArray)val;
			Object first = array.get(0);
			ret = expandObject(clsname, key, first, tabs, true);
		} else {
			String strval = String.valueOf(val);
			ret = mFieldCreator.createVariable(clsname, key, strval, tabs, isArray);
		}
		return ret;
	}
	
	public static String key2Clsname(String key, boolean isArray) {
		// When Utils.firstLetterUpperCase returns the key unchanged, "Struct" is appended so the
		// class name differs from the key; list elements also get "Element".
		String clsname = Utils.firstLetterUpperCase(key);
		if(clsname.equals(key)) {
			clsname += "Struct";
		}
		if(isArray) {
			clsname += "Element";
		}
		return clsname;
	}

}
