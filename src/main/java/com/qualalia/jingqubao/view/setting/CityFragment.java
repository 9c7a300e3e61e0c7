/*
 * Lets the user pick a city from a list loaded from the server and returns it to the calling
 * activity. Once the activity is created, the side bar is linked to the index view, the city list
 * is requested and a text watcher starts filtering. A successful load tags each city with an
 * initial letter from its pinyin, sorts the list and shows it. Typing filters the list by title,
 * and the side bar jumps to a letter's first row. Tapping a city sets RESULT_OK with its name
 * under CITY and finishes.
 */
package com.qualalia.jingqubao.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.request.BaseRequest;
import com.qualalia.jingqubao.model.response.CityResponse;
import com.qualalia.jingqubao.model.ui.City;
import com.qualalia.jingqubao.rest.SettingRest;
import com.qualalia.jingqubao.util.KeyboardUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.util.PinyinComparator;
import com.qualalia.jingqubao.util.PinyinUtils;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.qualalia.jingqubao.view.widget.SideBar;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.http.Header;

public class CityFragment extends BaseFragment implements
		SideBar.onLetterTouchedChangeListener {

	/**
	 * Extra key under which the picked city name is returned in the result intent.
	 */
	public static final String CITY = "city";

	@InjectView(R.id.edit_search) EditText searchEditText;
	@InjectView(R.id.img_search_delete) ImageView deleteImageView;
	@InjectView(R.id.tv_city_cancel) TextView cancelText;
	@InjectView(R.id.lv_city) ListView cityListView;
	@InjectView(R.id.tv_index_dialog) TextView indexTextView;
	@InjectView(R.id.siderbar) SideBar sideBar;
	private CityAdapter cityAdapter = null;
	/**
	 * Full sorted list from the last successful load. It stays null until then, and search returns
	 * an empty list for it.
	 */
	private List<City> cities = null;
	private CityResponse response = null;

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_city;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	/**
	 * The request in getCity runs asynchronously, so the watcher may fire before cities is set.
	 */
	private void initView() {
		sideBar.setTextViewDialog(indexTextView);
		sideBar.setOnLetterTouchedChangeListener(this);
		getCity();
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 0) {
					deleteImageView.setImageDrawable(getDrawable(R.drawable.icon_delete_city));
					deleteImageView.setClickable(true);
					setAdapter(search(charSequence.toString(), cities));
				} else {
					setAdapter(cities);
					deleteImageView.setImageDrawable(null);
					deleteImageView.setClickable(false);
				}
			}

			@Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }
			@Override public void afterTextChanged(Editable editable) { }
		});
	}

	@OnClick(R.id.tv_city_cancel)
	public void onClickCancel() {
		KeyboardUtil.hideSoftInput(getActivity());
		finish();
	}

	@OnClick(R.id.img_search_delete)
	public void onClickSearchDelete() {
		// Setting null text empties the field, which fires onTextChanged with empty text and so
		// restores the full list and hides the delete icon.
		searchEditText.setText(null);
	}

	/**
	 * Returns the cities whose title contains the given text.
	 */
	public List<City> search(String pattern, List<City> citynames) {
		List<City> list = new ArrayList<City>();
		// Before the list has loaded, or when the server had no cities, nothing matches.
		if (citynames == null) {
			return list;
		}
		// Quoting makes the typed text match literally, so "." or "(" are not read as regex
		// syntax. find matches the text anywhere in the title, and case must match.
		Pattern p = Pattern.compile(Pattern.quote(pattern));
		Matcher m;
		for (int i = 0; i < citynames.size(); i++) {
			m = p.matcher(citynames.get(i).getTitle());
			if (m.find()) {
				list.add(citynames.get(i));
			}
		}
		return list;
	}

	private void generateCities() {
		if (cities != null && cities.size() > 0) {
			int size = cities.size();
			for (int index = 0; index < size; index++) {
				try {
					final City city = cities.get(index);
					String content = cities.get(index).getTitle();
					// A title whose pinyin starts with "b" gets "B", and a digit or symbol first
					// gets "#". A conversion error leaves that city's letter unset and the loop
					// goes on.
					String letter = PinyinUtils.getPinyinOfHanyu(content).substring(0, 1).toUpperCase();
					if (letter.matches("[A-Z]")) {
						city.setFirstLetter(letter);
					} else {
						city.setFirstLetter("#");
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			}
			// Sorting in place also orders later search results, since search walks cities in list
			// order.
			Collections.sort(cities, new PinyinComparator());
		}
	}

	/**
	 * SideBar字母触摸监听器
	 * @param letterTouched
	 */
	@Override
	public void onTouchedLetterChange(String letterTouched) {
		// Before the list has loaded, or when the server had no cities, there is nothing to jump to.
		if (cityAdapter == null) {
			return;
		}
		// Only a position other than -1 moves the list. Since the adapter may hold a filtered
		// list, the jump stays within what is shown.
		int position = cityAdapter.getPositionForSection(letterTouched.charAt(0));
		if (position != -1) {
			cityListView.setSelection(position);
		}
	}
	/**
	 * 获取城市列表
	 */
	private void getCity() {
		SettingRest.cityList(new BaseRequest(), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The loading view shown here is hidden in onFinish, which runs after both success
				// and failure.
				showActivityLoadingView();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				hideActivityLoadingView();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				String data = new String(bytes);
				LogUtil.d("http", data);
				if (!TextUtils.isEmpty(data)) {
					response = new Gson().fromJson(data, CityResponse.class);
					if (response.isOK()) {
						// Only a positive count replaces cities; with zero, cities is left as it
						// was and only a toast is shown. An empty body changes nothing and shows
						// no message.
						if (response.getCount() > 0) {
							cities = response.getData();
							generateCities();
							setAdapter(cities);
							searchEditText.setClickable(true);
						} else {
							searchEditText.setClickable(false);
							showToast(R.string.net_data);
						}
					} else {
						showToast(response.getMsg());
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				showToast(R.string.request_failed);
				// INVISIBLE hides the side bar but keeps its space in the layout.
				sideBar.setVisibility(View.INVISIBLE);
			}
		});
	}

	protected void setAdapter(List<City> cities) {
		// A new adapter is built on each call, for the full list or a search result, and the field
		// is updated so that side-bar jumps use the list now shown.
		cityAdapter = new CityAdapter(getActivity(), cities);
		cityListView.setAdapter(cityAdapter);
		cityAdapter.setOnItemClickListener(new CityAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(TextView view, String city) {
				Intent intent = new Intent();
				intent.putExtra(CITY, city);
				// RESULT_OK is the static Activity constant read through the instance; the caller
				// gets the city string from the CITY extra.
				getActivity().setResult(getActivity().RESULT_OK, intent);
				finish();
			}
		});
	}

}
