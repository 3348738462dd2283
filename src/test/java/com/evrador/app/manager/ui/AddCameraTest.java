package com.evrador.app.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.evrador.app.manager.ui.qrcode.CaptureActivity;
import com.example.dhcommonlib.smartConfig.LinkIPCProxy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** Adding a camera (scan, check, Wi-Fi, pairing, bind) and naming it. */
public class AddCameraTest extends ShopTest {
    private static final String FREE = "3C0A11PAZ003";
    private LiveVideoListActivity cameras;

    @After
    public void cameraGone() {
        LinkIPCProxy.setDevicePresent(FREE, false);
    }

    private ListView list() {
        return (ListView) cameras.findViewById(android.R.id.list);
    }

    private String row(int position) {
        return texts(list().getAdapter().getView(position, null, list()));
    }

    private JsonObject cloudDevice(int i) {
        return server.data.getAsJsonObject("cameracloud").getAsJsonArray("devices").get(i).getAsJsonObject();
    }

    /** Logs in, opens the camera list from Home and its add button: the scanner, with its preview running. */
    private CaptureActivity scanner() {
        logIn();
        ShadowToast.reset();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.video_enter).performClick();
        cameras = started(LiveVideoListActivity.class);
        waitUntil(() -> list().getAdapter() != null);
        cameras.findViewById(R.id.nav_right_btn).performClick();
        CaptureActivity capture = started(CaptureActivity.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceCreated(holder);
        return capture;
    }

