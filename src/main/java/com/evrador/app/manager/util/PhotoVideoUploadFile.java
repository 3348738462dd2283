/*
 * Uploads a video file and a companion image file together in one multipart POST on a background
 * thread, with a modal progress dialog. The parts are named "video" and "video_pic", and the
 * session id is sent as a PHPSESSID cookie. The constructor inflates the progress layout, and
 * onPreExecute binds the bar and shows the dialog. doInBackground runs uploadFile, whose transfer
 * callback feeds percent strings to onProgressUpdate. onPostExecute closes the dialog and passes
 * the response text to the listener.
 */
package com.evrador.app.manager.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.evrador.app.manager.R;
import com.talrono.technology.util.download.NumberProgressBar;
import com.talrono.technology.util.http.SSLSocketFactoryEx;
import com.talrono.technology.view.dialog.CustomDialog;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.util.EntityUtils;

/**
 * 视频带进度上传
 */
public class PhotoVideoUploadFile extends AsyncTask<String, String, String> {

    /**
     * Response body; remains null if execute or reading the entity throws, and that null reaches
     * the listener.
     */
    private String result = null;
    private String serverAddress;
    private String localFileUrl;
    private Activity content;
    /**
     * Combined byte length of both file parts plus multipart framing, the divisor for progress.
     */
    private long totalSize;
    private View view;
    private NumberProgressBar progressBar;
    private Dialog mDownloadDialog;
    private PhotoVideoCallBackListener listener;
    /**
     * Local path of the image sent alongside the video as the second part.
     */
    private String videopic;
    private String sessionid;
    public PhotoVideoUploadFile(String serverAddress, String localFileUrl,
                                Activity context, String session_id, PhotoVideoCallBackListener listener, String videopic) {
        this.serverAddress = serverAddress;
        this.localFileUrl = localFileUrl;
        this.content = context;
        this.sessionid = session_id;
        this.listener = listener;
        this.videopic = videopic;
        // The dialog later embeds this view, so the progress bar must be found inside it.
        view = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
    }

    public String uploadFile() {
        HttpClient httpclient = SSLSocketFactoryEx.getNewHttpClient();
        HttpPost httppost = new HttpPost(serverAddress);
        httppost.setHeader("Cookie", "PHPSESSID=" + sessionid);
        CustomMultipartEntity multipartContent = new CustomMultipartEntity(
                new CustomMultipartEntity.ProgressListener() {

                    @Override
                    public void transferred(long num) {
                        // Progress counts bytes across both parts against the combined total: 3 MB
                        // sent of 12 MB gives 25.
                        publishProgress(String.valueOf((int) ((num / (float) totalSize) * 100)));
                    }
                });
        multipartContent.addPart("video", new FileBody(
                new File(localFileUrl)));
        multipartContent.addPart("video_pic", new FileBody(
                new File(videopic)));
        // Read only after both parts are added so the total covers both files; it must also
        // precede execute, because the callback divides by it.
        totalSize = multipartContent.getContentLength();
        httppost.setEntity(multipartContent);
        try {
            HttpResponse response = httpclient.execute(httppost);
            // UTF-8 decoding of the body; skipped on a protocol or I/O exception.
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        progressBar = (NumberProgressBar) view.findViewById(R.id.numberbar1);
        CustomDialog.Builder customBuilder = CustomDialog.CreateUpdateDialogWithCal(content, "上传中...", view);
        mDownloadDialog = CustomDialog.creatDialog(customBuilder);
        mDownloadDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String restult = uploadFile();
        return restult;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // values[0] is always the percent string produced by the transfer callback.
        progressBar.setProgress(Integer.valueOf(values[0]));
    }

    @Override
    protected void onPostExecute(String result) {
        // Dismisses the dialog on the UI thread before notifying the listener, on success or
        // failure.
        mDownloadDialog.dismiss();
        listener.Back(result);
    }

    /**
     * Gets the server's response text, or null when the upload failed.
     */
    public interface PhotoVideoCallBackListener {
        public void Back(String result);
    }
}
