/*
 * Pages through system messages with civil.message.GetSystemMessage. RequestData gives a count and
 * a msgId, and build passes their Gson form to buildCivilApi. Response.parseData returns a list of
 * messages, each with a title, content, time, id and url.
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

public class GetSystemMessage extends CivilApiRequest{
    public RequestData data = new RequestData();
    public static class RequestData {
        public int count;
        /**
         * Both fields are primitives, so they are always sent. Left unset, the body is
         * {"count":0,"msgId":0}.
         */
        public long msgId;
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();

        return buildCivilApi("civil.message.GetSystemMessage", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public static class MessagesElement {
            public String title;
            public String content;
            public long time;
            public long msgId;
            public String url;
        }
        /**
         * Empty rather than null when the reply carries no messages key.
         */
        public List<MessagesElement> messages = new ArrayList<MessagesElement>();
    }
    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject content) {
            Gson gson = new Gson();

            try {
                // Failures are only printed, so data stays null on a fresh Response.
                data = gson.fromJson(content.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