    /** The camera's next preview frame (NV21) shows a QR code of text in its middle. */
    private static void show(CaptureActivity capture, String text) throws Exception {
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height, side = Math.min(w, h) / 3;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 0xFF);
        Arrays.fill(nv21, w * h, nv21.length, (byte) 0x80);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) if (qr.get(x, y)) nv21[(y + (h - side) / 2) * w + x + (w - side) / 2] = 0;
        }
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    private static void waitForStart() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Scans the camera's QR code, checks its serial and goes on to the Wi-Fi step, on the phone's Wi-Fi. */
    private VideoSetThreeActivity upToTheWifi() throws Exception {
        show(scanner(), "{\"SN\":\"" + FREE + "\"}");
        waitForStart();
        VideoSetOneActivity one = started(VideoSetOneActivity.class);
        assertEquals(FREE, ((EditText) one.findViewById(R.id.number_text)).getText().toString());
        one.findViewById(R.id.testing).performClick();
        assertEquals("检测完成可以进行绑定", toast());
        started(VideoSetTwoActivity.class).findViewById(R.id.confirm).performClick();
        started(VideoSetDialogActivity.class).findViewById(R.id.ok).performClick();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("laojie-staff");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        VideoSetThreeActivity three = started(VideoSetThreeActivity.class);
        assertEquals("当前Wi-Fi：laojie-staff", ((TextView) three.findViewById(R.id.wifi_name)).getText().toString());
        return three;
    }

    @Test
    public void theShopScansANewCameraPairsItBindsItAndNamesIt() throws Exception {
        VideoSetThreeActivity three = upToTheWifi();
        LinkIPCProxy.setDevicePresent(FREE, true);
        ((EditText) three.findViewById(R.id.wifi_pwd)).setText("staff-2016");
        three.findViewById(R.id.confirm).performClick();
        VideoSetFourActivity four = started(VideoSetFourActivity.class);
        waitUntil(() -> ((TextView) four.findViewById(R.id.result)).getText().toString().equals("设备绑定成功！"));
        assertEquals("laojie1001", cloudDevice(2).get("owner").getAsString());
        waitForStart();
        VideoSetEditActivity edit = started(VideoSetEditActivity.class);
        assertTrue(three.isFinishing());

        GridView sites = (GridView) edit.findViewById(R.id.video_type);
        waitUntil(() -> sites.getChildCount() == 3);
        assertEquals("包间\n", texts(sites.getChildAt(2)));
        ((EditText) edit.findViewById(R.id.video_name)).setText("包间一号");
        sites.performItemClick(sites.getChildAt(2), 2, 2);
        edit.findViewById(R.id.save).performClick();
        waitUntil(() -> edit.isFinishing() && list().getAdapter().getCount() == 3 && row(2).contains("包间一号"));
        assertEquals("包间\n播放\n包间一号\n" + FREE + "\n设置\n解除绑定\n", row(2));
        JsonObject added = server.array("live_devices").get(2).getAsJsonObject();
        assertEquals("3", added.get("site_type_id").getAsString());
        assertEquals("包间一号", cloudDevice(2).getAsJsonArray("channels").get(0).getAsJsonObject().get("channelName").getAsString());
    }

    @Test
    public void theShopRenamesACameraAndMovesItToAnotherSite() {
        logIn();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.video_enter).performClick();
        cameras = started(LiveVideoListActivity.class);
        waitUntil(() -> list().getAdapter() != null);
        list().getAdapter().getView(0, null, list()).findViewById(R.id.edit).performClick();
        VideoSetEditActivity edit = started(VideoSetEditActivity.class);
        GridView sites = (GridView) edit.findViewById(R.id.video_type);
        waitUntil(() -> sites.getChildCount() == 3);
        EditText name = (EditText) edit.findViewById(R.id.video_name);
        assertEquals("大厅实况", name.getText().toString());
        name.setText("");
        edit.findViewById(R.id.save).performClick();
        assertEquals("请输入直播名称", toast());

        name.setText("门口迎宾");
        sites.performItemClick(sites.getChildAt(1), 1, 1);
        edit.findViewById(R.id.save).performClick();
        waitUntil(() -> row(0).contains("门口迎宾"));
        assertEquals("后厨\n播放\n门口迎宾\n3C0A11PAZ001\n设置\n解除绑定\n", row(0));
        assertEquals("2", server.array("live_devices").get(0).getAsJsonObject().get("site_type_id").getAsString());
        assertEquals("门口迎宾", cloudDevice(0).getAsJsonArray("channels").get(0).getAsJsonObject().get("channelName").getAsString());
    }

    @Test
    public void aQrCodeNotACamerasAndASerialBoundToAnotherAccountGoNoFurther() throws Exception {
        CaptureActivity capture = scanner();
        show(capture, "http://www.example.com/");
        assertEquals("无法识别该二维码，请扫描摄像头上的二维码", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(capture, "{\"SN\":\"3C0A11PAZ004\"}");
        waitForStart();
        VideoSetOneActivity one = started(VideoSetOneActivity.class);
        ShadowToast.reset();
        one.findViewById(R.id.testing).performClick();
        assertEquals("该设备没有绑定在该账号下！", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("chaguan2002", cloudDevice(3).get("owner").getAsString());
    }

    @Test
    public void aCameraTheShopAddedMeanwhileIsUnboundAndOffersARetry() throws Exception {
        VideoSetThreeActivity three = upToTheWifi();
        server.array("live_devices").add(JsonParser.parseString("{shop_video_sub_id:'3',agent_id:'1001',device_id:'" + FREE
                + "',site_type_id:'',live_name:'',site_img:''}"));
        LinkIPCProxy.setDevicePresent(FREE, true);
        ((EditText) three.findViewById(R.id.wifi_pwd)).setText("staff-2016");
        three.findViewById(R.id.confirm).performClick();
        VideoSetFourActivity four = started(VideoSetFourActivity.class);
        waitUntil(() -> four.findViewById(R.id.again).getVisibility() == View.VISIBLE);
        assertEquals("设备绑定出错，请重试！", ((TextView) four.findViewById(R.id.result)).getText().toString());
        assertEquals("", cloudDevice(2).get("owner").getAsString());
    }

    @Test
    public void anEmptyWifiPasswordGoesNowhereAndAPairingNobodyAnswersTimesOut() throws Exception {
        VideoSetThreeActivity three = upToTheWifi();
        three.findViewById(R.id.confirm).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) three.findViewById(R.id.wifi_pwd)).setText("staff-2016");
        three.findViewById(R.id.confirm).performClick();
        VideoSetFourActivity four = started(VideoSetFourActivity.class);
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("45秒超时配置失败", toast());
        assertEquals("摄像头配置失败", ((TextView) four.findViewById(R.id.result)).getText().toString());
        assertEquals("", cloudDevice(2).get("owner").getAsString());
        assertEquals(2, server.array("live_devices").size());
        assertFalse(server.served.contains("v1/videolive/deviceAdd"));
    }

    @Test
    public void onAnOpenWifiTheStepGoesOnWithoutAPassword() throws Exception {
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(
                Arrays.asList(ShadowScanResult.newInstance("laojie-staff", "a8:15:4d:13:26:66", "[ESS]", -50, 2412)));
        VideoSetThreeActivity three = upToTheWifi();
        assertFalse(three.findViewById(R.id.wifi_pwd).isEnabled());
        three.findViewById(R.id.confirm).performClick();
        Intent four = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoSetFourActivity.class.getName(), four.getComponent().getClassName());
        assertEquals("", four.getStringExtra("SSID_PWD"));
    }
}
