/*
 * Sends a POST command that subscribes to device discovery on one device, with a SubscribeID and a
 * TimeoutPeriod in the XML body. build() reads the caller-filled data to form the request line and
 * body and returns buildDmsApi's result; createResponse() supplies the Response whose parse()
 * reads the reply.
 */
package com.telberen.client.api.dms.zb;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class SubscribeZBDeviceDiscovery extends DmsApiRequest {
    
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // For devId "D1" this gives "POST /device/D1/ihg-cmd/subscribeZBDeviceDiscovery"; a
        // non-null optional adds one more segment.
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
        public final String CMD = "ihg-cmd/subscribeZBDeviceDiscovery";
        public String optional;
        public Body body = new Body();
        public final String METHOD = "POST";
        
        public static class Body {
            public String SubscribeID;
            /**
             * An unset TimeoutPeriod holds the int default 0 when build() runs, and that is the
             * value toXml sees.
             */
            public int TimeoutPeriod;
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
