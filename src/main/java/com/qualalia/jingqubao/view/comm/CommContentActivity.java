/*
 * Puts every subclass layout inside a shared frame, with or without a title bar. It also gives
 * subclasses a WrapHandler, one reusable loading dialog, toasts, and readers for the token,
 * location, destination and user data held by the application's PreferencesManager. setContentView
 * sets the order: it picks the frame from addTitle, calls onTitleLayoutCreated when a title is
 * wanted, adds the subclass view to main_content_layout and then calls onMainContentViewCreated.
 * mUIHandler is built in onCreate with this activity as its callback, so messages posted to it
 * reach handleMessage, and onDestroy calls setValid(false) on it.
 */
package com.qualalia.jingqubao.view.comm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.util.WrapHandler;
import com.qualalia.jingqubao.view.commen.CommenToast;
import com.qualalia.jingqubao.view.widget.loadingview.LoadingDialog;
import com.qualalia.jingqubao.view.widget.loadingview.LoadingViewUtils;

/**
 * activity基类
 */
public class CommContentActivity extends CommActivity implements WrapHandler.HandlerCallback {

    /**
     * Container, present in both frame layouts, that receives the subclass view.
     */
    private ViewGroup main_content_layout;

    protected TextView nav_title;
    protected ImageButton nav_back;
    protected ViewGroup comm_title_bar;

    /**
     * Read only inside setContentView, so a subclass must change it before that call. When it is
     * false there is no title bar, and the title fields stay null.
     */
    protected boolean addTitle = true;

    protected LoadingDialog loadingDialog;

    protected WrapHandler mUIHandler;

    protected PreferencesManager getManager(){
        return MainApplication.getPreferenceManager();
    }

    protected String getToken(){
        return getManager().getToken();
    }

    protected String getSecret(){
        return getManager().getSecret();
    }

    protected CurLocation getLoction() {
        return getManager().getCurLocation();
    }


    /**
     * Returns a double, unlike the String versions in CommFragment.
     */
    protected double getLat(){
        return getLoction().getLatitude();
    }

    protected double getLng(){
        return getLoction().getLongitude();
    }

    protected Destination getDestination() {
        return  getManager().getDestination();
    }

    protected UserInfo getUserInfo() {
        return getManager().getUserInfo();
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created here so it exists before a subclass's onCreate hands it to a controller.
        mUIHandler = new WrapHandler(this);
    }


    /**
     * Hook called from setContentView once the title frame is set. Overrides should call this
     * first, because it binds the views that the title setters use. The default back action
     * finishes the activity.
     */
    protected void onTitleLayoutCreated(){
        comm_title_bar = findView(this, R.id.comm_title_bar);
        nav_back = findView(this, R.id.nav_back);
        nav_title = findView(this, R.id.nav_title);
        setBackAction(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setBackAction(View.OnClickListener listener){
        nav_back.setOnClickListener(listener);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root layout parameters in the XML are dropped. The view
        // gets MATCH_PARENT LinearLayout parameters when it is added below.
        setContentView(this.getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if(addTitle){
            super.setContentView(R.layout.comm_title_content_layout);
            onTitleLayoutCreated();
        }else {
            super.setContentView(R.layout.comm_content_layout);
        }
        main_content_layout = findView(this, R.id.main_content_layout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        main_content_layout.addView(view, lp);
        // By this point the subclass view is attached inside the frame.
        onMainContentViewCreated();
    }


    /**
     * Takes a resource id, such as R.color.transparent, that is passed to setBackgroundResource,
     * not an ARGB value.
     */
    public void setTitleBackgroundColor(int color) {
        comm_title_bar.setBackgroundResource(color);
    }

    public void setLeftIcon(int leftIcon){
        nav_back.setImageResource(leftIcon);
    }


    /**
     * The default ignores every message; subclasses override it to handle replies posted to
     * mUIHandler.
     */
    @Override
    public void handleMessage(Message msg) {
    }

    public void onMainContentViewCreated(){
    }

    /**
     * Creates the dialog on first use and keeps it; later calls only update the message and show
     * the dialog if it is hidden. Skipped while the activity is finishing, and any exception is
     * printed and swallowed.
     */
    public void showLoadingView(String msg) {
        try {
            if (isFinishing()) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = LoadingViewUtils.showLoadingDialog(this, msg,true);
            }
            loadingDialog.setLoadingMsg(msg);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoadingView() {
        try {
            if (isFinishing()) {
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // The dialog object is kept after dismiss, so the next showLoadingView reuses it.
                loadingDialog.performLoading(false);
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitleContent(String title){
        nav_title.setText(title);
    }

    protected void showToast(String msg){
        CommenToast.show(this, msg, Toast.LENGTH_SHORT);
    }

    protected void showToast(int msg){
        CommenToast.show(this, getString(msg), Toast.LENGTH_SHORT);
    }

    /**
     * Being static, this hides CommActivity's helper of the same shape, and calls made in this
     * class and its subclasses bind to this one.
     */
    public static <T> T findView(Activity activity,int resId){
        T v=null;
        try{
            v=(T)activity.findViewById(resId);
        }catch (Exception ex){
            throw new NullPointerException("Not find the view by id:"+resId);
        }
        return v;
    }

    public static <T> T findView(View view,int resId){
        T v=null;
        try{
            v=(T)view.findViewById(resId);
        }catch (Exception ex){
            throw new NullPointerException("Not find the view by id:"+resId);
        }
        return v;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Runs before the base teardown.
        mUIHandler.setValid(false);
        super.onDestroy();
    }


}
