package com.evrador.app.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.evrador.app.manager.util.Constant;
import com.google.gson.JsonObject;
import com.talrono.technology.view.listview.ylist.PullToRefreshGridView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends ShopTest {
    private Media media;

    /** The device's media store: the pictures on the device, and the scan of a file that the camera writes. */
    public static class Media extends ContentProvider {
        final List<String> files = new ArrayList<>();

        Uri add(String path) {
            files.add(path);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(arg));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int id = files.size(); id > 0; id--) {
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || ContentUris.parseId(uri) == id) {
                    c.addRow(new Object[] {id, files.get(id - 1)});
                }
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Before
    public void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** Writes a seeded picture's image as a file on the device. */
    private File write(File file, int picture) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), server.stored(server.array("pictures").get(picture).getAsJsonObject().get("pic").getAsString()));
        return file;
    }

    /** Logs in and opens the albums' front page from Home's tile. */
    private PhotoMainActivity photos() {
        logIn();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.main_setting_ll).performClick();
        PhotoMainActivity main = started(PhotoMainActivity.class);
        waitUntil(() -> text(main, R.id.roomtext).contains("张"));
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens an album from the front page's tile and waits for its first page. */
    private static PhotoDetailsActivity album(PhotoMainActivity main, int tile) {
        main.findViewById(tile).performClick();
        PhotoDetailsActivity details = started(PhotoDetailsActivity.class);
        waitUntil(() -> grid(details).getAdapter() != null);
        return details;
    }

    private static GridView grid(PhotoDetailsActivity details) {
        return ((PullToRefreshGridView) details.findViewById(R.id.photogridview)).getRefreshableView();
    }

    /** The caption that a cell of the album's grid shows. */
    private static String caption(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tipe)).getText().toString();
    }

    /** Answers the activity's last request for a result (camera, gallery, crop) with RESULT_OK. */
    private static void answer(Activity a, String action, Intent data) {
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(request, shadowOf(a.getApplication()).getNextStartedActivity());
        assertEquals(action, request.getAction());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
    }

    @Test
    public void aPictureTakenWithTheCameraIsCroppedAndAddedToTheAlbum() throws Exception {
        PhotoMainActivity main = photos();
        PhotoDetailsActivity details = album(main, R.id.hj_lay);
        GridView grid = grid(details);
        assertEquals("环境展示", text(details, R.id.title));
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("牡丹厅", caption(grid, 0));

        grid.performItemClick(null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.photograph).performClick();
        write(new File(Constant.SDCARD_ROOT_PATH + "/mkdj_data/headphoto/headphoto.png"), 0);
        answer(details, MediaStore.ACTION_IMAGE_CAPTURE, null);
        answer(details, "com.android.camera.action.CROP", null);

        waitUntil(() -> shadowOf(details.getApplication()).peekNextStartedActivity() != null);
        PhotoEditActivity edit = started(PhotoEditActivity.class);
        JsonObject added = server.array("pictures").get(5).getAsJsonObject();
        assertEquals("roompic", added.get("cate").getAsString());
        assertEquals(added.get("pic_id").getAsString(), edit.getIntent().getStringExtra("pic_id"));
        assertNotNull(ImageIO.read(new ByteArrayInputStream(server.stored(added.get("pic").getAsString()))));
        waitUntil(() -> grid.getAdapter().getCount() == 4 && text(main, R.id.roomtext).equals("环境展示（3张）"));
    }

    @Test
    public void theFrontPageShowsEachAlbumsCount() {
        PhotoMainActivity main = photos();
        assertEquals("环境展示（2张）", text(main, R.id.roomtext));
        assertEquals("推荐菜（1张）", text(main, R.id.foodtext));
        assertEquals("网友上传（2张）", text(main, R.id.usertext));
    }

    @Test
    public void aPictureFromTheGalleryIsAddedToTheDishes() throws Exception {
        PhotoDetailsActivity details = album(photos(), R.id.tj_lay);
        grid(details).performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        Uri picked = media.add(write(new File(Constant.SDCARD_ROOT_PATH, "DCIM/dish.png"), 2).getPath());
        answer(details, Intent.ACTION_PICK, new Intent().setData(picked));
        answer(details, "com.android.camera.action.CROP", null);

        waitUntil(() -> shadowOf(details.getApplication()).peekNextStartedActivity() != null);
        assertEquals("foodpic", started(PhotoEditActivity.class).getIntent().getStringExtra("Photo_Type"));
        assertEquals("foodpic", server.array("pictures").get(5).getAsJsonObject().get("cate").getAsString());
    }

    @Test
    public void withTooLittleSpaceOnTheCardTheCamerasPictureIsRefused() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
        PhotoDetailsActivity details = album(photos(), R.id.hj_lay);
        ShadowToast.reset();
        grid(details).performItemClick(null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.photograph).performClick();
        answer(details, MediaStore.ACTION_IMAGE_CAPTURE, null);
        assertEquals("您的SDCard空间不足", toast());
    }

    @Test
    public void aLongPressOpensDeleteModeAndAPictureIsDeleted() {
        PhotoMainActivity main = photos();
        PhotoDetailsActivity details = album(main, R.id.hj_lay);
        GridView grid = grid(details);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertEquals("取消", text(details, R.id.nav_right_btn));
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.close).getVisibility());

        cell.findViewById(R.id.close).performClick();
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals("大堂", caption(grid, 0));
        assertEquals(4, server.array("pictures").size());
        waitUntil(() -> text(main, R.id.roomtext).equals("环境展示（1张）"));
    }

    @Test
    public void deletingAPictureTheServerNoLongerHoldsShowsItsError() {
        PhotoDetailsActivity details = album(photos(), R.id.hj_lay);
        GridView grid = grid(details);
        server.array("pictures").remove(1);
        ShadowToast.reset();
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.close).performClick();
        assertEquals("图片不存在", toast());
        assertEquals(3, grid.getAdapter().getCount());
    }

    /** Opens the dish album's seeded dish in PhotoEditActivity and waits for its details and tags. */
    private PhotoEditActivity dish(PhotoDetailsActivity details) {
        grid(details).performItemClick(null, 0, 0);
        PhotoEditActivity edit = started(PhotoEditActivity.class);
        waitUntil(() -> ((GridView) edit.findViewById(R.id.markgrid)).getAdapter() != null);
        return edit;
    }

    @Test
    public void aDishsNameCategoriesAndTagsAreEdited() {
        PhotoDetailsActivity details = album(photos(), R.id.tj_lay);
        assertEquals("红烧肉", caption(grid(details), 0));
        PhotoEditActivity edit = dish(details);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.food_lay).getVisibility());
        assertEquals("48", text(edit, R.id.price));
        assertEquals("咸鲜", text(edit, R.id.flavor));
        assertEquals("本店招牌", text(edit, R.id.con));

        ((TextView) edit.findViewById(R.id.name)).setText("东坡肉");
        edit.findViewById(R.id.flavor).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        GridView tags = (GridView) edit.findViewById(R.id.markgrid);
        tags.performItemClick(tags.getAdapter().getView(1, null, tags), 1, 1);
        edit.findViewById(R.id.save_btn).performClick();
        waitUntil(edit::isFinishing);

        JsonObject dish = server.array("pictures").get(2).getAsJsonObject();
        assertEquals("东坡肉", dish.get("food_name").getAsString());
        assertEquals("麻辣", dish.get("flavor_classify").getAsString());
        assertEquals("猪肉", dish.get("material_classify").getAsString());
        assertEquals("招牌,下饭", dish.get("mark_classify").getAsString());
        assertEquals("东坡肉", caption(grid(details), 0));
    }

    @Test
    public void aDishWithoutANameIsRefusedByTheServer() {
        PhotoEditActivity edit = dish(album(photos(), R.id.tj_lay));
        ((TextView) edit.findViewById(R.id.name)).setText("");
        ShadowToast.reset();
        edit.findViewById(R.id.save_btn).performClick();
        assertEquals("请填写菜名", toast());
        assertFalse(edit.isFinishing());
        assertEquals("红烧肉", server.array("pictures").get(2).getAsJsonObject().get("food_name").getAsString());
    }

    @Test
    public void aCustomersPictureIsRecommendedToTheDishes() {
        PhotoDetailsActivity details = album(photos(), R.id.wy_lay);
        GridView grid = grid(details);
        assertEquals("推荐到", caption(grid, 0));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tipe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.neutralButton).performClick();
        waitUntil(() -> "com.android.camera.action.CROP".equals(shadowOf(details).peekNextStartedActivityForResult().intent.getAction()));
        answer(details, "com.android.camera.action.CROP", null);

        waitUntil(() -> shadowOf(details.getApplication()).peekNextStartedActivity() != null);
        assertEquals("foodpic", started(PhotoEditActivity.class).getIntent().getStringExtra("Photo_Type"));
        JsonObject copy = server.array("pictures").get(5).getAsJsonObject();
        assertEquals("foodpic", copy.get("cate").getAsString());
        assertNotNull(server.stored(copy.get("pic").getAsString()));
    }

    private static float scale(ImageView v) {
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        return m[Matrix.MSCALE_X];
    }

    private static void touch(View v, long time, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 20, 20, 0));
    }

    @Test
    public void aCustomersPictureShowsFullScreenZoomsOnADoubleTapAndClosesOnATap() {
        PhotoDetailsActivity details = album(photos(), R.id.wy_lay);
        GridView grid = grid(details);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img).performClick();
        ImageDialog dialog = started(ImageDialog.class);
        ImageView photo = (ImageView) dialog.findViewById(R.id.visibility_image);
        // the picture, not the 48px placeholder
        waitUntil(() -> photo.getDrawable().getIntrinsicWidth() > 100);

        float unzoomed = scale(photo);
        long t = SystemClock.uptimeMillis();
        touch(photo, t, MotionEvent.ACTION_DOWN);
        touch(photo, t + 50, MotionEvent.ACTION_UP);
        touch(photo, t + 150, MotionEvent.ACTION_DOWN);
        touch(photo, t + 200, MotionEvent.ACTION_UP);
        assertTrue(scale(photo) > unzoomed);
        assertFalse(dialog.isFinishing());

        touch(photo, t + 1000, MotionEvent.ACTION_DOWN);
        touch(photo, t + 1050, MotionEvent.ACTION_UP);
        waitUntil(dialog::isFinishing);
    }

    @Test
    public void theDevicesPicturesArePickedAndUnpickedByATap() throws Exception {
        media.add(write(new File(Constant.SDCARD_ROOT_PATH, "DCIM/a.png"), 0).getPath());
        String newest = write(new File(Constant.SDCARD_ROOT_PATH, "DCIM/b.png"), 1).getPath();
        media.add(newest);
        PhotoMultipleChoiceActivity choice = Robolectric.buildActivity(PhotoMultipleChoiceActivity.class).setup().get();
        GridView grid = (GridView) choice.findViewById(R.id.photogridview);
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(cell, 0, 0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.imagetipe).getVisibility());
        assertEquals(newest, toast());
        grid.performItemClick(cell, 0, 0);
        assertEquals(View.GONE, cell.findViewById(R.id.imagetipe).getVisibility());
    }

    @Test
    public void aSessionTheServerNoLongerHoldsSendsTheFrontPageToLogin() {
        logIn();
        BaseApp.session_id = "gone";
        // Home would see the session gone itself: the front page is opened as Home opens it, without Home
        Robolectric.buildActivity(PhotoMainActivity.class).setup();
        waitUntil(() -> !BaseApp.isLogin);
        started(Login.class);
    }
}
