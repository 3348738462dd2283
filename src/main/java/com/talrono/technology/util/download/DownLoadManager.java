/*
 * Downloads a file from a URL into a directory on a background thread and reports its state to a
 * listener. StartDownLoad skips the network entirely when the target file already exists.
 * Otherwise the worker thread writes into a ".tmp" file and renames it to the final name at end of
 * stream. Every outcome is sent as a message code through mHandler, which calls the matching
 * listener method on the thread that built this manager.
 */
package com.talrono.technology.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talrono.technology.util.tool.SDCard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 类描述：下載管理
 */
public class DownLoadManager {
	private Context mContext;

    /* 下载包安装路径 */
    private String downloadpath;
	/**下载的url**/
    private String file_url;
    /**下载时候的名字**/
    private String file_name;

    private TNTDownLoadListener downloadListener;

    /**
     * The copy loop repeats only while this is false; once true it stops after the current chunk,
     * leaves the .tmp file unrenamed and sends no finish message.
     */
    private boolean cancelUpdate = false;

    /**
     * These four codes are the msg.what values that mHandler turns into listener calls.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int LACK_SPACE = 3;
    private static final int DOWNLOAD_FAILED = 4;

    /**
     * Written by the worker thread and read by mHandler when a DOWNLOAD message arrives.
     */
    private int progress;

    public DownLoadManager(Context context, String file_url,
                           String FileName, String DownloadPath, TNTDownLoadListener downloadListener) {
         this.mContext = context;
         this.file_url=file_url;
         this.downloadpath=DownloadPath;
         this.file_name=FileName;
         this.downloadListener=downloadListener;
    }

    /**
     * An existing file of the same name counts as already downloaded, so finish() is reported with
     * no network request.
     */
    public void StartDownLoad(){
    	 File apkfile = new File(downloadpath, file_name);
         if (apkfile.exists()){
        	 mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
         }
         else
         {
        	 new downloadThread().start();   
         }
    }

    /**
     * Any exception ends the download with DOWNLOAD_FAILED, and so does any response code other
     * than 200.
     */
    private class downloadThread extends Thread {
		@Override
        public void run() {
            try {
            	URL url = new URL(file_url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.connect();
                int length = conn.getContentLength();
                // The content length is checked before any bytes are read, so lackSpace() can be
                // reported without creating a file.
                if(!SDCard.isEnoughSpace(length,mContext))
                {
                	mHandler.sendEmptyMessage(LACK_SPACE);
                }
                else
                {
                	if(conn.getResponseCode()==200){
                		/**建立下载文件的存储路径*/
                        File file = new File(downloadpath);
                        if (!file.exists()){
                            // mkdir creates only the last level of the path, so the parent
                            // directories must already exist.
                            file.mkdir();
                        }
                        File apkFile = new File(downloadpath, file_name);
                        // Writing to a temporary name means the final file only appears once the
                        // whole body has been read.
                        File tmpFile = new File(downloadpath, file_name + ".tmp");
                        InputStream is = conn.getInputStream();
                         /**建立将下载文件储存的数据流*/
                        FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);
                        int count = 0;
                        /**定义下载文件的缓存区域*/
                        byte[] buffer = new byte[1024 * 10];
                        /**循环将数据写入文件*/
                        do {
                            int numread = is.read(buffer);
                            // With a length of 20480 and 10240-byte reads, progress goes 50 then
                            // 100. Each update is posted with a 1000 ms delay.
                            count += numread;
                            /**用下载的长度除总长度得到下载百分比*/
                            progress = (int) (((float) count / length) * 100);
                            /**发送消息，执行更新*/
                            mHandler.sendEmptyMessageDelayed(DOWNLOAD, 1000);
                            // read returns -1 at end of stream. finish() is sent only if the
                            // rename succeeds; otherwise no message is sent.
                            if (numread <= 0) {
                                /**下载完毕，通知完成*/
                                fileOutputStream.close();
                                if (tmpFile.renameTo(apkFile)) {
                                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                }
                                break;
                            }
                            /**将数据写到文件中*/
                            fileOutputStream.write(buffer, 0, numread);
                        } while (!cancelUpdate);
                        // Reached after cancellation as well as after the end-of-stream break.
                        fileOutputStream.close();
                        is.close();
                	} else {
                		mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                	}
                }
            } catch (MalformedURLException e) {
                 e.printStackTrace();
                 mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
            } catch (IOException e) {
                 e.printStackTrace();
                 mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
            }
           
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so listener
     * callbacks run there rather than on the download thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	TNTDownLoadListener listener = downloadListener ;
            switch (msg.what) {
            case LACK_SPACE:
            	listener.lackSpace();
            	break;
            case DOWNLOAD_FINISH:
                // 下载完成
            	listener.finish();
                break;
            case DOWNLOAD:
            	// progress is read when the message is handled, not when it was sent, so delayed
            	// messages report the latest value.
            	listener.loading(progress);
            	break;
            case DOWNLOAD_FAILED:
            	listener.failed();
            	break;
            default:
                break;
            }
        }
    };
	//接口 下载状态
	public interface TNTDownLoadListener {
		
		public void loading (int progress);
		
		public void finish();
		
		public void lackSpace();
		
		public void failed();
	}
}
