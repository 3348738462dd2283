/*
 * Applies a storage strategy to a device channel through civil.storage.SetStorageStrategy. The
 * caller sets deviceId, channelId and strategyId, build serialises them with Gson via
 * buildCivilApi, and the Response from createResponse maps the reply onto a one-field
 * ResponseData.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

//修改云存储策略
public class SetStorageStrategy extends CivilApiRequest {
    public static class RequestData{
        public String deviceId;
        public String channelId;
        /**
         * Same long type as strategyId in GetStorageStrategyList entries; if it is not set, 0 is
         * sent.
         */
        public long strategyId;
    }

    public RequestData data;

    public SetStorageStrategy(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.storage.SetStorageStrategy", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData{
        public int _nouse;
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try{
                // A parse failure is printed and swallowed, leaving data null on a fresh Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }
}
