/*
 * Sends the civil.chat.AliasFriend call with a username and an alias. build() serializes the
 * public data object through Gson and passes it with the method name to buildCivilApi, returning
 * its boolean, while createResponse() supplies the Response that binds the reply in parseData.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class AliasFriend extends CivilApiRequest {

    /**
     * Request data
     */
    public RequestData data = new RequestData();

    public AliasFriend() {
        super();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Each String field still null is dropped from the JSON, so setting only username to "u1"
        // yields {"username":"u1"} with no alias key.
        return buildCivilApi("civil.chat.AliasFriend", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new AliasFriend.Response();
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
                // Only the _nouse field is bound, and it reads 0 when the reply lacks it; a parse
                // error leaves data null.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    public static class RequestData {

        /**
         * username
         */
        public String username;

        /**
         * alias
         */
        public String alias;

    }

    public static class ResponseData {

        /**
         * 没用
         */
        public int _nouse;

    }

}
