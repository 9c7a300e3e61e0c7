/*
 * Lets a user write a short post, attach photos from the camera (through a filter screen) or an
 * album screen, and publish it for the area id passed in the Intent. Chosen image paths live in
 * the static Bimp lists, which this screen shares with the screens it opens. The grid adapter
 * shows those lists, camera and filter results add to them, and reflesh empties them when the user
 * leaves. On publish, each queued file is uploaded through QiniuUtil, the returned URLs are
 * gathered into JSON, and one POST sends the text with that JSON. initView must find the views
 * before initData and setListener use them.
 */
package com.qualalia.jingqubao.view.lvtu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.config.Config;
import com.qualalia.jingqubao.util.Bimp;
import com.qualalia.jingqubao.util.FileUtils;
import com.qualalia.jingqubao.util.ImageUtil;
import com.qualalia.jingqubao.util.QiniuUtil;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.imgfilter.ImageFilterActivity;
import com.qualalia.jingqubao.view.lvtu.adapter.SelectImageGridAdapter;
import com.qualalia.jingqubao.view.lvtu.model.ImageListBean;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishedActivity extends LvTuBaseActivity implements View.OnClickListener{
	public static final int VIDEO_RECORD = 1;
	public static final int SHARE_TAG = 2;
	private static final int TAKE_PICTURE = 0;
	private ImageButton backButton ; //返回按钮
	private TextView  activity_selectimg_send ; //图片发布按钮
	private GridView noScrollgridview;
	private SelectImageGridAdapter adapter;
	private String path= "";
	/**
	 * Counts the upload callbacks that have succeeded. publishToQiniu resets it to 1 so it can be
	 * compared with the queue size before it is incremented.
	 */
	private int count = 0;
	private EditText share_content_et;//内容编辑框
	private String areaId;
	private StringBuffer imgpaths;//图片路径
	private StringBuffer imgids; //图片ID
	private int position;
	private String imagepath;
	private int duration;
	private static final String PUBLIC = "1";
	private static final String PRIVACY = "2";
	protected SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}
	
	
	@Override
	public void initView() {
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		// A transparent selector keeps a tapped grid cell from showing the default highlight.
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		noScrollgridview.setVisibility(View.VISIBLE);
		activity_selectimg_send = (TextView) findViewById(R.id.tv_publish);
		backButton = (ImageButton) findViewById(R.id.nav_back);
		share_content_et = (EditText)findViewById(R.id.share_content_et);
	}

	@Override
	public void initData() {
		adapter = new SelectImageGridAdapter(this);
		// Fills the adapter from the current Bimp state before the grid is attached, so images
		// already chosen show at once.
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		areaId = getIntent().getStringExtra("arearid");
		
	}

	@Override
	public int getLayout() {
		return R.layout.activity_selectimg;
	}

	@Override
	public void click(View v) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_publish:
			 closeInput();
			  Log.e("asdfasdf", Bimp.uploadDrr.size()+"");
			  //如果有图片就先传图片
			if(Bimp.uploadDrr.size()>0){
				publishToQiniu();
			}
			
			
			
			break;

		case R.id.nav_back:
			finish();
			break;

		}

	}
