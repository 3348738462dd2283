/*
 * Polls one device for firmware upgrade progress with a GET request. The reply is a percentage, a
 * status string and a version string. build() builds the command line from METHOD, devId, CMD and
 * an optional segment, and wraps the HSxml output of the placeholder body in body tags for
 * buildDmsApi. createResponse() supplies the Response that fills ResponseData.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class GetUpgradeProgress extends DmsApiRequest {
    
    public static class RequestData {
        public static class Body {
            public int                    _nouse; 
            
            
        }

        /**
         * @brief Method
         */
        public final String CMD = "upgrade-progress";
        /**
         * For devId d1 the command is GET /device/d1/upgrade-progress.
         */
        public final String METHOD = "GET";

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
        if(data.optional != null)
            cmdstr += "/" + data.optional;

        String bodystr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>";
        HSxml hsx = new HSxml();
        bodystr += hsx.toXml(data.body);
        bodystr += "</body>";
        
        return buildDmsApi(cmdstr, bodystr);
    }


    public static class ResponseData {
        /**
         * Percent is an int, so only whole-number progress values can be held, and it starts at 0
         * on a new instance.
         */
        public int                    Percent;
        public String                   Status;
        public String                   Version;
        
        
    }
    
    public static class Response extends DmsApiResponse {
        public ResponseData data;
        
        @Override
        public void parse() {

            HSxml hsx = new HSxml();
            String subStr = Utils.getSubString(getBody(), "<body>", "</body>");
            if (subStr != null) {
                // A reply without a body element leaves data null, so callers need to handle that
                // case.
                data = hsx.fromXml(getBody(), GetUpgradeProgress.ResponseData.class); 
            }
            
        }
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
