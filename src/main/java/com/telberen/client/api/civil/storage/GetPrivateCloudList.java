/*
 * Fetches the list of ihgDeviceId and ipcDeviceId pairs from civil.storage.GetPrivateCloudList.
 * build sends a placeholder request body through buildCivilApi. The Response from createResponse
 * parses the reply into a list of pair elements, which have the same two fields that
 * AddPrivateCloud and DeletePrivateCloud send.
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

//查看私有云列表
public class GetPrivateCloudList extends CivilApiRequest {
    public static class RequestData{
        /**
         * A primitive with no setter use here, so the body sent is always {"_nouse":0} unless a
         * caller assigns it.
         */
        public int _nouse;
    }

    public RequestData data;

    public GetPrivateCloudList(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.storage.GetPrivateCloudList", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData{
        public static class PrivateCloudListElement{
            public String ihgDeviceId;
            public String ipcDeviceId;
        }

        /**
         * Gson creates ResponseData with its no-arg constructor, so a reply lacking
         * privateCloudList leaves this empty list in place.
         */
        public List<PrivateCloudListElement> privateCloudList = new ArrayList<PrivateCloudListElement>();
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try{
                // On failure the trace is printed and data stays null on a fresh Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }
}
