package com.mm.Api;

/**
 * Common base of the cameras that reach a device directly; each subclass sets its own className.
 */
public abstract class DirectBaseCamera extends Camera {

}
