/*
 * Builds the civil.user.UpdateUserIcon call from one string, pic, and parses the reply into a
 * ResponseData that carries a string url.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class UpdateUserIcon extends CivilApiRequest {


    public UpdateUserIcon() {
        this.data = new RequestData();
    }

    public static class RequestData {
        public String pic;
    }
    public RequestData data;

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // pic is sent as given; a null pic drops the key from the JSON.
        return buildCivilApi("civil.user.UpdateUserIcon", gson.toJson(this.data));
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject body) {
            Gson gson = new Gson();
            try {
                // If the reply has no url key, Gson leaves url null; on a JsonParseException the
                // trace is printed and data itself stays null for a new Response.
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
        public String url;
    }
}
