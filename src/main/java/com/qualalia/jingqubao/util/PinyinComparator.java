package com.qualalia.jingqubao.util;

import com.qualalia.jingqubao.model.ui.City;

import java.util.Comparator;

public class PinyinComparator implements Comparator<City> {

	@Override
	public int compare(City cta1, City cta2) {
		// Entries whose first letter is "#" sort after all others. The rest sort by first letter
		// only.
		if (cta1.getFirstLetter().equals("#"))
			return cta2.getFirstLetter().equals("#") ? 0 : 1;
		else {
			if (cta2.getFirstLetter().equals("#"))
				return -1;
			return cta1.getFirstLetter().compareTo(cta2.getFirstLetter());
		}
	}
}
