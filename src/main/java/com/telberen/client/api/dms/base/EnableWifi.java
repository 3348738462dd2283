/*
 * Asks one device to switch Wi-Fi on with a POST that carries no meaningful fields, then parses
 * the reply. Callers set data.devId and optionally data.optional, then call build(). build()
 * assembles the command line and an XML body wrapped in body tags, and passes both to buildDmsApi.
 * createResponse() gives the Response whose parse() fills ResponseData.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class EnableWifi extends DmsApiRequest {
    
    public static class RequestData {
        public static class Body {
            public int                    _nouse; 
            
            
        }

        /**
         * @brief Method
         */
        public final String CMD = "wifi-on";
        /**
         * The command for devId d1 is POST /device/d1/wifi-on. Setting optional to x makes it POST
         * /device/d1/wifi-on/x.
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
        // The body is still built and sent even though it holds only _nouse, so the request always
        // carries an XML body element.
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
            // A null from getSubString skips fromXml, leaving data null for the caller to detect.
            if (subStr != null) {
                data = hsx.fromXml(getBody(), EnableWifi.ResponseData.class); 
            }
            
        }
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
