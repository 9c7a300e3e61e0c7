/*
 * Adapter that shows one row per Experience with its text, an optional image and a praise counter,
 * and lets the user praise or unpraise a row. getView reuses row views through a tagged
 * ViewHolder, binds the item and attaches a click listener to the counter. A click with no token
 * or secret sends the user to login. Otherwise the counter's current background picks addPraise or
 * cancelPraise, whose callbacks update both the view and the item so later binds show the new
 * state.
 */
package com.qualalia.jingqubao.view.scenic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.ui.Experience;
import com.qualalia.jingqubao.rest.ScenicRest;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.base.BaseAdapter;
import com.qualalia.jingqubao.view.commen.CommenToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

public class ToursuggestAdaper extends BaseAdapter<Experience>{
	private Activity activity;
	private String token;
	private String secret;
	/**
	 * The context is cast to Activity, so passing any other Context fails with ClassCastException
	 * here; the activity is used for toasts and for starting login. The token and secret stored
	 * here are read once, while the click handler and the requests call getToken and getSecret
	 * again each time.
	 */
	public ToursuggestAdaper(Context context) {
		super(context);
		activity=(Activity)context;
		token=getToken();
		secret=getSecret();
	}
	 @Override
     public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder;
       // A row is inflated and its holder made only when no recycled view comes in. A recycled
       // view brings its holder back through the tag, so the view lookups run once per row view.
       if(convertView == null ){
         convertView = mInflater.inflate(R.layout.item_tour_suggest,null);
         holder = new ViewHolder(convertView);
         convertView.setTag(holder);
       }else{
         holder = (ViewHolder) convertView.getTag();
       }
       convertView.setClickable(false);
       final Experience item = getItem(position);
       holder.content.setText(item.getContent()+"");
       // An empty image name hides the picture and the praise counter together, so only rows with
       // an image can be praised.
       if(!StringUtil.isEmpty(item.getDes_img())){
    	   holder.pic.setVisibility(View.VISIBLE);
    	   holder.praise.setVisibility(View.VISIBLE);
    	   ImageLoader.getInstance().displayImage(ImageUrlUtil.getResortDetailSug(item.getDes_img()), holder.pic, ImageLoaderUtil.resortDetailSuggestOptions);
       }else{
    	   holder.pic.setVisibility(View.GONE);
    	   holder.praise.setVisibility(View.GONE);
       }
       
       // A new listener is set on every bind and replaces the one from the row this view showed
       // before, so a click acts on the item now at this position.
       holder.praise.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Drawable praised = mContext.getResources().getDrawable(R.drawable.icon_praised);
			Drawable background = v.getBackground();
			// Login is checked at click time, so a login made after the adapter was built counts.
			if(StringUtil.isEmpty(getToken())||StringUtil.isEmpty(getSecret())){
				CommenToast.showShot(activity, R.string.no_login_tip);
				activity.startActivity(LoginActivity.newIntent(activity));
			}else if(background != null && praised.getConstantState() != null
					&& praised.getConstantState().equals(background.getConstantState())){
				// drawables loaded from the same resource share their constant state
				cancelPraise(item,(TextView) v);
			}else{
				
				addPraise(item, (TextView) v);
			}
		}
	});
       // This background is the praised state that the click handler reads back, so it must be set
       // on every bind; otherwise a recycled view would keep the previous row's icon.
       if(item.isPraise()){
    	   holder.praise.setBackgroundResource(R.drawable.icon_praised);
       }else{
    	   holder.praise.setBackgroundResource(R.drawable.icon_no_praise);
       }
       // The count is kept on the item as a string, and the praise callbacks parse this shown text
       // back to an integer.
       holder.praise.setText(item.getCount());
       return convertView;
  }
	 /**
	  * On an OK response, marks the view and the item praised and adds one to the count. A non-OK
	  * response shows the server message, and an empty body shows a data error.
	  */
	 private void addPraise(final Experience item, final TextView praiseView){
		 ScenicRest.addPraise(getToken(), getSecret(), item.getId(), new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onFinish() {
					super.onFinish();
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// The body is decoded with the platform default charset before it is parsed as
					// JSON.
					String response = new String(responseBody);
					if(!TextUtils.isEmpty(response)){
						BaseResponse bResponse = new Gson().fromJson(response, BaseResponse.class);
						if(bResponse.isOK()){
							praiseView.setBackgroundResource(R.drawable.icon_praised);
							// The count is parsed back from the view text, so that text must be a
							// plain integer, e.g. "12" becomes "13". The item takes the new state
							// too, so a row bound again shows it.
							int count=Integer.parseInt(praiseView.getText().toString().trim())+1;
							praiseView.setText(count+"");
							item.setPraise(true);
							item.setCount(count+"");
						}else{
							CommenToast.showShot(activity, bResponse.getMsg());
						}
					}else{
						CommenToast.showShot(activity, R.string.data_error);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					CommenToast.showShot(activity, R.string.request_failed);
				}
			});
	 }
	 /**
	  * Mirror of addPraise: on an OK response it restores the unpraised background and subtracts
	  * one from the shown count, on the item as well.
	  */
	 private void cancelPraise(final Experience item,final TextView praiseView){
		 ScenicRest.cancelPraise(getToken(), getSecret(), item.getId(), new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onFinish() {
					super.onFinish();
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String response = new String(responseBody);
					if(!TextUtils.isEmpty(response)){
						BaseResponse bResponse = new Gson().fromJson(response, BaseResponse.class);
						if(bResponse.isOK()){
							praiseView.setBackgroundResource(R.drawable.icon_no_praise);
							// For example, a shown "13" becomes "12", and the item gets the same
							// value and the unpraised state.
							int count=Integer.parseInt(praiseView.getText().toString().trim())-1;
							praiseView.setText(count+"");
							item.setPraise(false);
							item.setCount(count+"");
						}else{
							CommenToast.showShot(activity, bResponse.getMsg());
						}
					}else{
						CommenToast.showShot(activity, R.string.data_error);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					CommenToast.showShot(activity, R.string.request_failed);
				}
			});
	 }
	 /**
	  * Holds the three views of one row; ButterKnife.inject fills its fields from the row view
	  * when the holder is built.
	  */
	 static class ViewHolder{
		 @InjectView(R.id.tv_resortdetail_toursuggest_name) TextView content;
		 @InjectView(R.id.img_resortdetail_toursuggest) ImageView pic;
		 @InjectView(R.id.img_resortdetail_praise) TextView praise;
		 public ViewHolder(View view){
			 ButterKnife.inject(this,view);
		 }
	 }
}
