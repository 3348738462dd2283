/*
 * Builds the civil.user.ResetPassword call from phoneNumber, validCode and newPassword. It hands
 * the JSON, with the method name, to buildCivilApi and returns that call's boolean as build()'s
 * result.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class ResetPassword extends CivilApiRequest {


    public ResetPassword() {
        this.data = new RequestData();
    }

    public static class RequestData {
        public String phoneNumber;
        public String validCode;
        public String newPassword;
    }
    public RequestData data;

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.user.ResetPassword", gson.toJson(this.data));
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject body) {
            Gson gson = new Gson();
            try {
                // A reply that fails to parse is only logged through printStackTrace, so callers
                // see a Response whose data is still null rather than an exception.
                this.data = gson.fromJson(body.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public TelberenResponse createResponse() {
        // A fresh Response per call keeps replies from sharing parsed data.
        return new Response();
    }

    public static class ResponseData {
        public int _nouse;
    }
}
