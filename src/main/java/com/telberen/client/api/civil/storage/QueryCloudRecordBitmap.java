/*
 * Asks civil.storage.QueryCloudRecordBitmap which days of a given year and month have recordings
 * for a device channel. build serialises data with Gson through buildCivilApi, and the Response
 * from createResponse reads the bitmap string.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

//查看一个月之内的每天是否有录像的位图
public class QueryCloudRecordBitmap extends CivilApiRequest {
    public static class RequestData{
        public String deviceId;
        public String channelId;
        /**
         * year and month are ints; if they are not set, the request carries 0 for both.
         */
        public int year;  //年份
        public int month; //月份
    }

    public RequestData data;

    public QueryCloudRecordBitmap(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.storage.QueryCloudRecordBitmap", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData{
        /**
         * Held as the raw string from the reply; nothing here decodes it into days.
         */
        public String bitmap; //位图
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try{
                // On a JsonParseException the trace is printed and data stays null on a fresh
                // Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }
}
