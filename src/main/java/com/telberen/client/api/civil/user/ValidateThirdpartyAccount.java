/*
 * Builds the civil.user.ValidateThirdpartyAccount call from four strings, type, accountName,
 * accountId and token, and parses the reply into bindUserId and bindUsername.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class ValidateThirdpartyAccount extends CivilApiRequest {


    public ValidateThirdpartyAccount() {
        this.data = new RequestData();
    }

    public static class RequestData {
        public String type;
        public String accountName;
        public String accountId;
        public String token;
    }
    public RequestData data;

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Gson's defaults leave out null fields, so only the assigned values appear in the JSON.
        return buildCivilApi("civil.user.ValidateThirdpartyAccount", gson.toJson(this.data));
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject body) {
            Gson gson = new Gson();
            try {
                // On a parse error only the trace is printed.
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
         * Because bindUserId is a primitive long, it reads as 0 when the reply lacks it, while
         * bindUsername then stays null.
         */
        public long bindUserId;
        public String bindUsername;
    }
}
