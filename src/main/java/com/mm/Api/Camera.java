package com.mm.Api;

/**
 * Base of the cameras handed to the player. The player and CameraFactory tell the subclasses apart
 * by className, which each subclass sets in its constructor and which Gson writes under that key.
 */
public abstract class Camera {

	protected String className;

	/**
	 * The camera as the JSON text the player reads and CameraFactory.getCameraByJson reads back.
	 */
	public abstract String toJsonString();
}
