/*
 * Dialog shown after a location-share group is created: it shows the group's numeric code and
 * offers share and enter buttons, which pass the group info to a listener and close the dialog.
 * showDialog creates it, sets the data and listener, then shows it. The data has to be set before
 * the view is created, because updateView runs only from onViewCreated.
 */
package com.qualalia.jingqubao.view.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Create_Group;
import com.qualalia.jingqubao.util.ViewUtils;

public class LocationCreateGroupDialog extends DialogFragment implements View.OnClickListener {
    private TextView chat_group_id;
    private TextView act_share_group;
    private TextView act_enter_group;

    private Resp_User_Chat_Create_Group mGroupInfo;

    private OnViewActionListener mListener;

    public LocationCreateGroupDialog() {
    }

    public static LocationCreateGroupDialog newInstance() {
        return new LocationCreateGroupDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style; a theme of 0 lets DialogFragment pick the default theme for that style.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_location_share_create, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chat_group_id = ViewUtils.findView(view, R.id.chat_group_id);
        act_share_group = ViewUtils.findView(view, R.id.act_share_group);
        act_enter_group = ViewUtils.findView(view, R.id.act_enter_group);

        act_share_group.setOnClickListener(this);
        act_enter_group.setOnClickListener(this);

        updateView();
    }

    private void updateView() {
        // Without data the code field keeps the text from its layout.
        if (mGroupInfo != null) {
            chat_group_id.setText(String.valueOf(mGroupInfo.code));
        }
    }

    /**
     * Group info and listener live only in fields and not in fragment arguments, so after the
     * system recreates the dialog both are null: no code is shown and clicks reach no listener.
     */
    public void setData(Resp_User_Chat_Create_Group groupInfo) {
        mGroupInfo = groupInfo;
    }

    public static void showDialog(FragmentActivity context, Resp_User_Chat_Create_Group groupInfo, OnViewActionListener listener) {

        LocationCreateGroupDialog dialog = LocationCreateGroupDialog.newInstance();
        dialog.setData(groupInfo);
        dialog.setOnViewActionListener(listener);
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        // The tag names this dialog in the fragment manager; showing twice adds two instances
        // under the same tag.
        dialog.show(ft, "share dialog");
    }

    public void setOnViewActionListener(OnViewActionListener l) {
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_share_group:
                if (mListener != null) {
                    mListener.onShare(mGroupInfo);
                }
                break;
            case R.id.act_enter_group:
                if (mListener != null) {
                    mListener.onEnterChat(mGroupInfo);
                }
                break;
        }

        // Every click closes the dialog, whether or not a listener is set.
        dismiss();
    }

    public interface OnViewActionListener {
        void onShare(Resp_User_Chat_Create_Group groupInfo);

        void onEnterChat(Resp_User_Chat_Create_Group groupInfo);
    }
}
