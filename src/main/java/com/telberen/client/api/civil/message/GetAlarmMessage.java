/*
 * Queries alarm messages through civil.message.GetAlarmMessage. The caller fills RequestData with
 * an alarm id, a time window, a count, a read flag, a channel and a device. build serializes it
 * with Gson for buildCivilApi, and Response.parseData maps the reply into an unread count and a
 * list of AlarmsElement entries.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAlarmMessage extends CivilApiRequest{
    public RequestData data = new RequestData();
    public static class RequestData {
        /**
         * Primitive fields are always serialized, so alarmId, beginTime, count, endTime and
         * readFlag go out as 0 when not set. Only the two String fields drop out when null.
         */
        public long alarmId;
        public long beginTime;
        public int count;
        public long endTime;
        public int readFlag;
        public String channelId;
        public String deviceId;
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.message.GetAlarmMessage", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int unread;
        public static class AlarmsElement {
            public long alarmId;
            public long time;
            public int type;
            public String name;
            public String remark;
            public String thumbUrl;
            /**
             * Initialised empty, so an alarm whose reply lacks picurlArray still yields an empty
             * list rather than null.
             */
            public List<String> picurlArray = new ArrayList<String>();
            public String deviceId;
            public String channelId;
            public String channelDeviceId;
            public int readFlag;
            public String localDate;
        }
        /**
         * Likewise stays an empty list when the reply has no alarms key.
         */
        public List<AlarmsElement> alarms = new ArrayList<AlarmsElement>();
    }
    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject content) {
            Gson gson = new Gson();

            try {
                // Failures are printed and swallowed, so check data for null after parsing.
                data = gson.fromJson(content.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
