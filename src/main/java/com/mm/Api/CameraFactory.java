/*
 * Turns a JSON string into a concrete camera object. It reads the "className" field, maps it to
 * one subclass from a fixed list, and lets Gson fill that subclass from the same string. It
 * returns null when the string is not valid JSON, has no "className", or names a class outside the
 * list.
 */
package com.mm.Api;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraFactory {
	
	public static Camera getCameraByJson(String sJson)
	{
		Camera camera = null;
		Class cls = null;
		
		try {
			JSONObject JOb = new JSONObject(sJson);
			
			// getString throws JSONException when the key is missing, so a missing name ends up in
			// the catch below and returns null.
			String sClassName = JOb.getString("className");
	
			if (sClassName.equals(RTSPCamera.CLASS_NAME)) {
				cls = RTSPCamera.class;
			}
			else if (sClassName.equals("FileCamera")) {
				cls = FileCamera.class;
			}
			else if (sClassName.equals(DirectPBCamera.CLASS_NAME)) {
				cls = DirectPBCamera.class;
			}
			else if (sClassName.equals(DirectRTCamera.CLASS_NAME)) {
				cls = DirectRTCamera.class;
			}
			else if(sClassName.equals(DSSPBCamera.CLASS_NAME)) {
				cls = DSSPBCamera.class;
			}
			else if(sClassName.equals("DSSRTCamera")) {
				cls = DSSRTCamera.class;
			}
		} catch (JSONException e) {
			return camera;
		}
		
		// A recognised JSON object with an unlisted name, such as "CloudCamera", reaches this
		// check and also returns null.
		if (cls == null) {
			return camera;
		}
		
		Gson gson = new Gson();
		// Only names matched above reach Gson; the result is only as sure as the branches above.
		camera = (Camera) gson.fromJson(sJson, cls);
		
		return camera;
	}
}