//将图片发布到七牛
	private void publishToQiniu() {
		showLoadingView();
		 final List<ImageListBean> beans = new ArrayList<ImageListBean>();
		 count = 1;
		 	// Starts one asynchronous upload per queued path; the callbacks share the beans list
		 	// and the count field.
		 	for (int i = 0; i < Bimp.uploadDrr.size(); i++) {
				new File(Bimp.uploadDrr.get(i));
				
				QiniuUtil.getInstance().productToken();
				Log.e("filepath",Bimp.uploadDrr.get(i));
				QiniuUtil.getInstance().uploadImage(Bimp.uploadDrr.get(i), new QiniuUtil.QiniuUploadUtilsListener() {
					
					@Override
					public void onSucess(String fileUrl) {
						if(mContext != null){
							//就用捆儿拼图
							Log.e("fileUrl", fileUrl);
							ImageListBean bean = new ImageListBean();
							bean.setUrl(fileUrl);
							// Every image is described as 100 by 100, whatever its real size.
							bean.setW(100);
							bean.setH(100);
							beans.add(bean);
							// The post is sent from the success callback whose count equals the
							// queue size. With 3 files, the checks see 1, 2 and 3, so the third
							// success publishes. If any upload fails, count never reaches the size
							// and nothing is posted.
							if(count == Bimp.uploadDrr.size()){
								String attachJson = new Gson().toJson(beans);
								Log.e("妈的你会拼出个什么鬼！！！", attachJson);
								//图片发布
								publish(attachJson);
							}
							count ++;
						}
						
					}
					
					@Override
					public void onProgress(int progress) {
						
					}
					
					@Override
					public void onError(int errorCode, String msg) {
						// An error only hides the loading view; the other uploads keep running.
						hideLoadingView();
					}
				});
			}
	}
	//发布
	private void publish(String images) {
		RequestParams params = new RequestParams();
		
		params.put("area_id", areaId);
		params.put("content", share_content_et.getText().toString());
		// attach carries the JSON array of url, width and height built from the uploaded images.
		params.put("attach", images);
		
		post("https://v2.travelshare.example/index.php?app=api_v2&mod=WeiboStatuses&act=update", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				if(mContext != null){
					try {
						JSONObject  json = new JSONObject(new String(bytes));
						if(json.getString("status").equals("1")){
							// On status "1" the caller gets result code 200 and this screen
							// closes.
							setResult(200);
							showToast("发布成功");
							finish();
						}else{
							// Only one specific failure message sends the user to the login
							// screen; any other failure just hides the loading view.
							if(json.getString("msg").equals("认证失败")){
							    Toast.makeText(PublishedActivity.this, "认证失败,请登陆", Toast.LENGTH_SHORT).show();	
								startActivity(LoginActivity.newIntent(PublishedActivity.this));	
						    }
						}
						
						hideLoadingView();
					} catch (JSONException e) {
						e.printStackTrace();
						hideLoadingView();
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes,Throwable throwable) {
				hideLoadingView();
				showToast("发布失败");
			}
		});
		
	}

	
	
	/**
	 * Bimp's lists and max are static and outlive this screen, so they are emptied here; otherwise
	 * the next post would start with this post's images. The comma buffers are nulled so their
	 * getters return null.
	 */
	private void reflesh(){
		FileUtils.deleteDir();
		Bimp.max = 0;
		Bimp.drr.clear();
		Bimp.uploadDrr.clear();
		imgpaths = null;
		imgids = null;
		share_content_et.setText("");
		
	}
	
	
	/**
	 * Joins the queued paths with commas and drops the trailing one. For ["a","b"] the buffer is
	 * "a,b," and the result is "a,b". An empty or null list gives null.
	 */
	private String getUploadDrrImagePaths(){
		StringBuffer sb = new StringBuffer();
		String path = null;
		if(Bimp.uploadDrr != null && Bimp.uploadDrr.size() > 0){
			int size = Bimp.uploadDrr.size();
			for (int i = 0; i < size; i++) {
				path = Bimp.uploadDrr.get(i);
				sb.append(path + ",");
			}
			path = sb.toString();
			return path.substring(0, path.lastIndexOf(","));
		}else{
			return null;
		}
	}
	
	/**
	 * Same trimming as above, on the imgids buffer; null or empty gives null.
	 */
	private String getImageIds(){
		String ids = null;
		if(imgids != null&&imgids.length()>0){
			ids = imgids.toString();
			return ids.substring(0, ids.lastIndexOf(","));
		}else{
			return null;
		}
	}
	private String getImagePaths(){
		String paths = null;
		if(imgpaths != null&&imgpaths.length()>0){
			paths = imgpaths.toString();
			return paths.substring(0, paths.lastIndexOf(","));
			
		}else{
			return null;
		}
	}
	
	   public  String  getString(String path){
		   // A null path gives an empty string.
		   if(path == null){
			   return "";
		   }
		   int start = path.length()-1;
		   for(;start>0;start++){
			   path.charAt(start);
					   
		   }
		return null;
	   }
	

	
	
	@Override
	public void setListener() {
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,//当adapterview被点击事件
					View view,// 点击的当前view
					int position,//点击的下标
					long id) {//id
				// The cell at index uploadDrr.size(), one past the last queued image, opens the
				// picker popup. Any other cell opens PhotoActivity with its index as the "ID"
				// extra.
				if (position == Bimp.uploadDrr.size()) {		
					closeInput();
					new PopupWindows(PublishedActivity.this, noScrollgridview);
				} else {
					Intent intent = new Intent(PublishedActivity.this,
							PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
		activity_selectimg_send.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}


	/**
	 * A full-screen popup that shows itself from its constructor, anchored at the bottom of the
	 * given view. It offers camera, album and cancel.
	 */
	public class PopupWindows extends PopupWindow {
		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext, View parent) {
			super(mContext);

			View view = View
					.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));
			
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A background drawable is set so that, with outside touch enabled, a tap outside the
			// content closes the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The popup is dismissed after the camera Intent is sent; the photo comes back
					// through onActivityResult with TAKE_PICTURE.
					photo();
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The album screen writes its choices into the Bimp lists, which onRestart
					// picks up when this screen returns.
					Intent intent = new Intent(PublishedActivity.this,
							TestPicActivity.class);
					startActivity(intent);
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	@Override
	protected void onRestart() {
		// Pictures chosen in other screens land in the Bimp lists, so the grid is refreshed when
		// this screen comes back. A filtered photo comes after this, in onActivityResult, which
		// updates the grid itself.
		adapter.update();
		super.onRestart();
	}


	protected static final int LOAD_DATA_FINISH = 0;
	protected static final int LOAD_DATA_ERROR = 1;//加载数据出错
	protected static final int PUBLISHED_ERROR = 2;//发表出错
	protected static final int PUBLISHED_FINISH = 3;//发表完成
	protected static final int PUBLISH_TO_QINIU_FINISH = 4;//发布到七牛完成
	
	
	
	/**
	 * Grabs a frame from the video and saves it under the video path with "mp4" replaced by "jpg".
	 * Argument and runtime errors are only printed, and the retriever is released in finally on
	 * every path.
	 */
	public void getVideoThumbnail(String filePath) { 
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		try {
			media.setDataSource(filePath);
			Bitmap bitmap= media.getFrameAtTime();
			String picName = filePath.replace("mp4", "jpg");
			FileUtils.saveVideoThumbnail(bitmap,picName);
		} catch (IllegalArgumentException e) { 
			e.printStackTrace();
		} catch (RuntimeException e) { 
			e.printStackTrace(); 
		} finally { 
			try {
				media.release();
			} catch (Exception e) { // API 29+ release() also throws IOException
				e.printStackTrace(); 
			} 
		} 
		
	} 


	/**
	 * 拍照
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// mkdir creates only the last folder level, so the parent of SDCAMERAPATH must already
		// exist.
		File dir = new File(FileUtils.SDCAMERAPATH);
		if(!dir.exists()){
			dir.mkdir();
		}
		File file = new File(dir , "yeb" + System.currentTimeMillis() + ".jpg");
		Uri u = Uri.fromFile(file);
		// The output path is kept in a field because the camera writes to EXTRA_OUTPUT.
		// onActivityResult reads this field to find the photo.
		path = file.getPath();
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// A photo goes on to the filter only while fewer than Config.PUBLISH_IMG_MAX_NUM paths
			// are held.
			if (Bimp.drr.size() < Config.PUBLISH_IMG_MAX_NUM && resultCode == RESULT_OK) {
				Intent intent = new Intent(mContext, ImageFilterActivity.class);
				intent.putExtra("file_path", ImageUtil.matrix(path));
				// Request code 300 is matched by the case below, which receives the filtered file.
				startActivityForResult(intent, 300);// 照片滤镜
			}
			break;
		case 300:
			if (data != null) {
				// The filter screen returns its result under "filepath"; that path is appended to
				// drr and shown in the grid.
				String path = data.getStringExtra("filepath");
				Bimp.drr.add(path);
				adapter.update();
			}
			break;
		}
	}
	

	@Override
	public void onBackPressed() {
		// The shared Bimp state is cleared before the screen closes. onDestroy clears it again,
		// which leaves the lists empty as before.
		reflesh();
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// Clearing here also covers exits that do not pass through onBackPressed, such as finish()
		// after a successful post.
		reflesh();
		super.onDestroy();
		
	}

}
