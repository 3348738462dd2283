/*
 * Requests alarm statistics from civil.message.GetAlarmStatistics. RequestData nests a
 * StatisticsMode with unit and period strings and a list of integer types, scoped by channel and
 * device ids. build sends its Gson form, and Response.parseData reads back a flat list of
 * integers.
 */
package com.telberen.client.api.civil.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAlarmStatistics extends CivilApiRequest{
    public RequestData data = new RequestData();
    public static class RequestData {
        public static class StatisticsMode {
            public String unit;
            public String period;
        }
        /**
         * Created up front so callers can set statisticsMode.unit and period directly. If both
         * stay null, Gson writes it as an empty object {}.
         */
        public StatisticsMode statisticsMode = new StatisticsMode();
        public List<Integer> types = new ArrayList<Integer>();
        public String channelId;
        public String deviceId;
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.message.GetAlarmStatistics", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public List<Integer> alarmStatistics = new ArrayList<Integer>();
    }
    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject content) {
            Gson gson = new Gson();

            try {
                // A reply without alarmStatistics keeps the empty list from the initializer. A
                // malformed reply leaves data null.
                data = gson.fromJson(content.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
