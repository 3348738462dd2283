/*
 * Posts a feedback text to civil.message.PostFeedback. build wraps the content string in JSON
 * through Gson and passes it to buildCivilApi. Response.parseData maps the reply onto a
 * ResponseData that holds a single int.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class PostFeedback extends CivilApiRequest{
    public RequestData data = new RequestData();
    public static class RequestData {
        public String content;
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();

        // A null content is dropped by Gson, leaving the body as {}.
        return buildCivilApi("civil.message.PostFeedback", gson.toJson(data));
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
                // Other reply keys are ignored. A parse failure is printed and data stays null.
                data = gson.fromJson(content.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
