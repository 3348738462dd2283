/*
 * Sends the civil.chat.AddFriend call. build() turns the public data object into JSON with Gson
 * and hands it with the method name to buildCivilApi, and createResponse() gives the Response that
 * binds the reply to ResponseData in parseData.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class AddFriend extends CivilApiRequest {

    /**
     * Request data
     */
    public RequestData data = new RequestData();

    public AddFriend() {
        super();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Gson omits null fields by default, so a request whose username was never set goes out as
        // the empty object {}.
        return buildCivilApi("civil.chat.AddFriend", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new AddFriend.Response();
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
                // The reply object is written back to text so Gson can bind it; a
                // JsonParseException is printed and leaves data unassigned.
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
