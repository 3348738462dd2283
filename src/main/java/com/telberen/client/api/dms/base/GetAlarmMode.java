/*
 * Reads the alarm mode and its time limit from one device with a GET request. build() forms the
 * command line from METHOD, devId, CMD and an optional segment. It then wraps the HSxml output of
 * the placeholder body in body tags and hands both to buildDmsApi. createResponse() supplies the
 * Response whose parse() maps the reply onto ResponseData.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class GetAlarmMode extends DmsApiRequest {
    
    public static class RequestData {
        public static class Body {
            public int                    _nouse; 
            
            
        }

        /**
         * @brief Method
         */
        public final String CMD = "alarm-mode";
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
        // A null devId would appear as the text null in the path. For devId d1 the result is GET
        // /device/d1/alarm-mode.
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
        public String                   AlarmMode;
        /**
         * TimeLimit is a primitive int, so it cannot be null. It starts at 0 on a new
         * ResponseData, unlike AlarmMode, which starts null.
         */
        public int                    TimeLimit;
        
        
    }
    
    public static class Response extends DmsApiResponse {
        public ResponseData data;
        
        @Override
        public void parse() {

            HSxml hsx = new HSxml();
            String subStr = Utils.getSubString(getBody(), "<body>", "</body>");
            // Parsing is skipped when no body element is found, leaving data null.
            if (subStr != null) {
                data = hsx.fromXml(getBody(), GetAlarmMode.ResponseData.class); 
            }
            
        }
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
