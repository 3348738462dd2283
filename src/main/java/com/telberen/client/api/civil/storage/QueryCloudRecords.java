/*
 * Lists a device channel's cloud recordings between two times through
 * civil.storage.QueryCloudRecords. build serialises data with Gson via buildCivilApi, and the
 * Response from createResponse parses the records list. Each entry's recordId and recordPath have
 * the same types as the inputs to GenerateRecordUrlById, GenerateRecordUrlByPath and
 * DeleteCloudRecord.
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

//查看云存储录像列表
public class QueryCloudRecords extends CivilApiRequest {
    public static class RequestData{
        public String deviceId;
        public String channelId;
        public int beginTime;   //UNIX时间戳
        public int endTime;     //UNIX时间戳
        /**
         * Sent as given; a null need is omitted from the JSON, since Gson does not write null
         * fields by default.
         */
        public String need;
    }

    public RequestData data;

    public QueryCloudRecords(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.storage.QueryCloudRecords", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData{
        public static class RecordsElement{
            public long recordId;               //录像ID
            public int beginTime;               //UNIX时间戳
            public int endTime;                 //UNIX时间戳
            public String deviceId;
            public String channelId;
            public String recordPath;
            /**
             * The local begin and end times are kept as text beside the int timestamps; no
             * conversion between them happens here.
             */
            public String beginTimeLocal;
            public String endTimeLocal;
            public String thumbUrl;
        }

        /**
         * Stays an empty list, not null, when the reply has no records key, because Gson uses the
         * no-arg constructor.
         */
        public List<RecordsElement> records = new ArrayList<RecordsElement>();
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
