/*
 * Sends a mark action for a set of alarm messages to civil.message.MarkAlarmMessage. build
 * serializes channelId, deviceId, the markIds list and the int markAction with Gson.
 * Response.parseData maps whatever object comes back onto a one-field ResponseData.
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

public class MarkAlarmMessage extends CivilApiRequest{
    public RequestData data = new RequestData();
    public static class RequestData {
        public String channelId;
        public String deviceId;
        /**
         * Starts empty, so with no ids added the body still carries "markIds":[].
         */
        public List<Long> markIds = new ArrayList<Long>();
        /**
         * Always serialized, as 0 if the caller never sets it.
         */
        public int markAction;
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.message.MarkAlarmMessage", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse;
    }
    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject content) {
            Gson gson = new Gson();

            try {
                // Gson ignores reply keys it has no field for, so everything the service returns
                // is dropped except a matching _nouse value.
                data = gson.fromJson(content.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
