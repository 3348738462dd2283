/*
 * Sends a POST command for one device whose XML body carries a ZBDeviceID, and reads the reply
 * into ResponseData. Callers fill data before build(), which turns it into the request line and
 * body for buildDmsApi; createResponse() supplies the Response whose parse() fills its own data.
 */
package com.telberen.client.api.dms.zb;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class DenyZBDevice extends DmsApiRequest {

    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        // For devId "D1" the line reads "POST /device/D1/ihg-cmd/denyZBDevice"; a null devId is
        // concatenated as the text null.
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
        public final String CMD = "ihg-cmd/denyZBDevice";
        public String optional;
        public Body body = new Body();
        public final String METHOD = "POST";
        
        public static class Body {
            public String ZBDeviceID;
        }
    }
    
    public static class Response extends DmsApiResponse {

        public ResponseData data;

        @Override
        public void parse() {
            HSxml parser = new HSxml();

            // data stays null unless the reply holds a <body>...</body> pair; when it does, the
            // whole reply body is passed to fromXml.
            String bodyContent = Utils.getSubString(getBody(), "<body>", "</body>");
            if (bodyContent != null) {
                data = parser.fromXml(getBody(), ResponseData.class);
            }
        }
    }

    public static class ResponseData {
        public int _nouse;
    }
}
