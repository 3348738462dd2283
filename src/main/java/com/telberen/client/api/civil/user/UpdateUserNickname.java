/*
 * Builds the civil.user.UpdateUserNickname call from one nickname string and parses the reply into
 * a ResponseData holding only the int _nouse.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class UpdateUserNickname extends CivilApiRequest {


    public UpdateUserNickname() {
        this.data = new RequestData();
    }

    public static class RequestData {
        public String nickname;
    }
    public RequestData data;

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // The JSON string is produced when build() runs, so nickname must be assigned before that;
        // an unset nickname yields the body {}.
        return buildCivilApi("civil.user.UpdateUserNickname", gson.toJson(this.data));
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject body) {
            Gson gson = new Gson();
            try {
                // Gson skips any keys in the reply that ResponseData lacks, and a missing _nouse
                // stays 0.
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
