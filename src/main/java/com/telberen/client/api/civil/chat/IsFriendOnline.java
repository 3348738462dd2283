/*
 * Checks through civil.chat.IsFriendOnline whether a user is online. The caller sets the username
 * in data, build() serializes it with Gson and passes it with the method name to buildCivilApi,
 * and the Response binds the reply's online flag and icon in parseData.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class IsFriendOnline extends CivilApiRequest {

    /**
     * Request data
     */
    public RequestData data = new RequestData();

    public IsFriendOnline() {
        super();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // With username still null, Gson emits {} since null fields are omitted by default.
        return buildCivilApi("civil.chat.IsFriendOnline", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new IsFriendOnline.Response();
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
                // An isOnline key missing from the reply reads false and a missing userIcon reads
                // null; a parse error leaves data unassigned, so callers must test data for null
                // first.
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
         * 是否在线
         */
        public boolean isOnline;

        /**
         * 用户头像
         */
        public String userIcon;

    }

}
