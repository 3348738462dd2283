/*
 * Deletes cloud recordings by id. The caller adds ids to data.recordId, and build serialises data
 * with Gson under civil.storage.DeleteCloudRecord via buildCivilApi. The Response from
 * createResponse maps the reply onto a one-field ResponseData.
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

//删除录像
public class DeleteCloudRecord extends CivilApiRequest {
    public static class RequestData{
        /**
         * Serialised as a JSON array of numbers; for example, ids 12 and 34 give
         * {"recordId":[12,34]}, and an untouched list gives [].
         */
        public List<Long> recordId = new ArrayList<Long>();//recordId列表，批量删除此处填录像ID
    }

    public RequestData data;

    public DeleteCloudRecord(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.storage.DeleteCloudRecord", gson.toJson(data));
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
                // A parse failure is only printed, so data stays null on a fresh Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }
}
