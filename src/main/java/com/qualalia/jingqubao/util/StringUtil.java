/*
 * Static helpers for checking input strings and formatting numbers; every rounding method goes
 * through BigDecimal with half-up rounding.
 */
package com.qualalia.jingqubao.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * True for null, for "" and for the literal text "null", so a serialized null counts as empty.
	 */
	public static boolean isEmpty(String s) {
		// 得判断一下空串
		if (s == null || s.equals("null") || s.equals(null) || s.equals("")
				|| s.length() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 对正则表达式测试, 以验证某个电话号码, 验证手机号码的正确性
	 * 
	 * @param phoneNum
	 * @return
	 */
	public static boolean isPhoneNum(String phoneNum) {
		// Matches exactly eleven digits that start with 1, for example "13812345678"; a null
		// argument makes matcher throw.
		String check = "^1[3|4|5|7|8][0-9]\\d{8}$";

		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(phoneNum);
		return matcher.matches();
	}

	/**
	 * 将数字型字串格式化并保留小数点后两位
	 * 
	 * @param str
	 * @return
	 */
	public static String subStringBehindDotTwo(String str) {
		double value = Double.parseDouble(str);
		// For example "3.14159" gives "3.14" and "2" gives "2.00", because toString keeps the
		// scale; non-numeric input throws NumberFormatException.
		BigDecimal bg = new BigDecimal(value).setScale(2,
				BigDecimal.ROUND_HALF_UP);

		return bg.toString();
	}

	/**
	 * 将数字型字串格式化并保留小数点后六位
	 * 
	 * @param str
	 * @return
	 */
	public static String subStringDotSix(String str) {
		double value = Double.parseDouble(str);
		BigDecimal bg = new BigDecimal(value).setScale(6,
				BigDecimal.ROUND_HALF_UP);

		return bg.toString();
	}

	/**
	 * 四技五入，保留6个小数位
	 * 
	 * @param value
	 * @return
	 */
	public static Double getDoubleDotSix(Double value) {
		BigDecimal bg = new BigDecimal(value.doubleValue()).setScale(6,
				BigDecimal.ROUND_HALF_UP);
		return bg.doubleValue();
	}

	/**
	 * 四技五入，去除小数位
	 * 
	 * @param value
	 * @return
	 */
	public static Double getDoubleNoDot(Double value) {
		// Half up rounds away from zero on a tie, so 2.5 becomes 3.0 and -2.5 becomes -3.0.
		BigDecimal bg = new BigDecimal(value.doubleValue()).setScale(0,
				BigDecimal.ROUND_HALF_UP);
		return bg.doubleValue();
	}

	/**
	 * 将String[]转成逗号分割的String
	 * 
	 * @param sArray
	 * @return
	 */
	public static String stringArrayToString(String[] sArray) {
		String str = "";

		// An empty array gives "", and {"a","b","c"} gives "a,b,c" with no trailing comma.
		int length = sArray.length;
		if (length > 0) {

			for (int i = 0; i < length - 1; i++) {
				str += sArray[i] + ",";
			}

			str += sArray[length - 1];
		}

		return str;
	}
}
