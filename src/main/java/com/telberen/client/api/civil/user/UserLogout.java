/*
 * Builds the civil.user.UserLogout call, which takes no real input, and parses the reply into a
 * ResponseData holding only _nouse.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class UserLogout extends CivilApiRequest {


    public UserLogout() {
        this.data = new RequestData();
    }

    public static class RequestData {
        public int _nouse;
    }
    public RequestData data;

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // RequestData has only the primitive int _nouse, which Gson always writes, so the body
        // sent is {"_nouse":0} unless a caller changes it.
        return buildCivilApi("civil.user.UserLogout", gson.toJson(this.data));
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject body) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(body.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // A malformed reply is logged here and leaves data null for a new Response.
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
