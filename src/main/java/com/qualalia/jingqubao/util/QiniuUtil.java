/*
 * Uploads images to Qiniu by form POST after fetching an upload token from the app server. Each
 * upload is wrapped as an Upload: upload() starts it at once when a token is held and no fetch is
 * running, otherwise queues it in waiting and calls productToken. When the fetch ends,
 * startWaiting or failWaiting drains the whole queue, so every queued upload either posts with the
 * new token or reports the error to its listener. The shared state is token, gettingToken and
 * waiting on the one instance.
 */
package com.qualalia.jingqubao.util;

import android.graphics.Bitmap;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qualalia.jingqubao.rest.SettingRest;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 七牛图片上传：先从服务器取上传token（SettingRest.getQiniuToken），再把图片以表单上传到七牛，
 * 上传成功后回调图片的地址。token未取到或正在重新获取时，上传等新token到了再开始。
 */
public class QiniuUtil {
    private static final String UPLOAD_URL = "http://upload.qiniu.com/";

    /**
     * Created on the first getInstance call and kept afterwards, so the token and the queue are
     * shared by all callers.
     */
    private static QiniuUtil mInstance;

    private final AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Null until the first successful fetch; once set it is reused for every later upload and is
     * only replaced by another successful fetch, never cleared.
     */
    private String token;
    /**
     * True from productToken's start until the request's onFinish; while true, new uploads queue
     * instead of posting and repeated productToken calls return at once.
     */
    private boolean gettingToken;
    /** 等待token的上传 **/
    private final List<Upload> waiting = new ArrayList<Upload>();

    /**
     * Callbacks for one upload: onSucess gets the uploaded file's url, onError a code and message,
     * onProgress a percent from 0 to 100.
     */
    public interface QiniuUploadUtilsListener {
        void onSucess(String fileUrl);

        void onError(int errorCode, String msg);

        void onProgress(int progress);
    }

    /**
     * One pending upload: start posts with the current token, fail reports a token error to the
     * caller's listener.
     */
    private interface Upload {
        void start();

        void fail(int errorCode, String msg);
    }

    public static QiniuUtil getInstance() {
        if (mInstance == null) {
            mInstance = new QiniuUtil();
        }
        return mInstance;
    }

    /**
     * 从服务器取上传token
     */
    public void productToken() {
        // Only one fetch runs at a time; uploads queued meanwhile are served when the running
        // fetch ends.
        if (gettingToken) {
            return;
        }
        gettingToken = true;
        SettingRest.getQiniuToken(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    // Expects status 1 with data.token; any other status fails all waiting uploads
                    // with the HTTP code and the server's msg.
                    if (json.optInt("status") == 1) {
                        token = json.getJSONObject("data").getString("token");
                        // The token is stored before the queue is drained, so each started
                        // upload's post reads the new value.
                        startWaiting();
                    } else {
                        failWaiting(statusCode, json.optString("msg"));
                    }
                } catch (Exception e) {
                    // A body that is not JSON or lacks data.token lands here and fails the queue,
                    // so no upload is left waiting.
                    failWaiting(statusCode, String.valueOf(e));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                failWaiting(statusCode, String.valueOf(error));
            }

            @Override
            public void onFinish() {
                // onFinish follows success or failure, clearing the flag so a later upload can
                // trigger a new fetch; queued uploads are started directly by startWaiting, so the
                // flag still being true there does not block them.
                gettingToken = false;
            }
        });
    }

    /**
     * 上传图片（jpg）
     */
    public void uploadImage(Bitmap bitmap, final QiniuUploadUtilsListener listener) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compressed once, here, at quality 90; the byte array is captured so a queued upload
        // still has the data after waiting.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final byte[] bytes = out.toByteArray();
        upload(new Upload() {
            @Override
            public void start() {
                RequestParams params = new RequestParams();
                // Sent as form field "file" named image.jpg; the stream is made inside start, so
                // the bytes are read only when posting.
                params.put("file", new ByteArrayInputStream(bytes), "image.jpg", "image/jpeg");
                post(params, listener);
            }

            @Override
            public void fail(int errorCode, String msg) {
                listener.onError(errorCode, msg);
            }
        });
    }

    /**
     * 上传图片文件
     */
    public void uploadImage(final String filePath, final QiniuUploadUtilsListener listener) {
        upload(new Upload() {
            @Override
            public void start() {
                RequestParams params = new RequestParams();
                try {
                    // The file is opened only when start runs, so a missing file is reported
                    // through onError with code -1 and post is skipped.
                    params.put("file", new File(filePath));
                } catch (FileNotFoundException e) {
                    listener.onError(-1, String.valueOf(e));
                    return;
                }
                post(params, listener);
            }

            @Override
            public void fail(int errorCode, String msg) {
                listener.onError(errorCode, msg);
            }
        });
    }

    private void upload(Upload upload) {
        // Posts immediately only when a token exists and no fetch is running; during a fetch the
        // old token is not used.
        if (token != null && !gettingToken) {
            upload.start();
        } else {
            waiting.add(upload);
            // Starts a fetch, or returns at once if one is running; either way this upload runs or
            // fails when that fetch ends.
            productToken();
        }
    }

    private void startWaiting() {
        // The queue is copied and cleared before callbacks run, so an upload that calls upload()
        // again while iterating adds to the emptied list instead of changing the one being walked.
        List<Upload> uploads = new ArrayList<Upload>(waiting);
        waiting.clear();
        for (Upload upload : uploads) {
            upload.start();
        }
    }

    private void failWaiting(int errorCode, String msg) {
        // Copied and cleared as in startWaiting; every queued upload gets the same errorCode and
        // msg.
        List<Upload> uploads = new ArrayList<Upload>(waiting);
        waiting.clear();
        for (Upload upload : uploads) {
            upload.fail(errorCode, msg);
        }
    }

    private void post(RequestParams params, final QiniuUploadUtilsListener listener) {
        // Uses the token held at post time, sent in the form's token field.
        params.put("token", token);
        client.post(UPLOAD_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    // Success needs a url key in the reply; a reply without it goes to onError
                    // with the reply's error text, or "" when that is absent.
                    if (json.has("url")) {
                        listener.onSucess(json.getString("url"));
                    } else {
                        listener.onError(statusCode, json.optString("error"));
                    }
                } catch (Exception e) {
                    listener.onError(statusCode, String.valueOf(e));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                listener.onError(statusCode, String.valueOf(error));
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                if (totalSize > 0) {
                    // Progress is only sent when totalSize is positive; e.g. 5120 of 20480 bytes
                    // gives 5120 * 100 / 20480 = 25.
                    listener.onProgress(bytesWritten * 100 / totalSize);
                }
            }
        });
    }
}
