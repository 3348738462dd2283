/*
 * Fetches advert details from civil.message.GetAdvertMessage. build sends the Gson form of
 * RequestData, which holds a single int field, and Response.parseData turns the reply into time,
 * picUrl, url and title.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetAdvertMessage extends CivilApiRequest {
    public RequestData data = new RequestData();
    public static class RequestData {
        public int _nouse;
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // With nothing set, the body is {"_nouse":0}, since Gson writes primitive fields even at
        // their default value.
        return buildCivilApi("civil.message.GetAdvertMessage", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public int time;
        public String picUrl;
        public String url;
        public String title;
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject content) {
            Gson gson = new Gson();

            try {
                // Keys absent from the reply leave their field null or 0. A parse failure is only
                // printed, so data stays null on a fresh Response.
                data = gson.fromJson(content.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
