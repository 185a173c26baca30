/*
 * Turns a timestamp into a relative label or a date. For example, a gap of 150 000 ms gives 2分钟前,
 * and 90 000 000 ms (25 h) gives the date. A negative gap, meaning a time in the future, falls
 * into 刚刚.
 */
package com.support.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {

	/**
	 * 动态时间：一分钟内“刚刚”，一小时内“N分钟前”，一天内“N小时前”，更早显示日期
	 */
	public static String getTimeOfDynamic(long now, long time) {
		long diff = now - time;
		if (diff < 60 * 1000L) {
			return "刚刚";
		} else if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		} else if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		return ConvertDateToCustomType(time, "yyyy-MM-dd");
	}

	public static String ConvertDateToCustomType(long time, String pattern) {
		// Builds a new formatter on each call, using the default locale and time zone.
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
}
