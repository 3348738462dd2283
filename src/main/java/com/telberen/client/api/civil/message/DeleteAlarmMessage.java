/*
 * Sends a delete request for alarm messages to civil.message.DeleteAlarmMessage and parses the
 * reply. build serializes the public RequestData with Gson and hands the JSON to buildCivilApi,
 * returning its result. createResponse supplies the Response whose parseData maps the reply
 * content onto ResponseData.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeleteAlarmMessage extends CivilApiRequest{
    public RequestData data = new RequestData();
    public static class RequestData {
        public String channelId;
        public String deviceId;
        /**
         * Starts as an empty list, so Gson writes "deleteIds":[] when no ids are added rather than
         * leaving the key out.
         */
        public List<Long>deleteIds = new ArrayList<Long>();
        public int readFlag;
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();

        // Gson omits null String fields, so an unset channelId or deviceId is absent from the
        // body, while readFlag is always sent, as 0 by default.
        return buildCivilApi("civil.message.DeleteAlarmMessage", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int _nouse;
    }
    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject content) {
            Gson gson = new Gson();

            try {
                // If Gson rejects the content, the stack trace is printed and data stays null on a
                // fresh Response.
                data = gson.fromJson(content.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
