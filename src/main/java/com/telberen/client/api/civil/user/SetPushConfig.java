/*
 * Builds the civil.user.SetPushConfig call from five strings and the int status, serializes them
 * with Gson and parses the reply into ResponseData.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SetPushConfig extends CivilApiRequest {


    public SetPushConfig() {
        this.data = new RequestData();
    }

    public static class RequestData {
        public String appId;
        public String pushType;
        /**
         * Because status is a primitive, it is always serialized, as 0 when never assigned, while
         * any of the strings left null is omitted.
         */
        public int status;
        public String sound;
        public String language;
        public String timeFormat;
    }
    public RequestData data;

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.user.SetPushConfig", gson.toJson(this.data));
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject body) {
            Gson gson = new Gson();
            try {
                // On a JsonParseException only the stack trace is printed, so data keeps the value
                // it had, which is null for a new Response.
                this.data = gson.fromJson(body.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse;
    }
}
