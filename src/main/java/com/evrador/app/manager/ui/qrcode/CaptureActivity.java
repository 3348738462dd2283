package com.evrador.app.manager.ui.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrador.app.manager.R;
import com.evrador.app.manager.ZbarManager;
import com.evrador.app.manager.model.SNBean;
import com.evrador.app.manager.ui.VideoSetOneActivity;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

/**
 * 扫描摄像头的二维码：从相机预览帧中取扫描框内的画面交给 zbar 识别，
 * 识别出设备序列号（{"SN":"..."}）后进入添加摄像头的第一步
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceView capture_preview;
    private RelativeLayout capture_containter;
    private RelativeLayout capture_crop_layout;
    private ImageView capture_scan_line;

    private Camera mCamera;
    private boolean hasSurface;
    private ZbarManager mZbarManager;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == R.id.decode_succeeded) {
                onScanResult((String) msg.obj);
            } else if (msg.what == R.id.decode_failed || msg.what == R.id.restart_preview) {
                requestFrame();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        capture_preview = (SurfaceView) findViewById(R.id.capture_preview);
        capture_containter = (RelativeLayout) findViewById(R.id.capture_containter);
        capture_crop_layout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        capture_scan_line = (ImageView) findViewById(R.id.capture_scan_line);
        mZbarManager = new ZbarManager();

        // 扫描线在扫描框内上下移动
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        capture_scan_line.startAnimation(animation);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
        SurfaceHolder holder = capture_preview.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        releaseCamera();
        if (!hasSurface) {
            capture_preview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            requestFrame();
        } catch (Exception e) {
            releaseCamera();
            CustomToast.showMessage(this, "无法打开摄像头，请检查相机权限", 3000);
            finish();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 取下一帧预览画面来识别
     */
    private void requestFrame() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // 预览旋转了90度：画面的x轴沿屏幕向下，y轴沿屏幕向左
        int cw = capture_containter.getWidth();
        int ch = capture_containter.getHeight();
        final boolean isCrop = cw > 0 && ch > 0;
        final int x = isCrop ? capture_crop_layout.getTop() * width / ch : 0;
        final int y = isCrop ? (cw - capture_crop_layout.getRight()) * height / cw : 0;
        final int cwidth = isCrop ? capture_crop_layout.getHeight() * width / ch : width;
        final int cheight = isCrop ? capture_crop_layout.getWidth() * height / cw : height;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = mZbarManager.decode(data, width, height, isCrop, x, y, cwidth, cheight);
                if (result != null && !result.equals("")) {
                    mHandler.obtainMessage(R.id.decode_succeeded, result).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(R.id.decode_failed);
                }
            }
        }).start();
    }

    private void onScanResult(String result) {
        if (mCamera == null) {
            return;
        }
        SNBean bean = JsonHelper.parseObject(result, SNBean.class);
        if (bean != null && bean.SN != null && !bean.SN.equals("")) {
            Intent intent = new Intent(this, VideoSetOneActivity.class);
            intent.putExtra("number", bean.SN);
            startActivity(intent);
            new AminActivity(this).EnderActivity();
            finish();
        } else {
            CustomToast.showMessage(this, "无法识别该二维码，请扫描摄像头上的二维码", 3000);
            mHandler.sendEmptyMessageDelayed(R.id.restart_preview, 2000);
        }
    }
}
