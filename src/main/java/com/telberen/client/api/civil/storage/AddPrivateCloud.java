/*
 * Sends an ihgDeviceId and an ipcDeviceId pair to civil.storage.AddPrivateCloud. build serialises
 * data with Gson and returns the result of buildCivilApi. createResponse supplies a Response,
 * which parses the reply into a one-field ResponseData.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class AddPrivateCloud extends CivilApiRequest {
    public static class RequestData{
        /**
         * Either id left null is dropped from the JSON by Gson's default settings rather than sent
         * as null.
         */
        public String ihgDeviceId;
        public String ipcDeviceId;
    }

    public RequestData data;

    public AddPrivateCloud(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.storage.AddPrivateCloud", gson.toJson(data));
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
                // On a JsonParseException the trace is printed and data remains null on a fresh
                // Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }
}
