package com.telberen.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrador.app.manager.ShopTest;
import com.telberen.client.api.civil.device.GetDeviceList;
import com.telberen.client.api.dms.base.GetWifiStatus;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;

/** The camera-cloud client's two protocols against the cloud's stand-in (the shop server serves it). */
public class TelberenClientTest extends ShopTest {

    private TelberenClient client(String password) {
        TelberenClient client = new TelberenClient();
        client.setHost("127.0.0.1:" + server.port());
        client.setAuth("laojie1001", password);
        return client;
    }

    private static GetWifiStatus wifi(String device) {
        GetWifiStatus wifi = new GetWifiStatus();
        wifi.data.devId = device;
        return wifi;
    }

    @Test
    public void civilAndDmsCallsComeBackParsedOnceTheyUseTheCloudsDate() throws Exception {
        server.data.getAsJsonObject("cameracloud").addProperty("clock", 3600); // an hour ahead: the first try gets 412
        GetDeviceList list = new GetDeviceList();
        list.data.filter.add("3C0A11PAZ002");
        GetDeviceList.Response devices = client("cam1001").request(list, 10);
        assertEquals(200, devices.getCode());
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        assertTrue(gmt.parse(devices.getDateStr()).getTime() - System.currentTimeMillis() > 3500 * 1000L);
        assertEquals(1, devices.data.devices.size());
        GetDeviceList.ResponseData.DevicesElement device = devices.data.devices.get(0);
        assertEquals("3C0A11PAZ002", device.deviceId);
        assertEquals("后厨", device.channels.get(0).channelName);
        assertEquals("127.0.0.1:" + server.port(), device.dms);

        GetWifiStatus.Response status = client("cam1001").request(wifi("3C0A11PAZ001"), 10);
        assertEquals(200, status.getCode());
        assertTrue(status.data.Enable);
        assertEquals(2, status.data.WLan.size());
        assertEquals(82, status.data.WLan.get(0).Intensity);
        assertEquals("laojie-guest", status.data.WLan.get(1).SSID);
    }

    @Test
    public void aWrongPasswordAndAnotherAccountsCameraAreRefused() throws Exception {
        GetDeviceList.Response devices = client("cam9999").request(new GetDeviceList(), 10);
        assertEquals(401, devices.getCode());
        assertNull(devices.data);
        assertEquals(401, client("cam9999").request(wifi("3C0A11PAZ001"), 10).getCode());
        assertEquals(403, client("cam1001").request(wifi("3C0A11PAZ004"), 10).getCode());
    }
}
