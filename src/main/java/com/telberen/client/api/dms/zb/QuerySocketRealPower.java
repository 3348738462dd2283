/*
 * Queries one device's real power with a GET command and parses the reply into ResponseData
 * holding ZBDeviceID and RealPower. Request state lives in data, which build() reads to form the
 * request line and XML body before delegating to buildDmsApi; createResponse() provides the
 * Response used to parse the reply.
 */
package com.telberen.client.api.dms.zb;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class QuerySocketRealPower extends DmsApiRequest {

    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        // For devId "D1" the line is "GET /device/D1/ihg-cmd/getZBDeviceRealPower", plus "/" and
        // optional when that is set.
        String request = data.METHOD + " /device/" + data.devId + "/" + data.CMD;
        if (data.optional != null) {
            request += "/" + data.optional;
        }
        String xmlBody = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>" + new HSxml().toXml(data.body) + "</body>";
        return buildDmsApi(request, xmlBody); 
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /*
         * device id
         */
        public String devId;
        public final String CMD = "ihg-cmd/getZBDeviceRealPower";
        public String optional;
        public Body body = new Body();
        public final String METHOD = "GET";
        
        public static class Body {
            public int _nouse;
        }
    }
    
    public static class Response extends DmsApiResponse {

        public ResponseData data;

        @Override
        public void parse() {
            HSxml parser = new HSxml();

            String bodyContent = Utils.getSubString(getBody(), "<body>", "</body>");
            // Parsing is skipped, leaving data null, when the reply lacks a <body>...</body> pair.
            if (bodyContent != null) {
                data = parser.fromXml(getBody(), ResponseData.class);
            }
        }
    }

    public static class ResponseData {
        public String ZBDeviceID;
        public int RealPower;
    }
}
