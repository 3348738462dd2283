/*
 * Fetches the available storage strategies from civil.storage.GetStorageStrategyList. build sends
 * a placeholder body through buildCivilApi. The Response from createResponse parses the reply into
 * a list of StrategiesElement entries. An entry's strategyId is a long, the same type
 * SetStorageStrategy sends to choose a strategy.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//取得云存储策略
public class GetStorageStrategyList extends CivilApiRequest {
    public static class RequestData{
        /**
         * With no value assigned, the request body is {"_nouse":0}.
         */
        public int _nouse;
    }

    public RequestData data;

    public GetStorageStrategyList(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.storage.GetStorageStrategyList", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData{
        public static class StrategiesElement{
            public long strategyId;               //策略id
            public String name;                   //策略名称
            public int alarmStorageTimeLimit; //报警录像保存时间
            public int recordStorageTimeLimit;//普通录像保存时间
            public int snapInterval;              //抓图间隔时间
            /**
             * streamInterval and fee are kept as Strings, so no numeric conversion of them happens
             * here.
             */
            public String streamInterval;         //视频流量
            public String fee;                    //策略费用
            public int timeLimit;                 //时间限制
        }

        /**
         * Built by Gson through the no-arg constructor, so this list stays empty, not null, when
         * the reply has no strategies key.
         */
        public List<StrategiesElement> strategies = new ArrayList<StrategiesElement>();
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try{
                // Parse failures are only printed, and data stays null on a fresh Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }
}
