/*
 * Scans QR codes from the camera preview. Once the preview surface exists, the camera is opened
 * with this activity as the preview callback and every frame is decoded with zxing. The first code
 * found is sent to ScenicRest.getQrCodeResult together with the token, secret and last saved
 * location. The querying flag drops frames while a request is out. Success opens the returned url
 * in WebviewActivity and finishes; an error or failure shows a toast and clears the flag so
 * scanning resumes.
 */
package com.qualalia.jingqubao.view.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.response.QrCodeResultResponse;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.rest.ScenicRest;
import com.qualalia.jingqubao.view.WebviewActivity;
import com.qualalia.jingqubao.view.commen.CommenToast;

import java.io.IOException;

import org.apache.http.Header;

/**
 * 扫描二维码：相机预览的每一帧交给zxing解码，解出的编码向服务器查询（ScenicRest.getQrCodeResult），
 * 查到的页面用WebviewActivity打开；未知的编码提示服务器的消息后继续扫描
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /** 正在向服务器查询一个编码，这期间的帧不再解码 **/
    private boolean querying = false;

    public static Intent newIntent(Context context) {
        return new Intent(context, CaptureActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.nav_title)).setText(R.string.capture_title);
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SurfaceView preview = (SurfaceView) findViewById(R.id.sv_capture_preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera here frees it while this screen is hidden; onResume opens it again.
        closeCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder stops onResume from opening the camera onto a surface that no longer
        // exists.
        surfaceHolder = null;
        closeCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其他页面返回时预览界面已存在，不会再回调surfaceCreated
        if (surfaceHolder != null) {
            openCamera();
        }
    }

    private void openCamera() {
        // This guards against a second open, since both surfaceCreated and onResume can call it in
        // the same session.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Camera.open throws RuntimeException when no camera can be opened, and
            // setPreviewDisplay throws IOException. Either way, the partly set-up camera is
            // released and the user is told.
            closeCamera();
            CommenToast.showShot(this, R.string.capture_no_camera);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before release so that no frame reaches onPreviewFrame for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames keep arriving during a request; skipping them avoids sending the same code again.
        if (querying) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String code = decode(data, size.width, size.height);
        if (code != null) {
            querying = true;
            getQrCodeResult(code);
        }
    }

    /**
     * 预览帧（YUV，前width*height字节为亮度）中的二维码内容，没有二维码时为null
     */
    private static String decode(byte[] data, int width, int height) {
        // The crop covers the whole frame. For example, at 640 by 480 the first 307200 bytes are
        // read as luminance, and false means the image is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void getQrCodeResult(String url) {
        PreferencesManager manager = MainApplication.getPreferenceManager();
        CurLocation location = manager.getCurLocation();
        // Without a saved location, both coordinates go to the request as null.
        String lng = location == null ? null : location.getLongitude() + "";
        String lat = location == null ? null : location.getLatitude() + "";
        ScenicRest.getQrCodeResult(manager.getToken(), manager.getSecret(), lng, lat, url,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String data = new String(responseBody);
                        BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                        // The body is parsed twice: first as BaseResponse for the status and
                        // message, then as QrCodeResultResponse for the url, but only when the
                        // status is OK.
                        if (bResponse.isOK()) {
                            QrCodeResultResponse response = new Gson().fromJson(data, QrCodeResultResponse.class);
                            startActivity(WebviewActivity.newIntent(CaptureActivity.this,
                                    WebviewActivity.FLAG_QR_CODE, response.getData().getUrl()));
                            finish();
                        } else {
                            CommenToast.showShot(CaptureActivity.this, bResponse.getMsg());
                            querying = false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        CommenToast.showShot(CaptureActivity.this, R.string.request_failed);
                        querying = false;
                    }
                });
    }
}
