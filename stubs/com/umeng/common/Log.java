/*
 * Stand-in for Umeng's common.Log: only the LOG switch the app sets.
 */
package com.umeng.common;

public class Log {
	public static boolean LOG = true;
}
