/*
 * Sends a POST command that sets a manual switch on a device, with an Operation and a ZBDeviceID
 * in the XML body. Callers fill data, build() turns it into the request line and body handed to
 * buildDmsApi, and createResponse() supplies the Response whose parse() reads the reply.
 */
package com.telberen.client.api.dms.zb;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class SwitchZBDevice extends DmsApiRequest {

    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        // For devId "D1" the line reads "POST /device/D1/ihg-cmd/setZBDeviceManualSwitch"; a null
        // devId is concatenated as the text null.
        String request = data.METHOD + " /device/" + data.devId + "/" + data.CMD;
        if (data.optional != null) {
            request += "/" + data.optional;
        }
        // The string from toXml for data.body is placed between the XML declaration and the body
        // element tags.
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
        public final String CMD = "ihg-cmd/setZBDeviceManualSwitch";
        public String optional;
        public Body body = new Body();
        public final String METHOD = "POST";
        
        public static class Body {
            public String Operation;
            public String ZBDeviceID;
        }
    }
    
    public static class Response extends DmsApiResponse {

        public ResponseData data;

        @Override
        public void parse() {
            HSxml parser = new HSxml();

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
