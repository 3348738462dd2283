/*
 * Lists the clients of a given user through civil.chat.GetFriendClient. The caller sets the
 * username in data, build() serializes it with Gson and passes it with the method name to
 * buildCivilApi, and the Response binds the reply to a list of ClientsElement entries, each
 * pairing a client id with a one-letter type code.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetFriendClient extends CivilApiRequest {

    /**
     * Request data
     */
    public RequestData data = new RequestData();

    public GetFriendClient() {
        super();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // A null username is skipped by Gson, so an unset request goes out as {}.
        return buildCivilApi("civil.chat.GetFriendClient", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetFriendClient.Response();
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
                // The clients list starts empty and keeps that value when the reply has no clients
                // key, because Gson runs the no-argument constructor; a JsonParseException is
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
         * client list
         */
        public List<ClientsElement> clients = new ArrayList<>();

        public static class ClientsElement {

            /**
             * 客户端id
             */
            public String clientId;

            /**
             * 客户端类型, p: 手机, d: 电脑, w: 网页
             */
            public String clientType;

        }
    }
}
