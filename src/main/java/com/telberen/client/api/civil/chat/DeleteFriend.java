/*
 * Sends the civil.chat.DeleteFriend call. The caller sets the username in data, build() serializes
 * it with Gson and passes it with the method name to buildCivilApi, and createResponse() yields
 * the Response whose parseData binds the reply to ResponseData.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class DeleteFriend extends CivilApiRequest {

    /**
     * Request data
     */
    public RequestData data = new RequestData();

    public DeleteFriend() {
        super();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // With username left null, Gson writes {} because null fields are skipped by default.
        return buildCivilApi("civil.chat.DeleteFriend", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new DeleteFriend.Response();
    }

    public static class Response extends CivilApiResponse {

        /**
         * Response data
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // A JsonParseException is printed rather than rethrown, so the caller sees data as
                // null instead of an error.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    public static class RequestData {

        /**
         * 用户名
         */
        public String username;

    }

    public static class ResponseData {

        /**
         * 没用
         */
        public int _nouse;

    }

}
