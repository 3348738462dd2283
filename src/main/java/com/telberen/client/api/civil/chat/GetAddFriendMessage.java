/*
 * Fetches a page of friend-request messages through civil.chat.GetAddFriendMessage. The caller
 * sets a starting message id, a direction and a count in data; build() serializes them with Gson
 * for buildCivilApi, and the Response binds the reply to a list of MessagesElement records. Each
 * record carries both usernames, a status code and two times.
 */
package com.telberen.client.api.civil.chat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAddFriendMessage extends CivilApiRequest {

    /**
     * Request data
     */
    public RequestData data = new RequestData();

    public GetAddFriendMessage() {
        super();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // All three request fields are primitives, so Gson always writes them; an untouched
        // request sends {"msgId":0,"mode":0,"count":0}.
        return buildCivilApi("civil.chat.GetAddFriendMessage", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetAddFriendMessage.Response();
    }

    public static class Response extends CivilApiResponse {

        /**
         * Response data
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonData) {
            Gson gson = new Gson();
            try {
                // ResponseData is built through its no-argument constructor, so a reply without a
                // messages key leaves an empty list rather than null; on a JsonParseException the
                // whole data field stays unassigned.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    public static class RequestData {

        /**
         * start id
         */
        public long msgId;

        /**
         * 0: forward
         * 1: backward
         */
        public int mode;

        /**
         * count
         */
        public int count;

    }

    public static class ResponseData {

        /**
         * 消息列表
         */
        public List<MessagesElement> messages = new ArrayList<>();

        public static class MessagesElement {

            /**
             * 消息id
             */
            public long msgId;

            /**
             * 请求方用户名
             */
            public String initiatorUsername;

            /**
             * 被请求方用户名
             */
            public String acceptUsername;

            /**
             * 消息状态，0: wait, 1:accepted, 2:refused
             */
            public int status;

            /**
             * 消息创建时间
             */
            public int originalTime;

            /**
             * 消息最后更新时间
             */
            public int lastTime;

        }
    }
}
