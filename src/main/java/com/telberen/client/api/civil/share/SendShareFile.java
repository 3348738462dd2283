/*
 * Sends one share message to several receivers. The caller fills data's receivers, file and text
 * fields, and build serialises data with Gson under civil.share.SendShareFile through
 * buildCivilApi. The Response from createResponse maps the reply onto a one-field ResponseData.
 */
package com.telberen.client.api.civil.share;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//发送给多个用户一条分享消息
public class SendShareFile extends CivilApiRequest {
    public static class RequestData{
        /**
         * Gson leaves out null fields by default, so unset Strings such as filePath are omitted,
         * while an untouched receivers list is sent as [].
         */
        public List<String> receivers = new ArrayList<String>(); //消息的多个接收者的帐号
        public String filePath;       //文件路径
        public String fileKey;        //文件在云端存储的key
        public String title;          //分享的文件的标题
        public String desc;           //信息描述
    }

    public RequestData data;

    public SendShareFile(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.share.SendShareFile", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData{
        /**
         * Only field of the reply type; it stays 0 unless the reply has a matching _nouse key.
         */
        public int _nouse;
    }

    public static class Response extends CivilApiResponse{
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try{
                // A JsonParseException is printed and swallowed, leaving data null on a fresh
                // Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }
}
