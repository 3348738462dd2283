/*
 * Reads app version details from civil.message.GetAppVersionInfo. The request carries one int
 * field. Response.parseData fills ResponseData with separate Android and Ios blocks, each holding
 * lastVersion, baseVersion, updateInfo and apkUrl.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class GetAppVersionInfo extends CivilApiRequest {
    public RequestData data = new RequestData();
    public static class RequestData {
        public int _nouse;
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // Gson writes the int even when it is 0, so the body is {"_nouse":0} unless the field is
        // set.
        return buildCivilApi("civil.message.GetAppVersionInfo", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public static class Android {
            public String lastVersion;
            public String baseVersion;
            public String updateInfo;
            public String apkUrl;
        }
        public static class Ios {
            public String lastVersion;
            public String baseVersion;
            public String updateInfo;
            public String apkUrl;
        }
        /**
         * Both blocks are created up front, so a reply that omits android or ios still yields a
         * non-null object whose strings are null.
         */
        public Android android = new Android();
        public Ios ios= new Ios();
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject content) {
            Gson gson = new Gson();

            try {
                // On a parse error only the stack trace is printed, and data is not assigned.
                data = gson.fromJson(content.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
