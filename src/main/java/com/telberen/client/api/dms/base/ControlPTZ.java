/*
 * Sends a pan-tilt-zoom command to one device as a POST and parses the reply. The request body
 * carries an operation name, a duration, and the V, H and Z values. build() builds the command
 * line from METHOD, devId and CMD, and wraps the HSxml output of the body between body tags before
 * calling buildDmsApi. The Response returned by createResponse() fills ResponseData.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class ControlPTZ extends DmsApiRequest {
    
    public static class RequestData {
        public static class Body {
            public String                   Operation;
            public String                   Duration;
            public int                      V;
            public int                      H;
            /**
             * Z is the only double in Body, and V and H are ints. Any of the three that is left
             * unset starts at zero (0 or 0.0), so it is still present on the object when it is
             * serialized.
             */
            public double                      Z;
            
        }

        /**
         * @brief Method
         */
        public final String CMD = "ptz";
        public final String METHOD = "POST";

        /**
         * @brief Body
         */
        public RequestData.Body body = new RequestData.Body();
        
        public String devId;
        public String optional;
    }
    
    public RequestData data = new RequestData();
    
    @Override
    public boolean build() {
        String cmdstr = String.valueOf(data.METHOD);
        cmdstr += " /device/" + data.devId + "/" + data.CMD;
        // The extra segment is added only when optional is non-null. An empty string still appends
        // a trailing slash, giving POST /device/d1/ptz/ for devId d1.
        if(data.optional != null)
            cmdstr += "/" + data.optional;

        String bodystr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>";
        HSxml hsx = new HSxml();
        bodystr += hsx.toXml(data.body);
        bodystr += "</body>";
        
        return buildDmsApi(cmdstr, bodystr);
    }


    public static class ResponseData {
        public int                    _nouse;
        
        
    }
    
    public static class Response extends DmsApiResponse {
        public ResponseData data;
        
        @Override
        public void parse() {

            HSxml hsx = new HSxml();
            String subStr = Utils.getSubString(getBody(), "<body>", "</body>");
            // ResponseData holds only _nouse, so there is little to map. When no body element is
            // found, data is left null.
            if (subStr != null) {
                data = hsx.fromXml(getBody(), ControlPTZ.ResponseData.class); 
            }
            
        }
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
