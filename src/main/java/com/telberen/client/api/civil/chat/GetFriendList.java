/*
 * Retrieves the caller's friend list through civil.chat.GetFriendList. build() serializes a
 * placeholder request with Gson and passes it with the method name to buildCivilApi, and
 * createResponse() supplies the Response whose parseData binds the reply to a list of
 * FriendsElement entries. Each entry holds identity, display names, an online flag and an icon.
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

public class GetFriendList extends CivilApiRequest {

    /**
     * Request data
     */
    public RequestData data = new RequestData();

    public GetFriendList() {
        super();
    }

    @Override
    public boolean build() {
        Gson gson = new Gson();
        // The only request field is the int _nouse, so the body is {"_nouse":0} unless it is set.
        return buildCivilApi("civil.chat.GetFriendList", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new GetFriendList.Response();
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
                // A reply with no friends key leaves the list empty, not null; a parse error is
                // printed and leaves data unassigned.
                data = gson.fromJson(jsonData.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    public static class RequestData {

        /**
         * 没用
         */
        public int _nouse;

    }

    public static class ResponseData {

        /**
         * friends
         */
        public List<FriendsElement> friends = new ArrayList<>();

        /**
         * Fields absent from an entry keep Java defaults: Strings read null and isOnline reads
         * false, so a missing flag is indistinguishable from offline.
         */
        public static class FriendsElement {

            /**
             * userId
             */
            public String userId;

            /**
             * username
             */
            public String username;

            /**
             * nickname
             */
            public String nickname;

            /**
             * alias
             */
            public String alias;

            /**
             * is online
             */
            public boolean isOnline;

            /**
             * user icon
             */
            public String userIcon;

        }
    }
}
