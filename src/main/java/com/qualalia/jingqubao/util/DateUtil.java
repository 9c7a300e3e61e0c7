/*
 * Formats and parses times with SimpleDateFormat in the default time zone, and tests the current
 * minute against half-hour windows. Feed labels are built from a count of elapsed seconds.
 * Timestamp strings are normalised whether they hold a formatted date or epoch milliseconds. The
 * boolean checks read the minute from the system clock on every call.
 */
package com.qualalia.jingqubao.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {
	/**
	 * These constants set the windows used by the checks at the end: minute 25, minutes 30 to 35,
	 * minute 55 onward, minute 0, and minutes 0 to 5.
	 */
	private static final int PART = 30;
	private static final int SECOND_IN_MINUTE = 60;
	private static final int MINUTE_IN_HOUR = 60;
	private static final int HOUR_IN_DAY = 24;
	private static final int DAYS_IN_WEEK = 7;
	private static final int PART_MORE_5 = 35;
	private static final int PART_LETTER_5 = PART - 5;
	private static final int POINT_LETTER_5 = MINUTE_IN_HOUR - 5;
	private static final int POINT = 0;
	private static final int POINT_MORE_5 = POINT + 5;

	public static String msToTime(long ms) {
		// The millisecond count is formatted as an instant, so only the minute and second fields
		// show; in a whole-hour time zone 125000 ms gives 02:05.
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		return formatter.format(ms);
	}
	/**
	 * 转换时间
	 */
	public static String msToFeedTime(long seconds){
		// The argument is in seconds, so the clock is also converted to seconds before
		// subtracting.
		long current = System.currentTimeMillis() / 1000;
		long elapsed = current - seconds;
		String msTime = "";
		if (elapsed < SECOND_IN_MINUTE * MINUTE_IN_HOUR / 2) {
			msTime = "刚刚";
		} else if (elapsed < SECOND_IN_MINUTE * MINUTE_IN_HOUR * HOUR_IN_DAY) {
			// Under a day, hours come from integer division; for example, 5400 seconds elapsed
			// gives 1.
			long hours = elapsed / (MINUTE_IN_HOUR * SECOND_IN_MINUTE);
			msTime = hours + "小时前";
		} else if (elapsed < SECOND_IN_MINUTE * MINUTE_IN_HOUR * HOUR_IN_DAY
				* DAYS_IN_WEEK) {
			long days = elapsed / (HOUR_IN_DAY * MINUTE_IN_HOUR * SECOND_IN_MINUTE);
			msTime = days + "天前";
		} else {
			// Anything older than a week falls back to a calendar date, with the seconds scaled
			// back to milliseconds.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy.M.dd");
			msTime = formatter.format(seconds * 1000);
		}
		return msTime;
	}
	
	public static String getYMDH() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String today = formatter.format(getSystemTime());
		int hour = getHour();
		// From minute 55 on, the hour is rounded up, so at 14:57 the date is followed by -15.
		if (getMinute() >= POINT_LETTER_5) {
			hour = hour + 1;
			today = today + "-" + hour;
		} else {
			today = today + "-" + hour;
		}
		return today;
	}

	public static String stampToDate(String s) {
		String res = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			// A string that matches the pattern is parsed and formatted again; one that fails is
			// read as epoch milliseconds.
			date = simpleDateFormat.parse(s);
		} catch (ParseException e) {
			res = simpleDateFormat.format(Long.valueOf(s));
		}
		if (date != null) {
			res = simpleDateFormat.format(date);
		}
		return res;
	}

	public static String stampToDateShort(String s) {
		String res = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = simpleDateFormat.parse(s);
		} catch (ParseException e) {
			res = simpleDateFormat.format(Long.valueOf(s));
		}
		if (date != null) {
			res = simpleDateFormat.format(date);
		}
		return res;
	}

	public static long getSystemTime() {
		Calendar calendar = Calendar.getInstance();
		return calendar.getTimeInMillis();
	}

	/**
	 * 时间转换 例2012-11-23-18-12-12 转换
	 */
	public String timeStringToLong(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
				Locale.CHINA);
		String times = null;
		try {
			Date date = sdr.parse(time);
			// Keeping the first ten digits of a thirteen-digit millisecond value gives the whole
			// seconds.
			times = String.valueOf(date.getTime()).substring(0, 10);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return times;
	}

	/**
	 * 时间转换 按格式
	 * 
	 * @param time
	 * @param type
	 * @return
	 */
	public static String timeStringToLongByType(String time, String type) {
		SimpleDateFormat sdr = new SimpleDateFormat(type, Locale.CHINA);
		String times = null;
		try {
			Date date = sdr.parse(time);
			times = String.valueOf(date.getTime()).substring(0, 10);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return times;
	}

	/**
	 * 比较大小
	 * 
	 * @param date1
	 * @param date2
	 * @return 0 if equal, 1 if date1 is earlier, 2 if date1 is later
	 */
	@SuppressLint("SimpleDateFormat")
	public static int dateCompared(String date1, String date2) {

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();

		try {
			c1.setTime(df.parse(date1));
			c2.setTime(df.parse(date2));
		} catch (java.text.ParseException e) {
		}
		// The calendars compare by instant, and the sign is mapped to the documented 0, 1 or 2.
		int result = c1.compareTo(c2);
		int flag = 0;
		if (result == 0) {
			flag = 0;
		} else if (result < 0) {
			flag = 1;
		} else {
			flag = 2;
		}

		return flag;
	}

	// 分别获取系统的日期
	public static int getHour() {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(new Date());
		return (gc.get(Calendar.HOUR_OF_DAY));
	}

	public static int getMinute() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(getSystemTime()));
		return calendar.get(Calendar.MINUTE);
	}

	public static boolean isPointPrepareStart() {
		// True from minute 55 through 59, and at minute 0.
		return getMinute() >= POINT_LETTER_5 || getMinute() <= POINT;
	}

	public static boolean isPointStart() {
		return getMinute() >= POINT && getMinute() <= POINT_MORE_5;
	}

	public static boolean isPartStart() {
		return getMinute() >= PART && getMinute() <= PART_MORE_5;
	}

	public static boolean isPartLetter5() {
		// True only at minute 25.
		return getMinute() == PART_LETTER_5;
	}

	public static boolean isPointMore5() {
		return getMinute() > POINT_MORE_5;
	}
}
