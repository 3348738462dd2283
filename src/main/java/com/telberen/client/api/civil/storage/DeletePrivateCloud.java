/*
 * Sends an ihgDeviceId and an ipcDeviceId pair to civil.storage.DeletePrivateCloud, with the same
 * request fields as AddPrivateCloud. build serialises data with Gson and returns buildCivilApi's
 * result. createResponse supplies a Response that parses the reply into a one-field ResponseData.
 */
package com.telberen.client.api.civil.storage;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class DeletePrivateCloud extends CivilApiRequest {
    public static class RequestData{
        /**
         * A null id is omitted from the JSON, since Gson does not write null fields by default.
         */
        public String ihgDeviceId;
        public String ipcDeviceId;
    }

    public RequestData data;

    public DeletePrivateCloud(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.storage.DeletePrivateCloud", gson.toJson(data));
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
                // Parse errors are printed and swallowed, leaving data null on a fresh Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }
}
