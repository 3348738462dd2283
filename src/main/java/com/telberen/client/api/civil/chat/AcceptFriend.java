/*
 * Sends the civil.chat.AcceptFriend call. The caller fills the public data object, build()
 * serializes it with Gson and passes it with the method name to buildCivilApi, returning that
 * result, and createResponse() supplies the Response whose parseData binds the reply to
 * ResponseData.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class AcceptFriend extends CivilApiRequest {

    /**
     * Request data
     */
    public RequestData data = new RequestData();

    public AcceptFriend() {
        super();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Gson leaves out a null username but always writes the primitive accept, so an untouched
        // request serializes as {"accept":false}.
        return buildCivilApi("civil.chat.AcceptFriend", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new AcceptFriend.Response();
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
                // If Gson throws, the exception is only printed and data is never assigned, so it
                // stays null on a fresh Response.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    public static class RequestData {

        /**
         * 私聊方用户名
         */
        public String username;

        /**
         * 是否同意
         */
        public boolean accept;

    }

    public static class ResponseData {

        /**
         * 没用
         */
        public int _nouse;

    }

}
