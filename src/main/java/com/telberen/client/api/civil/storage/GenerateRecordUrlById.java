/*
 * Requests a playback URL for one recording id. The caller sets data.recordId, build sends it as
 * JSON under civil.storage.GenerateRecordUrlById through buildCivilApi, and the Response from
 * createResponse reads url from the reply.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

//生成回放地址
public class GenerateRecordUrlById extends CivilApiRequest {
    public static class RequestData{
        /**
         * A primitive long, so an unset id is still sent, as 0.
         */
        public long recordId;   //录像Id
    }

    public RequestData data;

    public GenerateRecordUrlById(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.storage.GenerateRecordUrlById", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData{
        /**
         * Null when the reply has no url key.
         */
        public String url; //录像url
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try{
                // If parsing fails, data itself stays null on a fresh Response, so check data
                // before reading url.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }
}
