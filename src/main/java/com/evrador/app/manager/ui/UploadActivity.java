package com.evrador.app.manager.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TimePicker;

import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.MobileUser;
import com.evrador.app.manager.util.FileUtil;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.ImageUtils;
import com.evrador.app.manager.util.L;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.util.ViewUtils;
import com.evrador.app.manager.widget.LoadingDialog;
import com.evrador.app.manager.widget.ToastFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UploadActivity extends FinalActivity {
    public static final String TAG = "UploadActivity";

    /**
     * The crop output is 440 by 180 pixels, and the same numbers divided by 10 give the crop
     * aspect ratio.
     */
    private final static int CROP_WIDTH = 440;
    private final static int CROP_HEIGHT = 180;

    private MobileUser user = MobileUser.getInstance();
    private FinalHttp fh;
    private LoadingDialog mProgressDialog;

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

    /**
     * The dialog ids are 8 here and 0, 1, 3 and 4 further down, so onCreateDialog and
     * onPrepareDialog can tell them apart.
     */
    private final static int SELECT_CAT_DIALOG = 8;

    /**
     * This is sent as the subject field when the user never opens the category dialog.
     */
    private int catid = 42;
    private String catTagStr = "优惠";

    /**
     * getCameraTempFile and getUploadTempFile overwrite this path; the crop result and doAction
     * read whichever path was written last.
     */
    private String protraitPath; // 上传的图片路径
    private File protraitFile;
    private Bitmap protraitBitmap;
    /**
     * It is set true when a picture source is chosen and false when external storage is not
     * mounted; doAction attaches a file only while it is true.
     */
    private boolean isUploadImg = false; // 是否上传图片
    /**
     * After a successful upload this whole folder is deleted, not just the uploaded file.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath()
            + "/mkydj/Portrait/"; // 本地保存的图片路径

    /**
     * The camera returns no data Uri when EXTRA_OUTPUT is given, so the crop step reads the
     * capture back from here.
     */
    private Uri origUri; // 从相机获取的图片uri
    private Uri cropUri; // 最终要裁切成的图片uri
    private boolean isVisibile = true;

    /**
     * These mirror startCalendar field by field and seed the start pickers; months are 0-based as
     * in Calendar.
     */
    private int mYear, mMonth, mDay;
    private int mHour, mMinute;
    /**
     * These are the same mirror for endCalendar and the end pickers.
     */
    private int eYear, eMonth, eDay;
    private int eHour, eMinute;

    public static final int REFRESH_CAT_TAG_STR = 0x10;

    /**
     * The category dialog posts REFRESH_CAT_TAG_STR here, and this handler then copies catTagStr
     * into the label.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_CAT_TAG_STR:
                    L.e(TAG, "--------" + catTagStr + catid);
                    catV.setText(catTagStr);
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_fav_v);

        // initBase runs initTime, which fills sdateV and edateV, so it must run after
        // setContentView has injected the views, and it must run before any save because doAction
        // reads both calendars.
        initBase();
        initData();
        initListen();
    }

    @Override
    protected void onResume() {
        isVisibile = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isVisibile = false;
        super.onPause();
    }

    private void initBase() {
        BaseApp.actManager.putActivity(TAG, this);
        initTime();
    }

    private void initData() {
        titleTv.setText("上传活动");
        ViewUtils.showKeyboard(contentV);
        mProgressDialog = new LoadingDialog(this);
    }

    private void initListen() {
    }

    /**
     * The clicked view is matched by identity against the injected fields; a view not listed here
     * does nothing.
     */
    public void btnClick(View v) {
        if (v == backBtn) {
            BaseApp.exitActivity(TAG);
        } else if (v == saveBtn) {
            doAction();
        } else if (v == catCV) {
            showDialog(SELECT_CAT_DIALOG);
        } else if (v == addImgBtn) {
            selectPicDilog();
        } else if (v == sdateV) {
            showDialog(DATE_DIALOG_ID);
        } else if (v == edateV) {
            showDialog(END_DATE_DIALOG_ID);
        }
    }

    private void doAction() {
        if (validate()) {
            // 上传消息
            AjaxParams params = new AjaxParams();
            params.put("title", "" + titleV.getText());
            params.put("content", "" + contentV.getText());
            params.put("subject", catid + ""); //活动分类
            // Milliseconds are integer-divided to whole seconds, so 90061500 ms is sent as
            // "90061".
            params.put("starttime", startCalendar.getTimeInMillis() / 1000 + ""); //开始时间
            params.put("endtime", endCalendar.getTimeInMillis() / 1000 + ""); //结束时间
            params.put("is_show", ""); //是否展示到APP
            // The picture is attached only when a source was chosen and a temp path exists;
            // otherwise the post goes without recomm_pic.
            if (isUploadImg && !StringUtil.empty(protraitPath)) {
                try {
                    File file = new File(protraitPath);
                    if (file != null) {
                        params.put("recomm_pic", file);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            L.e(TAG, "http params is:" + params);
            doPubNewQuestion(params);
        }
    }


    /**
     * The title is checked first, so when both fields are empty only the title toast shows.
     */
    private boolean validate() {
        boolean valid = false;
        if (TextUtils.isEmpty(titleV.getText())) {
            ToastFactory.toast(this, "活动标题不能为空", "error");
        } else if (TextUtils.isEmpty(contentV.getText())) {
            ToastFactory.toast(this, "活动内容不能为空", "error");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 上传信息
     *
     * @param params
     */
    private void doPubNewQuestion(AjaxParams params) {
        // When the connectivity check fails, the method returns before any request is built.
        if (!NetUtil.isConnected(this, saveBtn))
            return;
        // One FinalHttp is created lazily and reused for later saves in this screen.
        if (fh == null) {
            fh = new FinalHttp();
        }
        // The server ties the post to the logged-in user through the PHP session id held in
        // BaseApp.
        fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
        fh.post("https://www.shopserver.example/amobile//marketing/add", params, new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                // The save button is disabled while the request is in flight, so a second tap
                // cannot post twice; the error and failure paths turn it back on.
                mProgressDialog.show();
                mProgressDialog.setLoadText("正在保存");
                saveBtn.setClickable(false);
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Only a response that UtilTool does not report as a logout is parsed and handled
                // here.
                if (!UtilTool.IsResultLoginOut(t)) {
                    JsonHolder tmpHolder = GsonUtil
                            .json2Object(t, JsonHolder.class);
                    mProgressDialog.dismiss();
                    // A status of 1 is treated as success; any other status, or a body that fails
                    // to parse, falls into the error branch.
                    if (tmpHolder != null && tmpHolder.status == 1) {
                        ToastFactory.toast(UploadActivity.this, "上传活动成功",
                                "success");
                        // 刷新发布前的List
                        if (BaseApp.actManager.containsName("FavList")) {
                            BaseApp.actManager.removeActivity("FavList");
                        }
                        Intent it = new Intent(UploadActivity.this,
                                FavList.class);
                        // The upload has already sent the file, so the temp folder with every
                        // captured or cropped picture is removed.
                        FileUtil.deleteFile(new File(FILE_SAVEPATH));
                        startActivity(it);

                        BaseApp.exitActivity(TAG);
                    } else {
                        // A null holder means the body could not be mapped to JsonHolder, so the
                        // generic busy message is shown.
                        if (tmpHolder != null) {
                            ToastFactory.toast(UploadActivity.this,
                                    tmpHolder.error, "error");
                        } else {
                            ToastFactory.toast(UploadActivity.this,
                                    R.string.net_busy, "error");
                        }
                        saveBtn.setClickable(true);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                ToastFactory
                        .toast(UploadActivity.this, R.string.net_busy, "error");
                mProgressDialog.dismiss();
                saveBtn.setClickable(true);
                super.onFailure(t, strMsg);
            }

        });
    }

    /**
     * This is the reply shape: status 1 means success, and error carries the message shown
     * otherwise.
     */
    class JsonHolder {
        @Expose
        public int status;
        @Expose
        public String error;
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                dialog = new DatePickerDialog(this, mDateSetListener,
                        mYear, mMonth, mDay);
                break;
            case TIME_DIALOG_ID:
                dialog = new TimePickerDialog(this, mTimeSetListener,
                        mHour, mMinute, true);
                break;
            case END_DATE_DIALOG_ID:
                dialog = new DatePickerDialog(this, eDateSetListener,
                        eYear, eMonth, eDay);
                break;
            case END_TIME_DIALOG_ID:
                dialog = new TimePickerDialog(this, eTimeSetListener,
                        eHour, eMinute, true);
                break;
            case SELECT_CAT_DIALOG:
                // Positions 0 to 5 map to catid 42, 44, 45, 46, 47 and 48 with matching labels;
                // any other position falls back to 42.
                dialog = new AlertDialog.Builder(this)
                        .setSingleChoiceItems(R.array.fav_cat, 1,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int position) {
                                        switch (position) {
                                            case 0:
                                                catid = 42;
                                                catTagStr = "赠送";
                                                break;
                                            case 1:
                                                catid = 44;
                                                catTagStr = "打折";
                                                break;
                                            case 2:
                                                catid = 45;
                                                catTagStr = "特惠";
                                                break;
                                            case 3:
                                                catid = 46;
                                                catTagStr = "特价";
                                                break;
                                            case 4:
                                                catid = 47;
                                                catTagStr = "反劵";
                                                break;
                                            case 5:
                                                catid = 48;
                                                catTagStr = "免费";
                                                break;
                                            default:
                                                catid = 42;
                                                catTagStr = "赠送";
                                                break;
                                        }
                                        // dismissDialog keeps the cached dialog for reuse, and the
                                        // label is updated through the handler.
                                        dismissDialog(SELECT_CAT_DIALOG);
                                        handler.sendEmptyMessage(REFRESH_CAT_TAG_STR);
                                    }
                                }).create();
                break;
        }

        return dialog;
    }

    /**
     * 拍照获取图片
     */
    private void startActionCamera() {
        // The capture is written to the file Uri from getCameraTempFile, and request code 1 sends
        // it on to cropping.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //Uri图片绝对路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
        startActivityForResult(intent, 1);
    }


    /**
     * 从相册获取
     */
    private void startImagePick() {
        // Request code 2 passes the chosen content Uri from the returned Intent on to cropping.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        //选择照片的返回码
        startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
    }

    /**
     * 用当前时间给取得的图片命名
     */
    private Uri getCameraTempFile() {
        // The file name is "mkxdj_" plus a 14-digit second-resolution timestamp and ".jpg", so two
        // captures in the same second share a name. When storage is not mounted, the method
        // returns null and clears isUploadImg.
        Uri uri = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 存放照片的文件夹
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());
            String cropFileName = "mkxdj_" + timeStamp + ".jpg";
            protraitPath = FILE_SAVEPATH + cropFileName;
            protraitFile = new File(protraitPath);
            cropUri = Uri.fromFile(protraitFile);
            // The capture Uri and the crop Uri start out the same; startActionCrop then calls
            // getUploadTempFile, which points cropUri at a new name.
            this.origUri = this.cropUri;
            uri = this.cropUri;
        } else {
            ToastFactory.toast(this, "无法保存上传的头像，请检查SD卡是否挂载", "info");
            isUploadImg = false;
        }
        return uri;

    }

    /**
     * 裁剪图片
     *
     * @param uri 裁切的图片uri
     */
    private void startActionCrop(Uri uri) {
        // Integer division gives an aspect of 44 by 18, and the cropped image is written to the
        // Uri from getUploadTempFile; request code 0 brings the result back.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("output", getUploadTempFile(uri));
        intent.putExtra("crop", "true");// 发送裁剪信号
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", CROP_WIDTH / 10);
        intent.putExtra("aspectY", CROP_HEIGHT / 10);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", CROP_WIDTH);
        intent.putExtra("outputY", CROP_HEIGHT);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        startActivityForResult(intent, 0);
    }

    /**
     * 用当前时间给截取的图片命名
     */
    private Uri getUploadTempFile(Uri uri) {
        Uri uri2 = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            ToastFactory.toast(this, "无法保存上传的头像，请检查SD卡是否挂载", "info");
            isUploadImg = false;
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        // It first tries to read a file path straight from a non-standard Uri and then falls back
        // to resolving a standard one through this Context.
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
        // 如果是标准 Uri
        if (StringUtil.empty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(this, uri);
        }
        // 文件后缀名
        String ext = FileUtil.getFileFormat(thePath);
        // The cropped file keeps the source extension, and "jpg" is used when none can be found.
        ext = StringUtil.empty(ext) ? "jpg" : ext;
        // 照片命名
        String cropFileName = "mkxdj_" + timeStamp + "." + ext;
        // 裁剪图片的绝对路径
        protraitPath = FILE_SAVEPATH + cropFileName;
        protraitFile = new File(protraitPath);

        cropUri = Uri.fromFile(protraitFile);
        uri2 = this.cropUri;

        return uri2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码不等于取消时候
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 1 is the camera, code 2 is the gallery and code 0 is the finished crop.
                case 1:
                    startActionCrop(origUri);// 拍照后裁剪
                    break;
                case 2:
                    startActionCrop(data.getData());// 选图后裁剪
                    break;
                case 0:
                    // 获得的图片，可以直接上传
                    protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath,
                            200, 200);
                    addImgBtn.setImageBitmap(protraitBitmap);
                    break;

            }
        }
    }

    /**
     * Item 0 opens the camera and item 1 opens the gallery; each sets isUploadImg before
     * launching.
     */
    private void selectPicDilog() {
        final CharSequence[] items = {"相机拍摄", "手机相册"};
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("设置")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                isUploadImg = true;
                                startActionCamera();
                                break;
                            case 1:
                                isUploadImg = true;
                                startImagePick();
                                break;
                        }
                    }
                }).create();
        dialog.show();
    }

    /**
     * The first decode reads only the bounds; the second decodes at inSampleSize 4, so a 4000 by
     * 3000 image becomes 1000 by 750, and the result replaces the file at the same path.
     */
    public String saveBefore(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        int heightRatio = (int) (options.outHeight / 200.0F);
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        // 将处理好的图片存储
        String newPath = "";
        newPath = saveJPGE_After(bitmap, path);

        return newPath;
    }

    /**
     * 保存压缩之后的图片
     *
     * @param bitmap
     * @param path
     * @return
     */
    public String saveJPGE_After(Bitmap bitmap, String path) {

        // This writes JPEG at quality 90 over the file at path and returns path whether or not the
        // write succeeded.
        File file = new File(path);

        try {
            FileOutputStream out = new FileOutputStream(file);

            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {

                out.flush();

                out.close();
            }

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        }

        return path;

    }

    /**
     * These ids are separate from SELECT_CAT_DIALOG (8).
     */
    static final int DATE_DIALOG_ID = 1;
    static final int TIME_DIALOG_ID = 0;
    static final int END_DATE_DIALOG_ID = 4;
    static final int END_TIME_DIALOG_ID = 3;
    private Calendar startCalendar;
    private Calendar endCalendar;

    /**
     * Both calendars start at the current moment, so the start and end times sent default to now
     * unless the user picks dates.
     */
    private void initTime() {
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        mYear = startCalendar.get(Calendar.YEAR);
        mMonth = startCalendar.get(Calendar.MONTH);
        mDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        mHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = startCalendar.get(Calendar.MINUTE);
        eYear = endCalendar.get(Calendar.YEAR);
        eMonth = endCalendar.get(Calendar.MONTH);
        eDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        eHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        eMinute = endCalendar.get(Calendar.MINUTE);
        // 更新日期、时间显示，默认当前系统日期时间
        updateDisplay();
    }

    /**
     * The cached pickers are re-seeded each time from the mirrored fields, so they show the last
     * chosen value and not the value from creation.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
            case TIME_DIALOG_ID:
                ((TimePickerDialog) dialog).updateTime(mHour, mMinute);
                break;
            case END_DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(eYear, eMonth, eDay);
                break;
            case END_TIME_DIALOG_ID:
                ((TimePickerDialog) dialog).updateTime(eHour, eMinute);
                break;
            default:
                break;
        }
    }

    // 日期控件的事件
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // Calendar.set with year, month and day leaves the hour and minute as they were, so
            // the start time of day stays at the screen's creation time unless the time listener
            // changes it.
            startCalendar.set(mYear, mMonth, mDay);
            updateDisplay();
        }
    };
    // 时间控件事件
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        // 设置时间
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            mHour = hourOfDay;
            mMinute = minute;
            startCalendar.set(Calendar.HOUR_OF_DAY, mHour);
            startCalendar.set(Calendar.MINUTE, mMinute);
            updateDisplay();
        }
    };


    private DatePickerDialog.OnDateSetListener eDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            eYear = year;
            eMonth = monthOfYear;
            eDay = dayOfMonth;
            // The end date is changed the same way: the time of day is kept and only the date
            // moves.
            endCalendar.set(eYear, eMonth, eDay);
            updateDisplay();
        }
    };
    // 时间控件事件
    private TimePickerDialog.OnTimeSetListener eTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        // 设置时间
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            eHour = hourOfDay;
            eMinute = minute;
            // The hour and minute are applied to endCalendar alone, which keeps the date the end
            // date listener set.
            endCalendar.set(Calendar.HOUR_OF_DAY, eHour);
            endCalendar.set(Calendar.MINUTE, eMinute);
            updateDisplay();
        }
    };

    /**
     * Month indexes are 0-based, so mMonth 0 and mDay 5 display as "-1-5", without zero padding;
     * only the date is shown, not the time.
     */
    private void updateDisplay() {
        sdateV.setText(new StringBuilder().append(mYear).append("-")
                .append(mMonth + 1).append("-").append(mDay));

        L.e(TAG, "start time is:" + startCalendar.getTimeInMillis());
        edateV.setText(new StringBuilder().append(eYear).append("-")
                .append(eMonth + 1).append("-").append(eDay));
        L.e(TAG, "end time is:" + endCalendar.getTimeInMillis());
    }

    /**
     * One-digit numbers get a leading zero, so 7 becomes "07", and 12 stays "12".
     */
    private static String pad(int num) {
        return num >= 10 ? String.valueOf(num) : "0" + String.valueOf(num);
    }

    /**
     * The back key takes the same BaseApp exit path as the nav back button, and super still runs
     * afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            BaseApp.exitActivity(TAG);
        }
        return super.onKeyDown(keyCode, event);

    }
}
