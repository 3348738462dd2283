/*
 * Static settings shared by the process: the client type, MAC, push ID and project that
 * CivilApiRequest copies into each envelope, and the logger. The client and request classes copy
 * the logger into a field when created, so setLogger affects only instances created afterwards.
 */
package com.telberen.client;

public abstract class TelberenClientEnvironment {

	/**
	 * Values never set are sent as empty strings.
	 */
	private static String clientType = "";
	private static String clientMac = "";
	private static String clientPushId = "";
	private static String project = "";
	private static BaseLogger logger = new BaseLogger();

	public static BaseLogger getLogger() {
		return logger;
	}

	public static void setLogger(BaseLogger newLogger) {
		logger = newLogger;
	}

	public static void setClient(String type, String mac) {
		clientType = type;
		clientMac = mac;
	}

	public static void setClientPushId(String pushId) {
		clientPushId = pushId;
	}

	public static void setProject(String project) {
		TelberenClientEnvironment.project = project;
	}

	public static String getClientType() {
		return clientType;
	}

	public static String getClientMac() {
		return clientMac;
	}

	public static String getClientPushId() {
		return clientPushId;
	}

	public static String getProject() {
		return project;
	}

}
