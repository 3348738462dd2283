/*
 * Asks one device for a recording bitmap for a given channel, year and month with a POST request,
 * and returns it as a Bitmap string. Callers fill data.devId and data.body. build() joins the
 * method and the path into a command line and wraps the HSxml form of the body between body tags
 * for buildDmsApi. createResponse() gives the Response that fills ResponseData.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

public class QueryRecordBitmap extends DmsApiRequest {
    
    public static class RequestData {
        public static class Body {
            public String                   ChannelID;
            /**
             * Year and Month are primitive ints and start at 0 if not set, so they are sent with
             * that value. ChannelID starts null.
             */
            public int                    Year;
            public int                    Month;
            
            
        }

        /**
         * @brief Method
         */
        public final String CMD = "record-bitmap";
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
        // For devId d1 the command is POST /device/d1/record-bitmap, with a further segment only
        // when optional is non-null.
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
         * Bitmap is kept as a String, and no decoding is done here.
         */
        public String                   Bitmap;
          
    }
    
    public static class Response extends DmsApiResponse {
        public ResponseData data;
        
        @Override
        public void parse() {

            HSxml hsx = new HSxml();
            String subStr = Utils.getSubString(getBody(), "<body>", "</body>");
            if (subStr != null) {
                // Parsing is skipped when no body element is found, leaving data null for the
                // caller to check.
                data = hsx.fromXml(getBody(), QueryRecordBitmap.ResponseData.class); 
            }
            
        }
    }
    
    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }
}
