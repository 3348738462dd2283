/*
 * Sends the civil.user.ModifyChildUser call. The caller fills the five string fields of data, and
 * build() turns them into JSON and hands that, with the method name, to buildCivilApi.
 * createResponse() supplies a Response whose parseData maps the reply body into ResponseData.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class ModifyChildUser extends CivilApiRequest {


    public ModifyChildUser() {
        this.data = new RequestData();
    }

    public static class RequestData {
        public String username;
        public String password;
        public String nickname;
        public String phoneNumber;
        public String remark;
    }
    public RequestData data;

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so any of the five strings left unset is absent
        // from the JSON rather than sent as null.
        return buildCivilApi("civil.user.ModifyChildUser", gson.toJson(this.data));
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject body) {
            Gson gson = new Gson();
            try {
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
