/*
 * Reads the storage strategy currently applied to one device channel. The caller sets deviceId and
 * channelId, build sends them as JSON under civil.storage.GetStorageStrategy via buildCivilApi,
 * and the Response from createResponse maps the reply onto ResponseData.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

//取得当前存储策略
public class GetStorageStrategy extends CivilApiRequest {
    public static class RequestData{
        /**
         * A null deviceId or channelId is left out of the JSON by Gson's default settings.
         */
        public String deviceId;
        public String channelId;
    }

    public RequestData data;

    public GetStorageStrategy(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.storage.GetStorageStrategy", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData{
        /**
         * All fields are primitives, so any key missing from the reply reads as 0, the same as a
         * real 0.
         */
        public long strategyId; //策略id
        public int status;    //当前服务的状态
        public int beginTime; //开始时间
        public int endTime;   //结束时间
        public int timeLeft;  //剩余时间
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try{
                // A JsonParseException is printed and swallowed, so data stays null on a fresh
                // Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }
}
