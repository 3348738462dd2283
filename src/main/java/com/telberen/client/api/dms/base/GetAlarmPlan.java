/*
 * Fetches a list of time rules from one device with a GET on the scene path. Each rule has a begin
 * time, an end time, a period and a mode. build() builds the command line and an XML body wrapped
 * in body tags from the placeholder Body, and passes both to buildDmsApi. The Response from
 * createResponse() maps the reply onto ResponseData, whose Rule list holds one RuleStructElement
 * per rule.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GetAlarmPlan extends DmsApiRequest {
    
    public static class RequestData {
        public static class Body {
            public int                    _nouse; 
            
            
        }

        /**
         * @brief Method
         */
        public final String CMD = "scene";
        /**
         * The path segment is scene, so for devId d1 the command is GET /device/d1/scene.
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
        public static class RuleStructElement {
            /**
             * All four rule fields are kept as Strings, so any time or period format is passed
             * through as text without conversion here.
             */
            public String                   BeginTime;
            public String                   EndTime;
            public String                   Period;
            public String                   Mode;
            
        }
        
        /**
         * The list is created empty, so a ResponseData built without parsing still has a non-null
         * Rule with size 0.
         */
        public List<RuleStructElement>       Rule = new ArrayList<RuleStructElement>();
  
          
    }
    
    public static class Response extends DmsApiResponse {
        public ResponseData data;
        
        @Override
        public void parse() {

            HSxml hsx = new HSxml();
            String subStr = Utils.getSubString(getBody(), "<body>", "</body>");
            if (subStr != null) {
                // If getSubString returns null, data itself stays null, so callers check data
                // before reading Rule.
                data = hsx.fromXml(getBody(), GetAlarmPlan.ResponseData.class); 
            }
            
        }
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
