package com.mm.Api;

import com.google.gson.Gson;

/**
 * Direct playback camera limited to beginTime through endTime.
 */
public class DirectPBCamera extends DirectBaseCamera {
	/*
	 * directPB class name
	 */
	public static final String CLASS_NAME = "DirectPBCamera";
	/**
	 * Public fields are serialized under these exact names.
	 */
	public long beginTime;
	public long endTime;
	/*
	 * construct method
	 */
	public DirectPBCamera() 
	{
		className = CLASS_NAME;	// initialize class name		
	}
	
	/*
	 * function: to translate to json string
	 */
	@Override
	public String toJsonString() {
		Gson gson = new Gson();
		return gson.toJson(this, this.getClass());
	}

}
