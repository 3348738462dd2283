/*
 * Builds the civil.user.UnbindThirdpartyAccount call from a list of long account ids and parses
 * the reply into a ResponseData holding only _nouse.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnbindThirdpartyAccount extends CivilApiRequest {


    public UnbindThirdpartyAccount() {
        this.data = new RequestData();
    }

    public static class RequestData {
        public List<Long> thirdpartyAccountIds;

        public RequestData() {
            // The list is created empty so ids can be added at once. Gson writes it as a JSON
            // array: ids 5 and 9 give {"thirdpartyAccountIds":[5,9]}, and an untouched list gives
            // [].
            this.thirdpartyAccountIds = new ArrayList<>();
        }
    }
    public RequestData data;

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.user.UnbindThirdpartyAccount", gson.toJson(this.data));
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
        // Each call returns a new Response, so parsed data from one reply is not seen through
        // another.
        return new Response();
    }

    public static class ResponseData {
        public int _nouse;
    }
}
