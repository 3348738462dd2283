/*
 * Asks civil.chat.GetChatServer for a chat server address. build() serializes a placeholder
 * request with Gson and passes it with the method name to buildCivilApi, and the Response binds
 * the reply's serverIp and serverPort in parseData.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetChatServer extends CivilApiRequest {

    /**
     * Request data
     */
    public RequestData data = new RequestData();

    public GetChatServer() {
        super();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // RequestData holds only the int _nouse, so the body is always an object with that one
        // key, {"_nouse":0} unless it is set.
        return buildCivilApi("civil.chat.GetChatServer", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetChatServer.Response();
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
                // A reply without serverPort reads 0 and one without serverIp reads null; on a
                // parse error data itself is left unassigned.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    public static class RequestData {

        /**
         * 没用
         */
        public int _nouse;

    }

    public static class ResponseData {

        /**
         * im server ip
         */
        public String serverIp;

        /**
         * im server port
         */
        public int serverPort;

    }

}
