/*
 * Converts Chinese text to lowercase, toneless pinyin with pinyin4j, one character at a time, with
 * no separators between syllables.
 */
package com.qualalia.jingqubao.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinyinUtils {

	/**
	 * 每个汉字取第一个读音（小写、不带声调）连在一起，不是汉字的字符原样保留，如"杭州"为"hangzhou"
	 */
	public static String getPinyinOfHanyu(String hanyu) throws BadHanyuPinyinOutputFormatCombination {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder pinyin = new StringBuilder();
		for (char c : hanyu.toCharArray()) {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			// Polyphonic characters always take readings[0], so context is ignored; characters
			// with no reading, such as Latin letters, are kept, so "A杭" gives "Ahang".
			if (readings != null && readings.length > 0) {
				pinyin.append(readings[0]);
			} else {
				pinyin.append(c);
			}
		}
		return pinyin.toString();
	}
}
