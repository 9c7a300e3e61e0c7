/*
 * Fragment counterpart of CommContentActivity: every view it creates is the title frame with the
 * subclass layout placed inside. onAttach records the host activity and creates mUIHandler with
 * this fragment as its callback. onCreateView inflates the frame, binds the title and adds the
 * layout id from onContentLayout when that id is positive, and onViewCreated then passes the root
 * view to onContentViewCreated. The loading dialog and onDestroy follow the activity version, with
 * the finishing check made on the host activity.
 */
package com.qualalia.jingqubao.view.comm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.util.WrapHandler;
import com.qualalia.jingqubao.view.widget.loadingview.LoadingDialog;
import com.qualalia.jingqubao.view.widget.loadingview.LoadingViewUtils;

/**
 * fragment基类
 */
public class CommContentFragment extends CommFragment implements WrapHandler.HandlerCallback {

    private ViewGroup main_content_layout;

    protected TextView nav_title;
    /**
     * Held as a plain View, so any element with that id works.
     */
    protected View nav_back;
    protected ViewGroup comm_title_bar;


    protected LoadingDialog loadingDialog;

    protected WrapHandler mUIHandler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mActivity = activity;
        // A new handler on every attach, replacing any earlier one.
        mUIHandler = new WrapHandler(this);
    }


    /**
     * Binds the back button and title from the inflated root. The back action finishes the whole
     * host activity rather than removing only this fragment.
     */
    protected void onTitleLayoutCreated(View view){
        nav_back = findView(view, R.id.nav_back);
        nav_title = findView(view, R.id.nav_title);
        setBackAction(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    protected void setBackAction(View.OnClickListener listener){
        nav_back.setOnClickListener(listener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Always the titled frame; showTitle can hide the bar afterwards.
        View rootView = inflater.inflate(R.layout.comm_title_content_layout, null);
        main_content_layout = findView(rootView, R.id.main_content_layout);
        // Bound before onTitleLayoutCreated, so overrides can already use comm_title_bar.
        comm_title_bar = findView(rootView, R.id.comm_title_bar);
        onTitleLayoutCreated(rootView);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // onContentLayout is called twice, so it must return the same id both times. The default 0
        // leaves the frame empty.
        if (onContentLayout() > 0) {
            // Inflated with no parent, so the XML root's layout parameters are replaced by the
            // MATCH_PARENT ones above.
            final View view = inflater.inflate(onContentLayout(), null);
            main_content_layout.addView(view, lp);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view is the root frame, so subclasses find their content views inside it.
        onContentViewCreated(view);
    }

    public void showTitle(boolean show){
        // GONE also frees the space the bar took.
        comm_title_bar.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    public void setTitleContent(String title){
        nav_title.setText(title);
    }

    protected int onContentLayout() {
        return 0;
    }

    protected void onContentViewCreated(View view) {
    }


    @Override
    public void handleMessage(Message msg) {
    }

    public void showLoadingView(String msg) {
        try {
            // When mActivity is null the finishing check is skipped and the dialog is built from
            // mContext.
            if (mActivity != null && mActivity.isFinishing()) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = LoadingViewUtils.showLoadingDialog(mContext, msg,true);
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
            if (mActivity != null && mActivity.isFinishing()) {
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.performLoading(false);
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mUIHandler.setValid(false);
        super.onDestroy();
    }


}
