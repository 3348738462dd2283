/*
 * Holds app-wide constants shared by other classes: Intent action strings for broadcasts, keys for
 * extras or stored values, activity request codes, server result codes, storage paths, display
 * timings and preset Universal Image Loader option sets. Every value is static and fixed when the
 * class is first loaded. SDCARD_ROOT_PATH and the five option objects are the only non-final
 * fields. The option sets all cache in memory and on disk, honour EXIF orientation and decode to
 * RGB_565, which uses 2 bytes per pixel and has no alpha. They differ in their placeholder
 * drawables, and only img_options downsamples by powers of two instead of scaling exactly.
 */
package com.evrador.app.manager.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.evrador.app.manager.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 常量
 */
public class Constant {
    public static final int shock = 100;
    public static final int edgeFlag = 1;

    //广播
    public static final String Interaction_Push_Action = "com.lasttnt.mkdj.interaction.action"; //互动消息广播
    /**
     * Action strings like this one are matched by exact text, so a broadcast sent with it reaches
     * only receivers whose filter lists the identical string; renaming one side alone silently
     * breaks delivery.
     */
    public static final String Interaction_Push_Tipe_Action = "com.lasttnt.mkdj.interaction.tipe.action"; //互动消息提示广播
    /**
     * Strike_Ids through Strike_features are plain key names rather than actions, and each must
     * stay unique within the Intent or store it is used in, or one value overwrites another.
     */
    public static final String Strike_Ids = "strike_ids";// 已加速的费用id
    public static final String Strike_sex = "strikesex";// 加速时的性别
    public static final String Strike_distance = "strikedistance";// 加速时的距离
    public static final String Strike_features = "strikefeatures";// 加速时的用户特征
    public static final String Login_Out_Action = "com.lasttnt.mkdj.login.out.action";// 注销表示刷新登陆页
    public static final String UserTypeCut_Action = "com.lasttnt.mkdj.usertype.cut.action";// 用户身份减
    public static final String UserTypeAdd_Action = "com.lasttnt.mkdj.usertype.add.action";// 用户身份加
    public static final String Rob_Id = "robid";
    public static final String Rob_Auto_Action = "com.lasttnt.mkdj.rob.auto.action"; //自动抢单接收
    public static final String Rob_Details_Auto_Action = "com.lasttnt.mkdj.rob.details.auto.action"; //自动抢单的详细页面消息

    /**
     * 视频
     * 1.后台服务
     * 2.状态
     */
    public static final String LiveVideoAddAction = "com.lasttnt.mkdj.live.video.add.action";// 视频直播添加
    public static final String LiveVideoDelAction = "com.lasttnt.mkdj.live.video.del.action";// 视频直播删除
    /**
     * Used as a permission name, it only restricts delivery if a permission with exactly this text
     * exists, so sender, receiver and declaration must all agree on it.
     */
    public static final String Broadcast_Permission = "com.evrador.app.manager.permission.BROADCAST";// 只有本应用能收发的广播
    public static final String LiveVideoSaveAction = "com.lasttnt.mkdj.live.video.save.action";// 视频直播保存


    /**
     * 八大功能级
     * 1.状态
     * 2.推送
     */
    public static final String PhotoMain_Action = "com.lasttnt.mkdj.photo.main.action";//厨房主页
    /**
     * Differs from Rob_Auto_Action only in the auto segment, yet matching is on the whole string,
     * so a filter for one never receives the other.
     */
    public static final String Rob_Action = "com.lasttnt.mkdj.rob.action"; //推送的抢单消息
    public static final String PhotoVideo_Add_Action = "com.lasttnt.mkdj.video.add.action";
    public static final String NearUser_Screening_Action = "com.lasttnt.mkdj.nearuser.screening.action";
    public static final String ExchangeGetAction = "com.lasttnt.mkdj.exchange.get.action";
    public static final String ExchangeAddAction = "com.lasttnt.mkdj.exchange.add.action";
    public static final String ExchangeDelAction = "com.lasttnt.mkdj.exchange.del.action";
    public static final String ExchangeReshAction = "com.lasttnt.mkdj.exchange.resh.action";

    /**
     * 登陆
     */
    public static final String Login_Action = "com.lasttnt.mkdj.login.action"; //登陆成功后的广播

    /**
     * 抢单信息
     * 1.广播
     * 2.消息数量
     */
    public static final String Rob_unread_reduce_Action = "com.lasttnt.mkdj.rob.unread.reduce.action"; //抢单消息未读信息减少
    public static final String Rob_Num = "rob_num";
    public static final String intent_rob_user_id = "intent_rob_user_id";//带到确认撸肉页面的食客id
    public static final String intent_rob_msg_id = "intent_rob_msg_id";
    public static final String intent_rob_food = "intent_rob_food";

