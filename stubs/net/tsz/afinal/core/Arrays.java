/*
 * Small working replacement for afinal's core.Arrays: toString(Object[]) hands on to
 * java.util.Arrays.
 */
package net.tsz.afinal.core;

public class Arrays {

	public static String toString(Object[] array) {
		return java.util.Arrays.toString(array);
	}
}
