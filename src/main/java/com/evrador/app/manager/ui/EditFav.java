package com.evrador.app.manager.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.FavInfoModel;
import com.evrador.app.manager.util.FileUtil;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.ImageUtils;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.LoadingDialog;
import com.evrador.app.manager.widget.ToastFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 编辑或删除一条营销活动（由 FavList 传入 extra "fav"），成功后刷新 FavList
 */
public class EditFav extends FinalActivity {
    public static final String TAG = "EditFav";

    private final static int CROP_WIDTH = 440;
    private final static int CROP_HEIGHT = 180;
    // 与 R.array.fav_cat 的顺序一致
    private final static int[] CAT_IDS = {42, 44, 45, 46, 47, 48};
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath()
            + "/mkydj/Portrait/"; // 本地保存的图片路径

    private FinalHttp fh;
    private LoadingDialog mProgressDialog;
    private FavInfoModel fav;

    @ViewInject(click = "btnClick", id = R.id.nav_left_btn)
    Button backBtn;
    @ViewInject(id = R.id.nav_title_tv)
    TextView titleTv;
    @ViewInject(click = "btnClick", id = R.id.nav_right_btn)
    Button saveBtn;

    @ViewInject(id = R.id.ufv_title_v)
    EditText titleV;
    @ViewInject(id = R.id.ufv_content_tv)
    EditText contentV;
    @ViewInject(click = "btnClick", id = R.id.ufv_face_iv)
    ImageView addImgBtn;
    @ViewInject(click = "btnClick", id = R.id.ufv_syear_ev)
    EditText sdateV;
    @ViewInject(click = "btnClick", id = R.id.ufv_eyear_ev)
    EditText edateV;
    @ViewInject(click = "btnClick", id = R.id.ufv_cat_cv)
    RelativeLayout catCV;
    @ViewInject(id = R.id.ufv_cat_tv)
    TextView catV;
    @ViewInject(click = "btnClick", id = R.id.ufv_del_btn)
    Button delBtn;

    private int catid = CAT_IDS[0];
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();