    /**
     * 拍照
     */
    public static final String PhotoCon_Action = "com.lasttnt.mkdj.photo.con.action";// 提示广播
    public static final String Photo_Type = "Photo_Type";//普通相册或商铺相册
    /**
     * These keys are short generic words, so an Intent or bundle that also uses url for something
     * else would overwrite this value.
     */
    public static final String Image_URL = "url";//显示图片url
    public static final String Video_URL = "video_url";//显示视频url

    /**
     * 认证和支付成功广播
     */
    public static final String Authentication_Refund = "com.lasttnt.mkdj.authentication.refund.action";//认证退款成功
    public static final String Authentication_CZ = "com.lasttnt.mkdj.authentication.cz.action";//认证充值成功

    /**
     * The four request codes 21, 10, 31 and 11 are all distinct, which lets one onActivityResult
     * tell the returning screens apart; a new code must not reuse any of them.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 21; //打开相册
    public static final int REQUEST_CODE_TAKE_PICTURE = 10; //头像截取
    public static final int REQUEST_CODE_GETIMAGE_CJ = 31; //头像截取后
    public static final int REQUEST_CODE_TAKE_PHOTO = 11; //拍照
    /**
     * Both codes are strings, so they must be compared with equals, not ==, against the status
     * text.
     */
    public static final String OK = "0"; //登陆成功
    public static final String Time_Out = "100"; //链接超时


    public static final String IMAGE_CAPTURE_NAME = "headphoto.png";
    /**
     * Read once at class load and not final; SAVE_PHOTO copies its value at that moment, so
     * reassigning this field later leaves SAVE_PHOTO on the old root.
     */
    public static String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();//根目录路径
    /**
     * Spells out the /mkdj_data prefix literally instead of using ABC_Path, as VideoName also
     * does, so editing ABC_Path moves only SAVE_PHOTO.
     */
    public static final String SAVE_PATH_IN_SDCARD = "/mkdj_data/headphoto/";//图片存储路径
    public static final String ABC_Path = "/mkdj_data"; //数据根目录
    /**
     * Relies on SDCARD_ROOT_PATH being declared above it: static fields initialize in text order,
     * and with the two swapped this would read null and become "null/mkdj_data/photo/".
     */
    public static final String SAVE_PHOTO = Constant.SDCARD_ROOT_PATH + ABC_Path + "/photo/"; //保存拍摄的图片
    /**
     * Unlike SAVE_PHOTO, this path is not prefixed with the storage root and has no file
     * extension.
     */
    public static final String VideoName = "/mkdj_data/video/mkvideo";//保存录制视频路径
    public static final String GuideView = "guideview3"; //新手指南显示id
    public static final String IS_Notifi = "is_notifi"; //是否显示提示
    public static final int SHOW_TIME = 3000; //3秒
    public static final int Tipe_Show_Time = 7000; //7秒

    /**
     * The six Edit_Def keys differ only by a numeric suffix, so a new one needs a name not already
     * taken by editdef or editdef1 to editdef5.
     */
    public static final String Edit_Def = "editdef"; //系统默认
    public static final String Edit_Def_1 = "editdef1"; //系统默认
    public static final String Edit_Def_2 = "editdef2"; //系统默认
    public static final String Edit_Def_3 = "editdef3"; //系统默认
    public static final String Edit_Def_4 = "editdef4"; //系统默认
    public static final String Edit_Def_5 = "editdef5"; //系统默认
    /**
     * 地图信息
     */
    public static final String Map_Type = "bd09ll";
    // 商家图片
    public static final String Photo_Room = "roompic"; // 商店图片
    public static final String Photo_Food = "foodpic"; // 菜品图片
    // 个人图片
    public static final String Photo_User = "userpic"; // 个人图片


    /**
     * 默认图片库
     */
    public static DisplayImageOptions img_options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.mrtup_r).
                    showImageForEmptyUri(R.drawable.mrtup_r_fail).showImageOnFail(R.drawable.mrtup_r_fail)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
    /**
     * 个人头像库
     */
    public static DisplayImageOptions head_options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.touxiang_bg).
                    showImageForEmptyUri(R.drawable.touxiang_bg).showImageOnFail(R.drawable.touxiang_bg)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * 用于相册主界面
     */
    public static DisplayImageOptions photo_main_options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.xiangc_def).
                    showImageForEmptyUri(R.drawable.xiangc_fail).showImageOnFail(R.drawable.xiangc_fail)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * 用于视频直播
     */
    public static DisplayImageOptions video_live_options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.video_type1).
                    showImageForEmptyUri(R.drawable.mrtup_r_fail).showImageOnFail(R.drawable.mrtup_r_fail)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * 用于视频录播
     */
    public static DisplayImageOptions video_main_options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ship).
                    showImageForEmptyUri(R.drawable.ship).showImageOnFail(R.drawable.ship)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY).build();
}
