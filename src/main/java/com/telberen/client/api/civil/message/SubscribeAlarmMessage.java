/*
 * Sends a status value to civil.message.SubscribeAlarmMessage. build serializes the single int
 * status with Gson for buildCivilApi. Response.parseData maps the reply onto a ResponseData
 * holding one int.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SubscribeAlarmMessage extends CivilApiRequest {
    public RequestData data = new RequestData();
    public static class RequestData {
        /**
         * Always sent, so leaving it unset sends "status":0.
         */
        public int status;
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.message.SubscribeAlarmMessage", gson.toJson(data));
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
                // Parse failures are printed, not rethrown, so callers see data as null.
                data = gson.fromJson(content.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
