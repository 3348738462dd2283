package com.mm.Api;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A point in time held as seconds since 1970, as the player reports and seeks it.
 */
public class Time {

	private long seconds;

	public Time(long seconds) {
		this.seconds = seconds;
	}

	public long toSeconds() {
		return seconds;
	}

	/**
	 * Formats in the device's time zone with a SimpleDateFormat pattern such as "HH:mm:ss".
	 */
	public String getFormatString(String format) {
		return new SimpleDateFormat(format).format(new Date(seconds * 1000));
	}
}
