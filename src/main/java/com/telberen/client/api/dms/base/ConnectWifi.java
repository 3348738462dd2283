/*
 * Sends a Wi-Fi link setting (an enable flag, a BSSID and a password) to one device as a POST,
 * then reads back a Status string. Callers fill data.devId and data.body before calling build().
 * build() joins the method and the path into one command line and wraps the HSxml form of the body
 * in an XML body element. It then passes both to buildDmsApi. createResponse() supplies the
 * Response whose parse() maps the reply onto ResponseData.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class ConnectWifi extends DmsApiRequest {
    
    public static class RequestData {
        public static class Body {
            public boolean                  LinkEnable;
            public String                   BSSID;
            public String                   Password;
            
        }

        /**
         * @brief Method
         */
        public final String CMD = "wifi";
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
        // devId must be set first, because Java string concatenation turns null into the text
        // null. With devId cam1 and optional 2, the command is POST /device/cam1/wifi/2.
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
        
        public String                   Status;
          
    }
    
    public static class Response extends DmsApiResponse {
        public ResponseData data;
        
        @Override
        public void parse() {

            HSxml hsx = new HSxml();
            String subStr = Utils.getSubString(getBody(), "<body>", "</body>");
            // If getSubString returns null, data is never assigned and stays null, so readers of
            // Response.data need a null check.
            if (subStr != null) {
                data = hsx.fromXml(getBody(), ConnectWifi.ResponseData.class); 
            }
            
        }
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
