/*
 * City list response: the common BaseResponse fields plus a City list, read-only through getData.
 */
package com.qualalia.jingqubao.model.response;

import com.qualalia.jingqubao.model.ui.City;

import java.util.List;

/**
 * data holds the City list; the other fields come from BaseResponse.
 */
public class CityResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private List<City> data;

	public List<City> getData() {
		return data;
	}

}
