/*
 * Resort search screen. The text watcher sets the label beside the search field to "cancel" or
 * "search" and shows or hides a clear icon. Tapping the label either closes the screen or sends
 * the trimmed keyword, with the token, secret and location, to ScenicRest. A successful JSON reply
 * is parsed with Gson and shown in the ListView, and tapping a row opens ResortDetailActivity. The
 * view fields are filled by injection before initView runs from onActivityCreated. The attractions
 * list is shared by the search callback, the clear handler and setAdapter.
 */
package com.qualalia.jingqubao.view.scenic;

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
import com.qualalia.jingqubao.model.response.SearchResortResponse;
import com.qualalia.jingqubao.model.ui.Scenic;
import com.qualalia.jingqubao.rest.ScenicRest;
import com.qualalia.jingqubao.util.KeyboardUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class SearchResortFragment extends BaseFragment {
    @InjectView(R.id.edit_search)
    EditText searchEditText;
    @InjectView(R.id.img_search_delete)
    ImageView deleteImageView;
    @InjectView(R.id.tv_city_cancel)
    TextView cancelText;
    @InjectView(R.id.lv_search_resort)
    ListView resortListView;

    /**
     * Holds the last parsed reply, and is replaced on each successful non-empty response.
     */
    private SearchResortResponse response;
    /**
     * Stays null until a search returns a positive count. onClickSearchDelete checks for that
     * null.
     */
    private List<Scenic> attractions;
    private SearchResortAdaper adaper;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_search_nearby_resort;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    private void initView() {
        searchEditText.setHint(getString(R.string.hint_search_resort));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label text set here is the state that onClickCancel reads later, so these
                // two strings decide whether a tap searches or closes the screen.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    cancelText.setText(getString(R.string.search));
                    deleteImageView.setImageDrawable(getDrawable(R.drawable.icon_delete_city));
                    deleteImageView.setClickable(true);
                } else {
                    cancelText.setText(getString(R.string.cancel));
                    deleteImageView.setImageDrawable(null);
                    // The clear icon is clickable only while the field has text. After clearing,
                    // it stays blank and inert until the user types again.
                    deleteImageView.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.tv_city_cancel)
    public void onClickCancel() {
        String text = cancelText.getText().toString().trim();
        String keyStr = searchEditText.getText().toString().trim();

        // The label is compared against the same localized strings the watcher sets. Any other
        // label text makes a tap do nothing.
        if (getString(R.string.cancel).equals(text)) {
            KeyboardUtil.hideSoftInput(getActivity());
            finish();
        } else if (getString(R.string.search).equals(text)) {
            KeyboardUtil.hideSoftInput(getActivity());
            getCityAttractions(keyStr);
        }
    }

    @OnClick(R.id.img_search_delete)
    public void onClickSearchDelete() {
        // Setting the text to null fires the watcher, which switches the label back to cancel and
        // hides the clear icon.
        searchEditText.setText(null);
        // No results are loaded before the first successful search
        if (attractions != null) {
            // The shared list is emptied in place, and setAdapter then builds a new, empty adapter
            // from it.
            attractions.clear();
            setAdapter(attractions);
        }
    }

    private void getCityAttractions(String key) {
        // onStart and onFinish bracket the request with the activity's loading view, so it is
        // hidden after both success and failure.
        ScenicRest.searchScenicByKey(getToken(), getSecret(), getLng(), getLat(),
                key, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showActivityLoadingView();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideActivityLoadingView();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body is decoded with the platform default charset before being
                        // logged and parsed.
                        String data = new String(responseBody);
                        LogUtil.d("http", data);
                        // An empty body produces no toast and no list change, and only the loading
                        // view is dismissed.
                        if (!TextUtils.isEmpty(data)) {
                            response = new Gson().fromJson(data, SearchResortResponse.class);
                            if (response.isOK()) {
                                // With a count of zero, the previous attractions stay as they are
                                // and only a toast is shown. With a positive count, the list is
                                // replaced by the nested data of the reply.
                                if (response.getCount() > 0) {
                                    attractions = response.getData().getData();
                                    setAdapter(attractions);
                                    searchEditText.setClickable(true);
                                } else {
                                    searchEditText.setClickable(false);
                                    showToast(R.string.net_data);
                                }
                            } else {
                                // When the reply is not OK, its own message text is shown as the
                                // toast.
                                showToast(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        showToast(R.string.request_failed);
                    }
                });
    }

    /**
     * Each call builds a new adapter filled from the attractions field, not from the list
     * parameter. Both callers pass that same field.
     */
    protected void setAdapter(List<Scenic> list) {
        adaper = new SearchResortAdaper(getActivity());
        adaper.addAllData(attractions);
        resortListView.setAdapter(adaper);
        adaper.setOnItemClickListener(new SearchResortAdaper.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Scenic entity) {
            	// The id sent to the detail screen is getId() as a string, unless
            	// StringUtil.isEmpty reports it empty, in which case scenic_id is used instead.
            	// The region name goes along as the second value.
            	startActivity(ResortDetailActivity.newIntent(
            			SearchResortFragment.this.getActivity(),
            			StringUtil.isEmpty(entity.getId()+"")?entity.getScenic_id()+"":entity.getId()+"",
            			entity.getScenic_region_name()));

            }
        });
    }
}