    private String protraitPath; // 上传的图片路径
    private boolean isUploadImg = false; // 是否上传新图片
    private Uri origUri; // 从相机获取的图片uri

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_fav_v);

        BaseApp.actManager.putActivity(TAG, this);
        mProgressDialog = new LoadingDialog(this);
        fav = (FavInfoModel) getIntent().getSerializableExtra("fav");
        initData();
    }

    private void initData() {
        titleTv.setText("编辑活动");
        titleV.setText(StringUtil.getRealStr(fav.title, ""));
        contentV.setText(StringUtil.getRealStr(fav.content, ""));
        if (!StringUtil.empty(fav.starttime)) {
            startCalendar.setTimeInMillis(Long.valueOf(fav.starttime) * 1000);
        }
        if (!StringUtil.empty(fav.endtime)) {
            endCalendar.setTimeInMillis(Long.valueOf(fav.endtime) * 1000);
        }
        updateDisplay();
        String[] cats = getResources().getStringArray(R.array.fav_cat);
        for (int i = 0; i < CAT_IDS.length; i++) {
            if (String.valueOf(CAT_IDS[i]).equals(fav.subject)) {
                catid = CAT_IDS[i];
                catV.setText(cats[i]);
            }
        }
        if (!StringUtil.empty(fav.recomm_pic)) {
            ImageLoader.getInstance().displayImage("http://www.app-server.example/" + fav.recomm_pic, addImgBtn);
        }
    }

    public void btnClick(View v) {
        if (v == backBtn) {
            BaseApp.exitActivity(TAG);
        } else if (v == saveBtn) {
            doSave();
        } else if (v == delBtn) {
            new AlertDialog.Builder(this).setMessage("确定删除该活动吗？")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AjaxParams params = new AjaxParams();
                            params.put("recomm_id", fav.recomm_id + "");
                            doPost("https://www.app-server.example/amobile//marketing/del", params, "正在删除", "删除活动成功");
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        } else if (v == catCV) {
            int checked = 0;
            for (int i = 0; i < CAT_IDS.length; i++) {
                if (CAT_IDS[i] == catid) checked = i;
            }
            new AlertDialog.Builder(this).setSingleChoiceItems(R.array.fav_cat, checked,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int position) {
                            catid = CAT_IDS[position];
                            catV.setText(getResources().getStringArray(R.array.fav_cat)[position]);
                            dialog.dismiss();
                        }
                    }).show();
        } else if (v == addImgBtn) {
            selectPicDilog();
        } else if (v == sdateV) {
            showDateDialog(startCalendar);
        } else if (v == edateV) {
            showDateDialog(endCalendar);
        }
    }

    private void doSave() {
        if (TextUtils.isEmpty(titleV.getText())) {
            ToastFactory.toast(this, "活动标题不能为空", "error");
        } else if (TextUtils.isEmpty(contentV.getText())) {
            ToastFactory.toast(this, "活动内容不能为空", "error");
        } else {
            AjaxParams params = new AjaxParams();
            params.put("recomm_id", fav.recomm_id + "");
            params.put("title", "" + titleV.getText());
            params.put("content", "" + contentV.getText());
            params.put("subject", catid + ""); //活动分类
            params.put("starttime", startCalendar.getTimeInMillis() / 1000 + ""); //开始时间
            params.put("endtime", endCalendar.getTimeInMillis() / 1000 + ""); //结束时间
            params.put("is_show", ""); //是否展示到APP
            if (isUploadImg && !StringUtil.empty(protraitPath)) {
                try {
                    params.put("recomm_pic", new File(protraitPath));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            doPost("https://www.app-server.example/amobile//marketing/update", params, "正在保存", "修改活动成功");
        }
    }

    /**
     * 提交修改或删除，成功后刷新 FavList 并退出
     */
    private void doPost(String url, AjaxParams params, final String loadText, final String successText) {
        if (!NetUtil.isConnected(this, saveBtn))
            return;
        if (fh == null) {
            fh = new FinalHttp();
        }
        fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                mProgressDialog.show();
                mProgressDialog.setLoadText(loadText);
                saveBtn.setClickable(false);
                delBtn.setClickable(false);
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                mProgressDialog.dismiss();
                saveBtn.setClickable(true);
                delBtn.setClickable(true);
                if (!UtilTool.IsResultLoginOut(t)) {
                    JsonHolder tmpHolder = GsonUtil.json2Object(t, JsonHolder.class);
                    if (tmpHolder != null && tmpHolder.status == 1) {
                        ToastFactory.toast(EditFav.this, successText, "success");
                        // 刷新列表
                        if (BaseApp.actManager.containsName("FavList")) {
                            BaseApp.actManager.removeActivity("FavList");
                        }
                        FileUtil.deleteFile(new File(FILE_SAVEPATH));
                        startActivity(new Intent(EditFav.this, FavList.class));
                        BaseApp.exitActivity(TAG);
                    } else if (tmpHolder != null) {
                        ToastFactory.toast(EditFav.this, tmpHolder.error, "error");
                    } else {
                        ToastFactory.toast(EditFav.this, R.string.net_busy, "error");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                ToastFactory.toast(EditFav.this, R.string.net_busy, "error");
                mProgressDialog.dismiss();
                saveBtn.setClickable(true);
                delBtn.setClickable(true);
                super.onFailure(t, strMsg);
            }
        });
    }

    class JsonHolder {
        @Expose
        public int status;
        @Expose
        public String error;
    }

    private void showDateDialog(final Calendar calendar) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(year, monthOfYear, dayOfMonth);
                updateDisplay();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void updateDisplay() {
        sdateV.setText(startCalendar.get(Calendar.YEAR) + "-" + (startCalendar.get(Calendar.MONTH) + 1)
                + "-" + startCalendar.get(Calendar.DAY_OF_MONTH));
        edateV.setText(endCalendar.get(Calendar.YEAR) + "-" + (endCalendar.get(Calendar.MONTH) + 1)
                + "-" + endCalendar.get(Calendar.DAY_OF_MONTH));
    }

    private void selectPicDilog() {
        final CharSequence[] items = {"相机拍摄", "手机相册"};
        new AlertDialog.Builder(this).setTitle("设置")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            origUri = getTempFile();
                            if (origUri != null) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/*");
                            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
                        }
                    }
                }).create().show();
    }

    /**
     * 用当前时间给图片命名，返回其uri，并记为要上传的图片路径
     */
    private Uri getTempFile() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastFactory.toast(this, "无法保存上传的图片，请检查SD卡是否挂载", "info");
            return null;
        }
        File savedir = new File(FILE_SAVEPATH);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        protraitPath = FILE_SAVEPATH + "mkxdj_" + timeStamp + ".jpg";
        return Uri.fromFile(new File(protraitPath));
    }

    /**
     * 裁剪图片
     *
     * @param uri 裁切的图片uri
     */
    private void startActionCrop(Uri uri) {
        Uri cropUri = getTempFile();
        if (cropUri == null)
            return;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("output", cropUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", CROP_WIDTH / 10);
        intent.putExtra("aspectY", CROP_HEIGHT / 10);
        intent.putExtra("outputX", CROP_WIDTH);
        intent.putExtra("outputY", CROP_HEIGHT);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    startActionCrop(origUri);// 拍照后裁剪
                    break;
                case 2:
                    startActionCrop(data.getData());// 选图后裁剪
                    break;
                case 0:
                    // 裁剪好的图片，保存时上传
                    isUploadImg = true;
                    addImgBtn.setImageBitmap(ImageUtils.loadImgThumbnail(protraitPath, 200, 200));
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            BaseApp.exitActivity(TAG);
        }
        return super.onKeyDown(keyCode, event);
    }
}
