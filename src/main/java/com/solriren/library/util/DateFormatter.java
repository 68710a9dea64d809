/*
 * Formats a millisecond timestamp as a yyyy-MM-dd date string.
 */
package com.solriren.library.util;

import java.text.SimpleDateFormat;

public class DateFormatter
{
	/**
	 * 时间格式化
	 * 
	 * @param timestamp
	 *            毫秒时间戳
	 * @return 格式化成xxxx-xx-xx格式，如2013-05-15
	 */
	public static String formatDate(long timestamp)
	{
		// Uses the device's default time zone, so the day shown depends on it.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(Long.valueOf(timestamp));
	}
}
