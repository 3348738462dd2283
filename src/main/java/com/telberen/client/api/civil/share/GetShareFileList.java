/*
 * Lists shared-file messages a page at a time. The caller fills data.fileId and data.count, and
 * build sends data as JSON under civil.share.GetShareFileList through buildCivilApi. The Response
 * from createResponse parses the reply into a list of FilesElement entries. Each entry carries its
 * own fileId, which can be fed back into a later request's fileId.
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

//获取最近的某个起始id对应的分享消息之后的所有消息
public class GetShareFileList extends CivilApiRequest {
    public static class RequestData{
        public long fileId; //如果为0,则为获取所有消息、否则为获取此id之后的消息
        public int count;       //每页数量
    }
    /**
     * Both fields are primitives, so Gson always writes them; left unset, the request is
     * {"fileId":0,"count":0}.
     */
    public RequestData data;

    public GetShareFileList(){
        data = new RequestData();
    }

    @Override
    public boolean build() {

        Gson gson = new Gson();
        return super.buildCivilApi("civil.share.GetShareFileList", gson.toJson(data));
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData{
        public static class FilesElement{
            public int time;             //UNIX时间戳
            public String thumbKey;       //缩略图key
            public String thumbUrl;       //缩略图的url
            public String title;          //分享的文件的标题
            public String sender;         //发送者的帐号
            public String senderNickname; //发送者的昵称
            public String desc;           //信息描述
            public long fileId;         //文件id
            public int fileType;         //文件类型
        }

        /**
         * Gson builds ResponseData through its no-arg constructor, so a reply without a files key
         * leaves this empty list rather than null.
         */
        public List<FilesElement> files = new ArrayList<FilesElement>();         //文件列表
    }

    public static class Response extends CivilApiResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            Gson gson = new Gson();
            try{
                // If parsing fails, the trace is printed and data stays null on a fresh Response,
                // so callers must check data before reading files.
                data = gson.fromJson(json.toString(), ResponseData.class);
            }
            catch (JsonParseException e){
                e.printStackTrace();
            }
        }
    }
}
