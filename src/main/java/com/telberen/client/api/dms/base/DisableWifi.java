/*
 * Asks one device to switch Wi-Fi off with a POST whose body has no meaningful fields, then parses
 * the reply. build() forms the command from METHOD, devId, CMD and an optional segment. It wraps
 * the HSxml output of the body in an XML body element before handing both to buildDmsApi.
 * createResponse() returns the matching Response.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class DisableWifi extends DmsApiRequest {
    
    public static class RequestData {
        public static class Body {
            /**
             * _nouse is a primitive int, so it starts at 0. The serialized body is whatever HSxml
             * writes for that single field.
             */
            public int                    _nouse; 
            
            
        }

        /**
         * @brief Method
         */
        public final String CMD = "wifi-off";
        /**
         * CMD and METHOD are final instance fields, so they cannot be reassigned. For devId d1 and
         * no optional segment, the command is POST /device/d1/wifi-off.
         */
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
            if (subStr != null) {
                // fromXml runs only when a body element was found; otherwise data keeps its
                // initial null.
                data = hsx.fromXml(getBody(), DisableWifi.ResponseData.class); 
            }
            
        }
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
