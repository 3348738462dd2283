/*
 * Sends the civil.chat.WakeupFriendClient call for a username. build() serializes the public data
 * object with Gson and passes it with the method name to buildCivilApi, returning its result, and
 * createResponse() gives the Response that binds the reply in parseData.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class WakeupFriendClient extends CivilApiRequest {

    /**
     * Request data
     */
    public RequestData data = new RequestData();

    public WakeupFriendClient() {
        super();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // An unset username is left out by Gson, so the request body becomes {}.
        return buildCivilApi("civil.chat.WakeupFriendClient", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new WakeupFriendClient.Response();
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
                // The reply carries only _nouse, which reads 0 if absent; a JsonParseException is
                // printed and leaves data null.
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
