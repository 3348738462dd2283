/*
 * Builds the civil.user.ModifyPassword call from a single newPassword string and parses its reply
 * into a ResponseData holding only the int _nouse.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class ModifyPassword extends CivilApiRequest {


    public ModifyPassword() {
        this.data = new RequestData();
    }

    public static class RequestData {
        public String newPassword;
    }
    public RequestData data;

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // The JSON reflects data at the moment build() runs, so newPassword must be set first; if
        // it is still null, Gson omits it and the body is {}.
        return buildCivilApi("civil.user.ModifyPassword", gson.toJson(this.data));
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject body) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(body.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                // On a JsonParseException the trace is printed and data keeps its prior value,
                // which is null for a fresh Response.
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
