/*
 * Map screen that hosts a single ResortMapFragment and hands it the launching intent's extras. One
 * factory builds a plain map intent with chat mode false. The other adds a serializable
 * location-share chat group and sets chat mode to true. The back key is passed to the fragment,
 * whose result decides whether the event is consumed.
 */
package com.qualalia.jingqubao.view.map.jingqubao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.qualalia.jingqubao.entity.LocationShareChatGroup;
import com.qualalia.jingqubao.view.base.BaseFragmentActivity;

/**
 * 地图界面
 */
public class ResortMapActivity extends BaseFragmentActivity {

    public static final String KEY_DATA_CHAT_GROUP = "chat_group";
    public static final String KEY_DATA_CHAT_MODE = "chat_mode";

    /**
     * The scenic id is stored under the literal key "scenic_id", which has no constant, so any
     * reader must use the same string.
     */
    public static Intent newIntent(Context context, String scenic_id) {
        Intent intent = new Intent(context, ResortMapActivity.class);
        Bundle data = new Bundle();
        data.putString("scenic_id", scenic_id);
        data.putBoolean(KEY_DATA_CHAT_MODE, false);
        intent.putExtras(data);
        return intent;
    }

    public static Intent newIntent(Context context, String scenic_id, LocationShareChatGroup locationShareChatGroup) {
        Intent intent = new Intent(context, ResortMapActivity.class);
        Bundle data = new Bundle();
        data.putString("scenic_id", scenic_id);
        // putSerializable requires LocationShareChatGroup to be Serializable, and the group is
        // copied into the bundle rather than shared by reference.
        data.putSerializable(KEY_DATA_CHAT_GROUP, locationShareChatGroup);
        data.putBoolean(KEY_DATA_CHAT_MODE, true);
        intent.putExtras(data);
        return intent;
    }

    private ResortMapFragment mapFragment;

    @Override
    protected Fragment onCreateFragment() {
        // The whole extras bundle becomes the fragment's arguments. The instance is kept so the
        // back key can be routed to it.
        mapFragment = ResortMapFragment.newInstance(getIntent().getExtras());
        return mapFragment;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the fragment only after it has been created. Before that, mapFragment is
        // null and the default handling applies.
        if (KeyEvent.KEYCODE_BACK == keyCode && mapFragment != null)
            return mapFragment.onBackPressed();
        else
            return super.onKeyDown(keyCode, event);
    }
}
