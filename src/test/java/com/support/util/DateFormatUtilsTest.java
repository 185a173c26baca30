/*
 * Checks where getTimeOfDynamic switches between its labels by testing each boundary from both
 * sides. 59999 ms is still under a minute while 60000 is not, and the same holds for 3599999 and
 * 3600000 at an hour and for 86399999 and 86400000 at a day. From a full day on, a plain
 * year-month-day date is shown instead of a relative label.
 */
package com.support.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.fenbenia.chuanhuapuzi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DateFormatUtilsTest {

	@Test
	public void relativeTimeSwitchesAtMinuteHourAndDay() {
		long now = 1434369600000L; // 2015-06-15 12:00 UTC
		assertEquals("刚刚", DateFormatUtils.getTimeOfDynamic(now, now - 59999));
		assertEquals("1分钟前", DateFormatUtils.getTimeOfDynamic(now, now - 60000));
		assertEquals("59分钟前", DateFormatUtils.getTimeOfDynamic(now, now - 3599999));
		assertEquals("1小时前", DateFormatUtils.getTimeOfDynamic(now, now - 3600000));
		assertEquals("23小时前", DateFormatUtils.getTimeOfDynamic(now, now - 86399999));
		assertEquals("2015-06-14", DateFormatUtils.getTimeOfDynamic(now, now - 86400000));
	}
}
