/*
 * Renders system messages as list rows. Each row shows a time, the body text with a clickable link
 * appended, and an image for link-type messages. getView reuses a row's ViewHolder through the
 * view tag and picks the link text by message type. It wraps that text in a LinkSpan carrying the
 * type and link, and LinkMovementMethod lets the span respond to taps. Rows report themselves as
 * disabled, so the list does not handle row clicks.
 */
package com.qualalia.jingqubao.view.setting;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.SystemMessage;
import com.qualalia.jingqubao.model.ui.SystemMessageType;
import com.qualalia.jingqubao.view.base.BaseAdapter;
import com.qualalia.jingqubao.view.widget.LinkSpan;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SystemMessageAdapter extends BaseAdapter<SystemMessage>{
	
	private Context context;
	
	private Activity activity;

	private LayoutInflater inflater;
	
	private List<SystemMessage> list;

	public SystemMessageAdapter(Context context, Activity activity) {
		super(context);
		this.activity = activity;
	}

	public SystemMessageAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public SystemMessageAdapter(Context context, List<SystemMessage> sysmessages) {
		super(context);
		this.list = sysmessages;
		inflater = LayoutInflater.from(context);
		
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Returning false for every position, together with areAllItemsEnabled, keeps rows from being
	 * selectable or clickable as list items.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	

	static class ViewHolder {
		@InjectView(R.id.tv_msg_content)
		TextView content;
		@InjectView(R.id.tv_msg_go)
		TextView linkGo;
		@InjectView(R.id.img_msg)
		ImageView messagePic;
		@InjectView(R.id.tv_msg_time)
		TextView time;
		
		public ViewHolder(View view){
			ButterKnife.inject(this,view);
		}
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SystemMessage item = getItem(position);
		ViewHolder holder;
		// A null convertView means a new row, so it is inflated and its holder stored as the tag.
		// A recycled row gets its holder back from the tag and skips the view lookups.
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.item_msg, null);
			 holder = new ViewHolder(convertView);
			 convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		 holder.time.setText(item.getStrctime());
		 String goText;
		// LINK messages show and load their image and use their own link text. Any other type
		// hides the image and uses the feedback label. Both get a trailing ">".
		if(item.getType()==SystemMessageType.LINK.getValue()){
			holder.messagePic.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.getUrls(), holder.messagePic);
		 goText = item.getAtext()+">";  
		}else{
			 holder.messagePic.setVisibility(View.GONE);
			 goText = context.getResources().getString(R.string.message_feedback)+">";
		}
		 
		 // The span covers the whole link text; for a 12-character goText it spans 0 to 12, so a
		 // tap anywhere on it reaches the LinkSpan.
		 SpannableString goSpan = new SpannableString(goText);
		 ClickableSpan clickSpan = new LinkSpan(goText, this.context.getString(R.color.blue_navigation), item.getType(), item.getAlink(),context);
		 goSpan.setSpan(clickSpan, 0, goText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	     holder.content.setMovementMethod(LinkMovementMethod.getInstance());
	     // setText replaces the recycled row's old body before append adds the span, so each bind
	     // starts from the current message only.
	     holder.content.setText(item.getBody());
		 holder.content.append(goSpan);
		return convertView;
	}

}
