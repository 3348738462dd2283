/*
 * Uploads one local image as the multipart part "avatar" in a POST that carries the session id as
 * a PHPSESSID cookie, then passes the response body to a listener. execute runs uploadFile on a
 * background thread through doInBackground, and onPostExecute hands the resulting string to
 * listener.Back on the main thread. The execute arguments are ignored.
 */
package com.evrador.app.manager.util;

import android.content.Context;
import android.os.AsyncTask;

import com.talrono.technology.util.http.SSLSocketFactoryEx;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.util.EntityUtils;

/**
 * 头像上传异步任务
 */
public class HeadImgUploadFile extends AsyncTask<String, String, String> {

    private Context content;
    private HeadImgCallBackListener listener;
    private String sessionid, serverAddress, localFileUrl;
    private String result = null;

    public HeadImgUploadFile(String serverAddress, String localFileUrl, Context context, String sessionid, HeadImgCallBackListener listener) {
        this.serverAddress = serverAddress;
        this.localFileUrl = localFileUrl;
        this.content = context;
        this.sessionid = sessionid;
        this.listener = listener;
    }


    /**
     * 上传头像图片
     */
    public String uploadFile() {
        HttpClient httpclient = SSLSocketFactoryEx.getNewHttpClient(); // 获取httpclient对象
        HttpPost httppost = new HttpPost(serverAddress);
        httppost.setHeader("Cookie", "PHPSESSID=" + sessionid);

        MultipartEntity reqEntity = new MultipartEntity();
        // An empty path sends the request with no file part, while a null path throws here because
        // equals is called on it.
        if (!localFileUrl.equals("")) {
            FileBody bin = new FileBody(new File(localFileUrl));
            reqEntity.addPart("avatar", bin);
        }
        httppost.setEntity(reqEntity);

        try {
            // On a protocol or I/O failure result stays null, so Back receives null.
            HttpResponse response = httpclient.execute(httppost);
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        return result;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected String doInBackground(String... params) {
        String restult = uploadFile();
        return restult;
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener must not be null, and Back is called even when the upload failed.
        listener.Back(result);
    }

    public interface HeadImgCallBackListener {
        public void Back(String result);
    }


}
