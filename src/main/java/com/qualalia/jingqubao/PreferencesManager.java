/*
 * Typed getters and setters over one private SharedPreferences file, held by a single instance.
 * Objects are stored as Gson JSON strings and rebuilt with the class they are read as. Every
 * setter commits synchronously, so a read right after a write sees the new value. Login state is
 * derived from the stored token and secret, not stored on its own.
 */
package com.qualalia.jingqubao;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.model.ui.UserInfo;

/**
 * 保存在SharedPreferences中的用户和应用状态。对象以Json保存，null即删除。
 */
public class PreferencesManager {
    /**
     * Name of the preferences file; a different name would start from empty preferences.
     */
    private static final String PREFS_NAME = "jingqubao";
    private static final String TOKEN = "token";
    private static final String SECRET = "secret";
    private static final String USER_INFO = "user_info";
    private static final String CUR_LOCATION = "cur_location";
    private static final String DESTINATION = "destination";
    private static final String NEW_MSG_NUM = "new_msg_num";
    private static final String AUDIO_SCENIC = "audio_scenic";
    private static final String AUDIO_TYPE = "audio_type";
    private static final String AUTO_SPEAK = "auto_speak";
    private static final String GUIDE_VERSION = "guide_version";
    private static final String BONUS_STATUS = "bonus_status";
    private static final String BONUS_TIME = "bonus_time";

    /**
     * Cached instance, rebuilt when it is asked for with a context whose application context
     * differs.
     */
    private static PreferencesManager mInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    private PreferencesManager(Context context) {
        // Keeps only the application context, which getInstance also compares against.
        mContext = context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesManager getInstance(Context context) {
        // The same application context reuses the instance; a different one replaces it, and later
        // callers get the new instance.
        if (mInstance == null || mInstance.mContext != context.getApplicationContext()) {
            mInstance = new PreferencesManager(context);
        }
        return mInstance;
    }

    private void putString(String key, String value) {
        // commit writes before returning; a null value removes the key, so the getter then gives
        // its default.
        mPreferences.edit().putString(key, value).commit();
    }

    private void putObject(String key, Object value) {
        // null removes the stored object instead of writing the JSON text null.
        putString(key, value == null ? null : mGson.toJson(value));
    }

    private <T> T getObject(String key, Class<T> type) {
        String json = mPreferences.getString(key, null);
        // A missing key gives null without calling Gson.
        return json == null ? null : mGson.fromJson(json, type);
    }

    public String getToken() {
        return mPreferences.getString(TOKEN, null);
    }

    public void setToken(String token) {
        putString(TOKEN, token);
    }

    public String getSecret() {
        return mPreferences.getString(SECRET, null);
    }

    public void setSecret(String secret) {
        putString(SECRET, secret);
    }

    /** 保存了token和secret即为已登录 **/
    public boolean isUserLogin() {
        // Both must be non-null and non-empty: a token "abc" with an empty secret is not logged
        // in.
        return getToken() != null && getToken().length() > 0 && getSecret() != null && getSecret().length() > 0;
    }

    public UserInfo getUserInfo() {
        return getObject(USER_INFO, UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        putObject(USER_INFO, userInfo);
    }

    public CurLocation getCurLocation() {
        return getObject(CUR_LOCATION, CurLocation.class);
    }

    public void setCurLocation(CurLocation curLocation) {
        putObject(CUR_LOCATION, curLocation);
    }

    public Destination getDestination() {
        return getObject(DESTINATION, Destination.class);
    }

    public void setDestination(Destination destination) {
        putObject(DESTINATION, destination);
    }

    /** 未读消息数 **/
    public int getNewMsgNum() {
        // Defaults to 0 when never set.
        return mPreferences.getInt(NEW_MSG_NUM, 0);
    }

    public void setNewMsgNum(int num) {
        mPreferences.edit().putInt(NEW_MSG_NUM, num).commit();
    }

    /** 正在播放音频的景区 **/
    public String getAudioScenic() {
        return mPreferences.getString(AUDIO_SCENIC, null);
    }

    public void setAudioScenic(String scenicId) {
        putString(AUDIO_SCENIC, scenicId);
    }

    /** 正在播放音频的分类 **/
    public String getAudioType() {
        // Unlike the other strings, this one defaults to an empty string, not null.
        return mPreferences.getString(AUDIO_TYPE, "");
    }

    public void setAudioType(String categoryId) {
        putString(AUDIO_TYPE, categoryId);
    }

    /** 是否自动讲解 **/
    public boolean isAutoSpeak() {
        // Auto-speak stays on until the user turns it off.
        return mPreferences.getBoolean(AUTO_SPEAK, true);
    }

    public void setAutoSpeak(boolean autoSpeak) {
        mPreferences.edit().putBoolean(AUTO_SPEAK, autoSpeak).commit();
    }

    /** 已显示的引导页版本 **/
    public int getGuideVersion() {
        // 0 means no guide version has been shown yet.
        return mPreferences.getInt(GUIDE_VERSION, 0);
    }

    public void setGuideVersion(int version) {
        mPreferences.edit().putInt(GUIDE_VERSION, version).commit();
    }

    /** 1：红包正在弹出，用户还没处理 **/
    public int getBonusStatus() {
        // Defaults to 0, so no bonus is pending.
        return mPreferences.getInt(BONUS_STATUS, 0);
    }

    public void setBonusStatus(int status) {
        mPreferences.edit().putInt(BONUS_STATUS, status).commit();
    }

    /** 最近一次弹出的红包：小时加类型 **/
    public String getBonusTime() {
        return mPreferences.getString(BONUS_TIME, null);
    }

    public void setBonusTime(String time) {
        putString(BONUS_TIME, time);
    }
}
