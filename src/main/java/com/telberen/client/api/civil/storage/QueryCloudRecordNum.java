/*
 * Counts a device channel's cloud recordings between two times through
 * civil.storage.QueryCloudRecordNum. Its request fields match those of DeleteCloudRecordBatch.
 * build serialises data with Gson via buildCivilApi, and the Response from createResponse reads
 * recordNum.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

//查看云存录像数量
public class QueryCloudRecordNum extends CivilApiRequest {
    public static class RequestData{
        public String deviceId;
        public String channelId;
        /**
         * The times are int seconds; if they are not set, both are sent as 0.
         */
        public int beginTime;   //UNIX时间戳
        public int endTime;     //UNIX时间戳
    }

    public RequestData data;

    public QueryCloudRecordNum(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.storage.QueryCloudRecordNum", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData{
        /**
         * Reads 0 when the reply has no recordNum key.
         */
        public int recordNum;       //根据时间条件搜索到的回放录像数目
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try{
                // A parse failure is printed and leaves data null on a fresh Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }
}
