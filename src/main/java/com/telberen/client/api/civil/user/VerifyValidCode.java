/*
 * Builds the civil.user.VerifyValidCode call from phoneNumber and validCode and parses the reply
 * into a single boolean, valid.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class VerifyValidCode extends CivilApiRequest {


    public VerifyValidCode() {
        this.data = new RequestData();
    }

    public static class RequestData {
        public String phoneNumber;
        public String validCode;
    }
    public RequestData data;

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Gson's defaults omit either string from the JSON if it is left null.
        return buildCivilApi("civil.user.VerifyValidCode", gson.toJson(this.data));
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
        /**
         * A reply without a valid key leaves it false, the same value as an explicit false, and a
         * JsonParseException leaves data null, so data can be null when valid is read.
         */
        public boolean valid;
    }
}
