package com.evrador.app.manager.view;

import android.app.Activity;
import android.os.AsyncTask;

import com.evrador.app.manager.model.AuthDataBean;
import com.talrono.technology.util.http.SSLSocketFactoryEx;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

/**
 * 实名认证资料上传异步任务：文字资料和三张证件照片
 */
public class AutImgUploadFile extends AsyncTask<String, String, String> {

    private Activity content;
    private AutImgCallBackListener listener;
    private String sessionid, serverAddress;
    private AuthDataBean bean;
    private String result = null;

    public AutImgUploadFile(String serverAddress, AuthDataBean bean, Activity context, AutImgCallBackListener listener, String sessionid) {
        this.serverAddress = serverAddress;
        this.bean = bean;
        this.content = context;
        this.listener = listener;
        this.sessionid = sessionid;
    }

    /**
     * 上传认证资料
     */
    public String uploadFile() {
        HttpClient httpclient = SSLSocketFactoryEx.getNewHttpClient();
        HttpPost httppost = new HttpPost(serverAddress);
        httppost.setHeader("Cookie", "PHPSESSID=" + sessionid);

        Charset utf8 = Charset.forName("UTF-8");
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            reqEntity.addPart("real_name", new StringBody(bean.real_name, utf8));
            reqEntity.addPart("id_card", new StringBody(bean.id_card, utf8));
            reqEntity.addPart("tel", new StringBody(bean.tel, utf8));
            reqEntity.addPart("yzm", new StringBody(bean.yzm, utf8));
            reqEntity.addPart("id_card_img_zheng", new FileBody(new File(bean.id_card_img_zheng)));
            reqEntity.addPart("id_card_img_fan", new FileBody(new File(bean.id_card_img_fan)));
            reqEntity.addPart("id_card_img", new FileBody(new File(bean.id_card_img)));
            httppost.setEntity(reqEntity);

            HttpResponse response = httpclient.execute(httppost);
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        return result;
    }

    @Override
    protected String doInBackground(String... params) {
        return uploadFile();
    }

    @Override
    protected void onPostExecute(String result) {
        listener.Back(result);
    }

    public interface AutImgCallBackListener {
        public void Back(String result);
    }
}
