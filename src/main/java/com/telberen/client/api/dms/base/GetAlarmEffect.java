/*
 * Reads the alarm sound setting of one device with a GET request and exposes it as
 * ResponseData.Sound. build() combines METHOD, devId and CMD into the command line, adds an
 * optional path segment, and wraps an HSxml-serialized body in body tags. Both go to buildDmsApi.
 * createResponse() returns the Response that parses the reply.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class GetAlarmEffect extends DmsApiRequest {
    
    public static class RequestData {
        public static class Body {
            public int                    _nouse; 
            
            
        }

        /**
         * @brief Method
         */
        public final String CMD = "alarm-effect";
        /**
         * Although this is a GET, build() still produces and passes an XML body built from Body.
         * For devId d1 the command is GET /device/d1/alarm-effect.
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
         * Sound is a String, so it remains null if parse() never runs fromXml.
         */
        public String                   Sound;
          
    }
    
    public static class Response extends DmsApiResponse {
        public ResponseData data;
        
        @Override
        public void parse() {

            HSxml hsx = new HSxml();
            String subStr = Utils.getSubString(getBody(), "<body>", "</body>");
            if (subStr != null) {
                // This runs only when getSubString finds a body element; otherwise data stays
                // null.
                data = hsx.fromXml(getBody(), GetAlarmEffect.ResponseData.class); 
            }
            
        }
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
