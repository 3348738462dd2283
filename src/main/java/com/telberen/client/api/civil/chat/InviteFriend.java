/*
 * Sends the civil.chat.InviteFriend call with a phone number. build() serializes the public data
 * object with Gson and passes it with the method name to buildCivilApi, and createResponse()
 * provides the Response that binds the reply to ResponseData.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class InviteFriend extends CivilApiRequest {

    /**
     * Request data
     */
    public RequestData data = new RequestData();

    public InviteFriend() {
        super();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Gson drops a null phoneNumber, so an unset request is sent as {}.
        return buildCivilApi("civil.chat.InviteFriend", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new InviteFriend.Response();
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
                // Only _nouse is read from the reply; on a JsonParseException the stack trace is
                // printed and data remains null.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    public static class RequestData {

        /**
         * 手机号
         */
        public String phoneNumber;

    }

    public static class ResponseData {

        /**
         * 没用
         */
        public int _nouse;

    }

}
