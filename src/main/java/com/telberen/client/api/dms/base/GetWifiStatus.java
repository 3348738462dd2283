/*
 * Lists the wireless networks a device reports, together with an overall Enable flag, using a GET
 * request. build() builds the command line from METHOD, devId and CMD, adds an optional segment,
 * and wraps the HSxml output of the placeholder body in body tags for buildDmsApi.
 * createResponse() supplies the Response whose parse() maps the reply onto ResponseData. That
 * result holds one WLanStructElement per reported network.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GetWifiStatus extends DmsApiRequest {
    
    public static class RequestData {
        public static class Body {
            public int                    _nouse; 
            
            
        }

        /**
         * @brief Method
         */
        public final String CMD = "wifi";
        /**
         * This uses the same wifi path segment as ConnectWifi, and only the method differs. For
         * devId d1 the command is GET /device/d1/wifi.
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
        public static class WLanStructElement {
            public String                   BSSID;
            public String                   SSID;
            /**
             * Intensity and LinkStatus are ints and start at 0. BSSID, SSID and Auth are Strings
             * and start null.
             */
            public int                    Intensity;
            public String                   Auth;
            public int                    LinkStatus;
            
        }
        
        public boolean                   Enable;
        
        /**
         * The list starts empty, so a fresh ResponseData has a non-null WLan of size 0.
         */
        public List<WLanStructElement>       WLan = new ArrayList<WLanStructElement>();
  
    }
    
    public static class Response extends DmsApiResponse {
        public ResponseData data;
        
        @Override
        public void parse() {

            HSxml hsx = new HSxml();
            String subStr = Utils.getSubString(getBody(), "<body>", "</body>");
            if (subStr != null) {
                // If getSubString returns null, data stays null and neither Enable nor WLan can be
                // read.
                data = hsx.fromXml(getBody(), GetWifiStatus.ResponseData.class); 
            }
            
        }
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
