/*
 * Builds the civil.user.ModifyPhoneNumber call from three strings, validCodeOld, phoneNumber and
 * validCode, which Gson serializes together, and parses the reply into ResponseData.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class ModifyPhoneNumber extends CivilApiRequest {


    public ModifyPhoneNumber() {
        this.data = new RequestData();
    }

    public static class RequestData {
        public String validCodeOld;
        public String phoneNumber;
        public String validCode;
    }
    public RequestData data;

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Gson's default settings drop each field set to null, so the request carries only the
        // values the caller assigned before build().
        return buildCivilApi("civil.user.ModifyPhoneNumber", gson.toJson(this.data));
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject body) {
            Gson gson = new Gson();
            try {
                // Gson reads the reply's text form; a missing _nouse key leaves it 0, and keys not
                // in ResponseData are ignored.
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
