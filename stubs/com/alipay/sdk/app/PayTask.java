/*
 * Stand-in for the Alipay SDK's PayTask (a billing service that can't be had here). pay(orderInfo)
 * is called off the main thread with the order's info (key="value" pairs joined by '&') and answers
 * as the payment page does, in its result form resultStatus={..};memo={..};result={..}:
 * unpaid, resultStatus={6001} (the buyer left the page without paying), always, unless a test's own
 * call setPaid(true) has made the payments succeed. Then it does what the payment service does for
 * a paid order: it notifies the merchant server at the order's notify_url (a form POST of
 * out_trade_no, total_fee and trade_status=TRADE_SUCCESS) and answers resultStatus={9000}.
 * Nothing but a test calls setPaid.
 */
package com.alipay.sdk.app;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.util.Log;

public class PayTask {
	private static volatile boolean paid;

	/** For tests only: whether the buyer pays the orders that follow. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (!paid) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		Map<String, String> order = parse(orderInfo);
		notifyMerchant(order);
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}

	private static Map<String, String> parse(String orderInfo) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : orderInfo.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
			}
		}
		return map;
	}

	private static void notifyMerchant(Map<String, String> order) {
		String notifyUrl = order.get("notify_url");
		if (notifyUrl == null) {
			return;
		}
		try {
			String body = "out_trade_no=" + URLEncoder.encode(String.valueOf(order.get("out_trade_no")), "UTF-8")
					+ "&total_fee=" + URLEncoder.encode(String.valueOf(order.get("total_fee")), "UTF-8")
					+ "&trade_status=TRADE_SUCCESS";
			HttpURLConnection conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			conn.getResponseCode();
			conn.disconnect();
		} catch (Exception e) {
			Log.w("PayTask", "notify " + notifyUrl + " failed", e);
		}
	}
}
