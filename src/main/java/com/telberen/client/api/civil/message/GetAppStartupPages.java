/*
 * Asks civil.message.GetAppStartupPages for the startup pages of one app type. build serializes
 * the single appType field with Gson and passes it to buildCivilApi. Response.parseData reads back
 * a version string and a list of page URLs.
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

public class GetAppStartupPages extends CivilApiRequest {
    public RequestData data = new RequestData();
    public static class RequestData {
        public String appType;
    }

    @Override
    public boolean build() {
        // If appType is left null, Gson omits it and the body becomes {}.
        Gson gson = new Gson();
        return buildCivilApi("civil.message.GetAppStartupPages", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public String version;
        /**
         * Stays an empty list when the reply has no startupPagesUrls key.
         */
        public List<String> startupPagesUrls = new ArrayList<String>();
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject content) {
            Gson gson = new Gson();

            try {
                data = gson.fromJson(content.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
