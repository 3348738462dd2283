/*
 * Builds the civil.user.UserLogin call from clientName and appId. It parses the reply into a
 * nested ResponseData describing the account: username, phone number, nickname, icon, push status,
 * the last login and a p2p server address.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class UserLogin extends CivilApiRequest {


    public UserLogin() {
        this.data = new RequestData();
    }

    public static class RequestData {
        public String clientName;
        public String appId;
    }
    public RequestData data;

    @Override
    public boolean build() {
        Gson gson = new Gson();
        return buildCivilApi("civil.user.UserLogin", gson.toJson(this.data));
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject body) {
            Gson gson = new Gson();
            try {
                // Gson creates ResponseData through its no-argument constructor, so lastLoginInfo
                // and p2pServer start as empty objects and stay non-null when the reply omits
                // them. On a parse error, data itself remains null.
                this.data = gson.fromJson(body.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public static class LastLoginInfo {
            public String clientName;
            public String clientType;
            public String ip;
            public String refLocation;
            /**
             * Like port and pushStatus, timestamp is a primitive, so a reply lacking it reads as 0
             * rather than null.
             */
            public long timestamp;
        }
        public LastLoginInfo lastLoginInfo;
        public String username;
        public String phoneNumber;
        public String nickname;
        public String userIcon;
        public static class P2pServer {
            public String ip;
            public int port;
        }
        public P2pServer p2pServer;
        public int pushStatus;

        public ResponseData() {
            this.lastLoginInfo = new LastLoginInfo();
            this.p2pServer = new P2pServer();
        }
    }
}
