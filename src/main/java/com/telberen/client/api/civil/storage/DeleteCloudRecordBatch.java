/*
 * Asks civil.storage.DeleteCloudRecordBatch to delete a device channel's recordings between two
 * times. build serialises data with Gson through buildCivilApi. The Response from createResponse
 * reads back recordNum.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

//删除指定时间段内的所有录像
public class DeleteCloudRecordBatch extends CivilApiRequest {
    public static class RequestData{
        public String deviceId;
        public String channelId;
        /**
         * Both times are int seconds; if neither is set, the range goes out as beginTime 0 and
         * endTime 0.
         */
        public int beginTime;   //UNIX时间戳
        public int endTime;     //UNIX时间戳
    }

    public RequestData data;

    public DeleteCloudRecordBatch(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.storage.DeleteCloudRecordBatch", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData{
        /**
         * Stays 0 when the reply has no recordNum key, so 0 cannot be told apart from a missing
         * count.
         */
        public int recordNum;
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
