/*
 * Renders one travel-feed post as a vertical layout: avatar, nickname, relative publish time,
 * text, an image grid, a row of liker avatars and a few comment lines. The constructor inflates
 * the layout and then runs initView, initData and initListener in that order, so the child views
 * exist before screen metrics are read and the grid click listener is attached. setData fills the
 * views from a Data object, and setCallback must be called before the like button is tapped,
 * because its click goes to the stored callback. The imageUrls field, rebuilt by toStringList, is
 * what a grid tap hands to the image pager.
 */
package com.qualalia.jingqubao.view.lvtu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.lvtu.ImagePagerActivity;
import com.qualalia.jingqubao.view.lvtu.adapter.LvTuGvImageAdapter;
import com.qualalia.jingqubao.view.lvtu.adapter.LvTuListAdapter;
import com.qualalia.jingqubao.view.lvtu.model.CommentBean;
import com.qualalia.jingqubao.view.lvtu.model.Data;
import com.qualalia.jingqubao.view.lvtu.model.ImageListBean;
import com.qualalia.jingqubao.view.lvtu.model.ZanBean;
import com.qualalia.jingqubao.view.widget.shapeimage.PorterShapeImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class LvTuListItemViewTop extends LinearLayout {

	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private PorterShapeImageView avatar;
	private TextView zancount;
	private TextView nickName;
	private TextView time;
	private TextView content;
	private GridView gridView;
	private ImageButton zan;
	private LinearLayout zanList,zanListAll;
	private LinearLayout commentList;
	private LinearLayout commentListAll;
	private List<String> imageUrls;
	private DisplayMetrics dm;
	private int width;
	private int height;
	private LvTuListAdapter.ZanCallBack zanCallback;
	private Data data;
	private List<ZanBean> zanBeans;
	private List<CommentBean> commentBeans;
	private boolean isZan;

	public LvTuListItemViewTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_resort_detail_hot_spot) //
		.showImageOnFail(R.drawable.default_resort_detail_hot_spot) //
		.showImageOnLoading(R.drawable.default_resort_detail_hot_spot) //
		.cacheInMemory(true) //
		.cacheOnDisk(true) //
		.displayer(new RoundedBitmapDisplayer(200))//
		.build();
		LayoutInflater.from(context).inflate(R.layout.view_lvtulistitem, this);
		initView();
		initData();
		initListener();
	}

	/**
	 * 初始化事件
	 */
	public void initListener(){
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//打开图片浏览
				Intent intent = new Intent(context, ImagePagerActivity.class);
				// Sends the URL list built by toStringList during setData, plus the tapped cell
				// index, so the pager opens on that image.
				intent.putExtra("imageUrls",imageUrls.toArray(new String[imageUrls.size()]));
				intent.putExtra("position", position);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	public void initData(){
		zanBeans=new ArrayList<>();
		commentBeans=new ArrayList<>();
		dm= new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// One grid cell edge is a third of the screen width minus 100 pixels; for example, 1080 px
		// wide gives (1080-100)/3 = 326.
		width=(dm.widthPixels-100)/3;
		height=(dm.heightPixels-100)/3;
	}

	/**
	 * 初始哈控件
	 */
	public void initView() {
		avatar=(PorterShapeImageView) findViewById(R.id.lvtu_list_pic);
		zancount=(TextView) findViewById(R.id.zancount);
		nickName=(TextView) findViewById(R.id.lvtu_list_nickname);
		time=(TextView) findViewById(R.id.lvtu_list_time);
		content=(TextView) findViewById(R.id.lvtu_list_content);
		gridView=(GridView) findViewById(R.id.lvtu_list_pic_gv);
		zan=(ImageButton) findViewById(R.id.lvtu_list_zan);
		zanList=(LinearLayout) findViewById(R.id.lvtu_list_item_zanlist);
		zanListAll=(LinearLayout) findViewById(R.id.lvtu_list_item_zanlist_all);
		commentList=(LinearLayout) findViewById(R.id.lvtu_list_item_commentlist);
		commentListAll=(LinearLayout) findViewById(R.id.lvtu_list_item_commentlist_all);
	}

	/**
	 * 给控件填充数据
	 * @param data
	 * @param position
	 */
	public void setData(final Data data, final int position) {
		this.data=data;
		// Only an is_digg value of 1 counts as liked; any other value shows the not-liked icon.
		if(data.getIs_digg()==1){
			isZan=true;
		}else{
			isZan=false;
		}
		if( data.getAttach()!=null&&data.getAttach().size()>0){
			// Builds the URL list that a grid tap passes to the image pager.
			toStringList(data.getAttach());
		}
		//头像
		if(data.getUser()!=null){
			imageLoader.displayImage(data.getUser().getPhoto(),avatar,ImageLoaderUtil.avatarOptions );
		}
		//昵称
		nickName.setText(data.getUser()!=null ? data.getUser().getUname() : "");
		//发表时间
		time.setText("发布于"+getPublishTime(Long.parseLong(data.getPublish_time())));
		//游记信息
		if(StringUtil.isEmpty(data.getFeed_content())){
			content.setVisibility(View.GONE);
		}else{
			content.setVisibility(View.VISIBLE);
			content.setText(data.getFeed_content());
		}
		if(isZan){
			zan.setBackgroundResource(R.drawable.icon_lvtu_list_yizan);
		}else{
			zan.setBackgroundResource(R.drawable.icon_lvtu_list_zan);
		}
		zan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isZan and the button are passed so the callback can update the icon; the values
				// come from the latest setData call on this reused view.
				zanCallback.zanCallback(data,isZan,zan,position);
			}
		});
		//游记图片
		if(data.getAttach()!=null&&!data.getAttach().equals("")){
			List<ImageListBean> imageUrls=data.getAttach();
			Log.e("imageurls.size", ""+imageUrls.size());
			if(imageUrls.size()>0){
				gridView.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params=gridView.getLayoutParams();
				// The grid spans the screen width minus 80 pixels.
				params.width=dm.widthPixels-80;
				// Rows hold three images: 1-3 images take one row, 4-6 take two rows plus 10 px
				// spacing, 7 or more take three rows plus 20 px. With a cell of 326, five images
				// give 2*326+10 = 662.
				if(imageUrls.size()<4){
					params.height=width;
				}else if(imageUrls.size()<7){
					params.height=2*width+10;
				}else{
					params.height=3*width+20;
				}
				gridView.setLayoutParams(params);
				LvTuGvImageAdapter adapter= new LvTuGvImageAdapter(context, imageLoader, imageUrls);
				gridView.setAdapter(adapter);
			}else{
				gridView.setVisibility(View.GONE);
			}
		}else{
			gridView.setVisibility(View.GONE);
		}
		//点赞列表
		if(data.getDiggs()!=null&&data.getDiggs().size()>0){
			zanListAll.setVisibility(View.VISIBLE);
			// Clears avatars left from an earlier bind before adding this post's likers.
			zanList.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(33,33);
			params.setMargins(0, 0, 5, 0);
			List<ZanBean> zanBeans=data.getDiggs();
			for(int i=0;i<data.getDiggs().size();i++){
				ZanBean zan=zanBeans.get(i);
				ImageView headPic= new ImageView(context);
				headPic.setLayoutParams(params);
				// Each liker photo URL gets a 132x132 size suffix from ImageUrlUtil and is shown
				// at 33x33 px with a 5 px right margin.
				imageLoader.displayImage(zan.getUser().getPhoto()+ImageUrlUtil.getImgSplicePath(132, 132),headPic);
				zanList.addView(headPic);
			}
		}else{
			zanListAll.setVisibility(View.GONE);
		}
		if(data.getComments()!=null&&data.getComments().size()>0){
			commentListAll.setVisibility(View.VISIBLE);
			commentList.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0,10);
			int rowCount=0;
			// Caps the block at five rows when there are more than four comments.
			if(data.getComments().size()>4){
				rowCount=5;
			}else{
				rowCount=data.getComments().size();
			}
			for(int j=0;j<rowCount;j++){
				// The last row is the "view all N comments" link, which takes a comment's place.
				// Three comments show two comment lines and the link, six show four lines and the
				// link, and one comment shows only the link.
				if(j==rowCount-1){
					TextView tv = new TextView(context);
					tv.setLayoutParams(params);
					tv.setText("查看全部"+data.getComments().size()+"条评论");
					tv.setTextSize(11);
					tv.setTextColor(Color.parseColor("#b7c5c3"));
					tv.setClickable(true);
					tv.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// Opens the full comment list with the poster's uid and the feed id as
							// a string, using request code 1 so the hosting activity can handle
							// the result.
							Intent intent= new Intent(context,CommentListActivity.class);
							intent.putExtra("userid",data.getUid());
							intent.putExtra("id", data.getFeed_id()+"");
							((Activity)context).startActivityForResult(intent, 1);
						}
					});
					commentList.addView(tv);
					break;
				}
				CommentBean comment=data.getComments().get(j);
				// Each row shows the commenter's name, a full-width colon, and the comment text.
				String commentContent=comment.getUser_info().getUname()+"："+comment.getContent();
				TextView tv= new TextView(context);
				tv.setLayoutParams(params);
				tv.setText(commentContent);
				tv.setTextSize(11);
				tv.setTextColor(Color.parseColor("#b7c5c3"));
				commentList.addView(tv);
			}
		}else{
			commentListAll.setVisibility(View.GONE);
		}
	}

	/**
	 * 解析图片列表
	 * @param imageBeans
	 */
	private void toStringList(List<ImageListBean> imageBeans) {
		// Replaces the field with a new list of each bean's url, kept in the same order.
		imageUrls= new ArrayList<String>();
		for(int i=0;i<imageBeans.size();i++){
			imageUrls.add(imageBeans.get(i).getUrl());
		}
	}

	/**
	 * time is in seconds since the epoch, matching currentTimeMillis()/1000. Under a minute gives
	 * "刚刚", under 60 minutes gives minutes, under 1440 minutes gives hours, and anything longer
	 * gives days. For example, 7500 s elapsed is 125 minutes, so it shows 7500/3600 = 2 hours. A
	 * future time makes elapsed negative and also shows "刚刚".
	 */
	private String getPublishTime(long time) {
		String showTime;
		Long currentTime=System.currentTimeMillis()/1000;
		Long elapsed=currentTime-time;
		long minutes=elapsed/60;
		if(minutes<1){//刚刚
			showTime="刚刚";
		}else if(minutes<60){//1小时内
			showTime=elapsed/60+"分钟前";
		}else if(minutes<1440){//1天内
			showTime=elapsed/60/60+"小时前";
		}else{//一天外
			showTime=elapsed/60/60/24+"天前";
		}
		return showTime;
	}

	/**
	 * Stores the like handler that the button set up in setData calls when tapped.
	 */
	public void setCallback(LvTuListAdapter.ZanCallBack callback) {
		this.zanCallback=callback;
	}
}
