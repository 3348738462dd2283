/*
 * Looks up version records for a device model through civil.message.GetBoxVersionInfo. build sends
 * deviceModel and readFlag as JSON. Response.parseData yields keyVersion, minimalVersion and a
 * list of VersionsElement records, each giving a version with its size, timestamp, base version
 * and download URL.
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

public class GetBoxVersionInfo extends CivilApiRequest {
    public RequestData data = new RequestData();
    public static class RequestData {
        public String deviceModel;
        /**
         * Sent as 0 when not set, since Gson always writes primitive fields.
         */
        public int readFlag;
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.message.GetBoxVersionInfo", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public String keyVersion;
        public String minimalVersion;
        public static class VersionsElement {
            public String deviceModel;
            public String version;
            public String memo;
            /**
             * Declared as int, so a reply value beyond the int range makes Gson throw. parseData
             * catches that and leaves data unset.
             */
            public int timestamp;
            public int size;
            public String downloadUrl;
            public String baseVersion;
        }
        /**
         * Empty, not null, when the reply carries no versions key.
         */
        public List<VersionsElement> versions = new ArrayList<VersionsElement>();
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
