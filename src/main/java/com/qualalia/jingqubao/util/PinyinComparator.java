/*
 * Orders cities by first letter and puts those whose first letter is "#" after all others, so "A"
 * sorts before "Z" and "Z" before "#".
 */
package com.qualalia.jingqubao.util;

import com.qualalia.jingqubao.model.ui.City;

import java.util.Comparator;

public class PinyinComparator implements Comparator<City> {

	@Override
	public int compare(City city1, City city2) {
		if (city1.getFirstLetter().equals("#"))
			return city2.getFirstLetter().equals("#") ? 0 : 1;
		else {
			if (city2.getFirstLetter().equals("#"))
				return -1;
			return city1.getFirstLetter().compareTo(city2.getFirstLetter());
		}
	}
}
