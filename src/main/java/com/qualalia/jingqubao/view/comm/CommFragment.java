/*
 * Base support Fragment that stores its host activity as both mContext and mActivity in onAttach.
 * It gives subclasses token, location, destination and user readers from the application's
 * PreferencesManager, a findView helper and short toasts. Helpers that use mActivity or mContext
 * depend on onAttach having run.
 */
package com.qualalia.jingqubao.view.comm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.view.commen.CommenToast;

/**
 * fragment基类
 */
public class CommFragment extends Fragment {

    protected Context mContext;

    protected Activity mActivity;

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
     * Coordinates come back as strings built by concatenation, so latitude 30.25 gives "30.25";
     * CommContentActivity returns doubles instead.
     */
    protected String getLat(){
        return "" + getLoction().getLatitude();
    }

    protected String getLng(){
        return "" + getLoction().getLongitude();
    }

    protected Destination getDestination() {
        return  getManager().getDestination();
    }

    protected UserInfo getUserInfo() {
        return getManager().getUserInfo();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mActivity = activity;
    }

    /**
     * Same lookup as in CommActivity: the cast to T is unchecked, and any exception from
     * findViewById is rethrown as a NullPointerException naming the id.
     */
    public static <T> T findView(View view,int resId){
        T v=null;
        try{
            v=(T)view.findViewById(resId);
        }catch (Exception ex){
            throw new NullPointerException("Not find the view by id:"+resId);
        }
        return v;
    }


    /**
     * Uses mActivity, so it only works once the fragment is attached.
     */
    protected void showToast(String msg){
        CommenToast.show(mActivity, msg, Toast.LENGTH_SHORT);
    }

    protected void showToast(int msg){
        CommenToast.show(mActivity, getString(msg), Toast.LENGTH_SHORT);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
