package com.evrador.app.manager.ui.telberen.business;

import android.os.Build;
import android.os.Handler;

import com.talrono.technology.util.http.ThreadPoolUtils;
import com.telberen.client.TelberenClient;
import com.telberen.client.TelberenRequest;
import com.telberen.client.TelberenResponse;
import com.telberen.client.api.civil.device.BindDevice;
import com.telberen.client.api.civil.device.CheckDeviceBindOrNot;
import com.telberen.client.api.civil.device.GetDeviceList;
import com.telberen.client.api.civil.device.ModifyDeviceName;
import com.telberen.client.api.civil.device.UnbindDevice;
import com.telberen.client.api.civil.open.GetRealplayUrl;
import com.telberen.client.api.civil.storage.GenerateRecordUrlById;
import com.telberen.client.api.civil.user.GetAccessToken;
import com.telberen.client.api.civil.user.UserLogin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头云平台业务层: 在线程池中调用 TelberenClient, 结果发给调用者的 Handler(在创建它的主线程处理).
 * 成功 what=0; 失败 what=-1, arg1=HTTP状态码(没有应答时为-1).
 */
public class Business {

	/** 请求超时(秒) */
	private static final int TIME_OUT = 10;
	/** 没有应答(网络异常、请求无法生成)时的错误码 */
	private static final int NO_RESPONSE = -1;

	private static Business instance;

	private TelberenClient mClient = new TelberenClient();
	/** 登录的账号 */
	private String mAccount;

	public static synchronized Business getInstance() {
		if (instance == null) {
			instance = new Business();
		}
		return instance;
	}

	/**
	 * 登录云平台: 保存地址和账号后调用 UserLogin 验证
	 */
	public void login(String host, String account, String pwd, Handler handler) {
		mClient.setHost(host);
		mClient.setAuth(account, pwd);
		mAccount = account;
		UserLogin req = new UserLogin();
		req.data.clientName = Build.MODEL;
		execute(req, handler);
	}

	/**
	 * 取得设备的通道列表, 成功时 obj 为 List&lt;ChannelInfo&gt;
	 */
	public void getChannelList(final List<String> deviceIds, final Handler handler) {
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				GetDeviceList req = new GetDeviceList();
				req.data.filter.addAll(deviceIds);
				GetDeviceList.Response resp = request(req);
				List<ChannelInfo> list = null;
				if (isOk(resp) && resp.data != null) {
					list = new ArrayList<ChannelInfo>();
					for (GetDeviceList.ResponseData.DevicesElement device : resp.data.devices) {
						for (GetDeviceList.ResponseData.DevicesElement.ChannelsElement channel : device.channels) {
							list.add(new ChannelInfo(device.deviceId, channel.channelId));
						}
					}
				}
				sendResult(handler, resp, list != null, list);
			}
		});
	}

	/**
	 * 解除绑定设备
	 */
	public void UnBindDevice(String deviceId, Handler handler) {
		UnbindDevice req = new UnbindDevice();
		req.data.deviceId = deviceId;
		execute(req, handler);
	}

	/**
	 * 检查设备能否绑定: what 0 可以绑定, -2 已绑定在该账号下, -3 已绑定在其他账号下, -4 检查出错
	 */
	public void CheckSB(final String deviceId, final Handler handler) {
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				CheckDeviceBindOrNot req = new CheckDeviceBindOrNot();
				req.data.deviceId = deviceId;
				CheckDeviceBindOrNot.Response resp = request(req);
				int what;
				if (!isOk(resp) || resp.data == null) {
					what = -4;
				} else if (!resp.data.isBind) {
					what = 0;
				} else if (resp.data.isMine) {
					what = -2;
				} else {
					what = -3;
				}
				handler.obtainMessage(what, codeOf(resp), 0).sendToTarget();
			}
		});
	}

	/**
	 * 把设备绑定到当前账号
	 */
	public void BindEquipment(String deviceId, Handler handler) {
		BindDevice req = new BindDevice();
		req.data.deviceId = deviceId;
		execute(req, handler);
	}

	/**
	 * 修改设备通道名称
	 */
	public void EditEqName(String name, String deviceId, String channelId, Handler handler) {
		ModifyDeviceName req = new ModifyDeviceName();
		req.data.deviceId = deviceId;
		req.data.name = name;
		req.data.channelId = channelId;
		execute(req, handler);
	}

	/**
	 * 取得通道(uuid 为 设备Id$通道Id)的实时取流地址, 成功时 obj 为地址; streamId 0 主码流, 1 子码流
	 */
	public void getRealplayUrl(final String channelUuid, final int streamId, final Handler handler) {
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				GetAccessToken token = new GetAccessToken();
				token.data.username = mAccount;
				GetAccessToken.Response tokenResp = request(token);
				if (!isOk(tokenResp) || tokenResp.data == null) {
					sendResult(handler, tokenResp, false, null);
					return;
				}
				GetRealplayUrl req = new GetRealplayUrl();
				req.data.accessToken = tokenResp.data.accessToken;
				req.data.deviceId = channelUuid.split("\\$")[0];
				req.data.channelId = channelUuid.split("\\$")[1];
				req.data.streamId = streamId;
				GetRealplayUrl.Response resp = request(req);
				boolean ok = isOk(resp) && resp.data != null;
				sendResult(handler, resp, ok, ok ? resp.data.resource : null);
			}
		});
	}

	/**
	 * 取得云录像的播放地址, 成功时 obj 为地址
	 */
	public void getRecordUrl(final String recordId, final Handler handler) {
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				GenerateRecordUrlById req = new GenerateRecordUrlById();
				req.data.recordId = Long.parseLong(recordId);
				GenerateRecordUrlById.Response resp = request(req);
				boolean ok = isOk(resp) && resp.data != null;
				sendResult(handler, resp, ok, ok ? resp.data.url : null);
			}
		});
	}

	/**
	 * 在线程池中请求, 状态码200为成功
	 */
	private void execute(final TelberenRequest req, final Handler handler) {
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				TelberenResponse resp = request(req);
				sendResult(handler, resp, isOk(resp), null);
			}
		});
	}

	/**
	 * 同步请求, 网络异常或请求无法生成时返回 null
	 */
	private <T extends TelberenResponse> T request(TelberenRequest req) {
		try {
			return mClient.request(req, TIME_OUT);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 状态码200为成功
	 */
	private static boolean isOk(TelberenResponse resp) {
		return resp != null && resp.getCode() == 200;
	}

	/**
	 * 错误码: HTTP状态码, 没有应答时为-1
	 */
	private static int codeOf(TelberenResponse resp) {
		return resp == null ? NO_RESPONSE : resp.getCode();
	}

	/**
	 * 成功 what=0, obj 为结果; 失败 what=-1; arg1 都是错误码
	 */
	private void sendResult(Handler handler, TelberenResponse resp, boolean ok, Object obj) {
		handler.obtainMessage(ok ? 0 : -1, codeOf(resp), 0, obj).sendToTarget();
	}

}
