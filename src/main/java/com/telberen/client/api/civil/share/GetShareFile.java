/*
 * Fetches the details of one shared file by id. The caller sets data.fileId, then build turns data
 * into JSON with Gson and passes it, with the method name civil.share.GetShareFile, to
 * buildCivilApi, returning that call's boolean. createResponse gives a fresh Response, whose
 * parseData maps the reply's JSON object onto ResponseData.
 */
package com.telberen.client.api.civil.share;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

//显示某条分享消息的具体信息
public class GetShareFile extends CivilApiRequest {
    public static class RequestData{
        public long fileId; //文件id
    }

    /**
     * Serialised only when build runs, so fileId must be set before calling build; a fileId that
     * was never set goes out as 0.
     */
    public RequestData data;

    public GetShareFile(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.share.GetShareFile", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData{
        public int time;             //UNIX时间戳
        public String fileKey;        //文件key
        public String fileUrl;        //文件在云端存储的url
        public String thumbKey;       //缩略图key
        public String thumbUrl;       //缩略图的url
        public String title;          //分享的文件的标题
        public String sender;         //发送者的帐号
        public String senderNickname; //发送者的昵称
        public String desc;           //信息描述
        public int fileType;         //文件类型
    }

    public static class Response extends CivilApiResponse{
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try{
                // The org.json object is written back to text and re-read by Gson, which skips
                // keys with no matching field. On a JsonParseException the trace is printed and
                // data keeps its old value, which is null on a fresh Response.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }
}
