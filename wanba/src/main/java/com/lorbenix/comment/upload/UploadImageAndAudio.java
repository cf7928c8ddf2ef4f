/*
 * Uploads the local file named by an UploadFileBean to one of two object stores, chosen by a
 * storage string, and reports the result back through that same bean. uploadPicture and
 * uploadAudio store the bean and host in fields. Then they dispatch to the Qiniu path for
 * "joymepic" or the Alibaba OSS path for "aliypicpro"; any other value starts nothing. Both paths
 * build a date-based key, write 0–100 progress into the bean, and set either the host-plus-key URL
 * or the failed flag. Callbacks read the bean and host fields when they fire, so they report to
 * whatever the most recent upload call set.
 */
package com.lorbenix.comment.upload;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.StsTokenGetter;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.alibaba.sdk.android.oss.util.OSSLog;
import com.lorbenix.comment.UploadFileBean;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class UploadImageAndAudio {

    private final String JOYMEPIC = "joymepic";

    private final String ALIYPICPRO = "aliypicpro";
    private static UploadImageAndAudio mUploadImage;
    private OSSService mOssService;
    private UploadManager mManager;
    /**
     * Pipe-separated parts of the OSS token, read later by the STS token getter at indices 0 to 3.
     */
    private String[] tokens;
    private Context mContext;
    private UploadFileBean mUploadFileBean;
    private final int TYPE_PIC = 0;
    private final int TYPE_AUDIO = 1;
    /**
     * Base URL that getPicUrl prefixes to each object key; every upload call overwrites it.
     */
    private String mHost;

    private UploadImageAndAudio(Context pContext) {
        mContext = pContext;
    }

    public static UploadImageAndAudio getInstance(Context pContext) {
        mUploadImage = new UploadImageAndAudio(pContext);
        return mUploadImage;
    }


    public void uploadPicture(UploadFileBean pUploadFileBean,String pToken, String storage, String host) {
        mUploadFileBean = pUploadFileBean;
        String filepath = pUploadFileBean.getFilepath();
        File mFile = new File(filepath);
        mHost = host;

        // Null token and storage become empty strings so the trim and compare below cannot throw;
        // an empty storage matches neither name, so no upload starts.
        if (pToken == null) pToken = "";
        if (storage == null) storage = "";

        // compareTo == 0 is an exact, case-sensitive match after trimming, so " joymepic " selects
        // Qiniu but "JoymePic" selects nothing.
        if(storage.trim().compareTo(JOYMEPIC)==0){
            uploadByQiniu(mFile,pToken,TYPE_PIC);
        }else if(storage.trim().compareTo(ALIYPICPRO)==0){
            uploadByAliyun(mFile,pToken,ALIYPICPRO,TYPE_PIC);
        }
    }

    /**
     * Same dispatch as uploadPicture; only TYPE_AUDIO differs, which yields an .mp3 key.
     */
    public void uploadAudio(UploadFileBean pUploadFile,String pToken, String storage, String host) {
        mUploadFileBean = pUploadFile;
        String filepath = pUploadFile.getFilepath();
        File mFile = new File(filepath);
        mHost = host;

        if (pToken == null) pToken = "";
        if (storage == null) storage = "";

        if(storage.trim().compareTo(JOYMEPIC)==0){
            uploadByQiniu(mFile,pToken,TYPE_AUDIO);
        }else if(storage.trim().compareTo(ALIYPICPRO)==0){
            uploadByAliyun(mFile,pToken,ALIYPICPRO,TYPE_AUDIO);
        }
    }


    /**
     * Calendar.MONTH is zero-based, hence the +1; month and day are not zero-padded, so the fifth
     * of March gives "wanba/<year>/3/5/a<stamp>.jpg".
     */
    private  String generateNameForPic(){
        int year = DateUtils.getCalendar().get(Calendar.YEAR);
        int month = DateUtils.getCalendar().get(Calendar.MONTH)+1;
        int day = DateUtils.getCalendar().get(Calendar.DAY_OF_MONTH);
        String time2D = DateUtils.getToday2Millis();
        String name = "wanba/" + year + "/" + month + "/" + day + "/a" + time2D + ".jpg";
        return name;
    }

    /**
     * Builds the same path as generateNameForPic but ends in ".mp3".
     */
    private String generateNameForAudio(){
        int year = DateUtils.getCalendar().get(Calendar.YEAR);
        int month = DateUtils.getCalendar().get(Calendar.MONTH)+1;
        int day = DateUtils.getCalendar().get(Calendar.DAY_OF_MONTH);
        String time2D = DateUtils.getToday2Millis();
        String name = "wanba/" + year + "/" + month + "/" + day + "/a" + time2D + ".mp3";
        return name;
    }

    private void uploadByQiniu(File pFile, String pToken, int type) {
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .responseTimeout(60)
                .build();

        // A new UploadManager is built on every call rather than reused.
        mManager = new UploadManager(config);
        // Stays empty if type matches neither constant; both callers pass one of the two.
        String key = "";
        if (type == TYPE_AUDIO) {
            key = generateNameForAudio();
        } else if (type == TYPE_PIC) {
            key = generateNameForPic();
        }
        HashMap<String, String> optsParams = new HashMap<>();
        mManager.put(pFile, key, pToken, new UpCompletionHandler() {
            @Override
            public void complete(String uploadKey, ResponseInfo responseInfo, JSONObject jsonObject) {
                Log.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>>> 7n response " + jsonObject);
                Log.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>>> 7n info " + responseInfo.statusCode + "| error:" + responseInfo.error);

                // Only status 200 counts as success. Every other status sets the failed flag, and
                // a toast appears only for network-broken or server-error responses.
                if (responseInfo.statusCode == 200) {
                    // Builds the URL from the key the server returns in the callback, not the
                    // locally generated one.
                    String picUrl =  getPicUrl(uploadKey);
                    mUploadFileBean.setUploadpath(picUrl);
                    Log.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>>> 7n pic upload done " + picUrl);
                } else {
                    if (responseInfo.isNetworkBroken()) {
                        Toast.makeText(mContext, "网络错误，图片上传失败！", Toast.LENGTH_SHORT).show();
                    } else if (responseInfo.isServerError()) {
                        Toast.makeText(mContext, "图片服务错误，图片上传失败！", Toast.LENGTH_SHORT).show();
                    }
                    if (responseInfo.statusCode == 401) {
                    }

                    mUploadFileBean.setUploadFailed(true);
                    Log.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>>> 7n pic upload failed +|filename：" + uploadKey);
                }

            }
        }, new UploadOptions(optsParams, null, false, new UpProgressHandler() {
            @Override
            public void progress(String uploadKey, double percent) {
                int progress = (int) (100 * percent);
                // percent is a fraction from 0.0 to 1.0 that is truncated, so 0.437 stores 43.
                mUploadFileBean.setProgress(progress);
            }
        }, null));
    }

    private void uploadByAliyun(File pFile, String pToken, String type,int TYPE) {
        // A null or empty token skips the whole OSS path, and the bean is never marked failed or
        // updated.
        if (!TextUtils.isEmpty(pToken)) {
            // token format: accessKey|secretKey|securityToken|expiration
            tokens = pToken.split("\\|");


            OSSLog.enableLog();

            mOssService = OSSServiceProvider.getService();
            mOssService.setApplicationContext(mContext.getApplicationContext());

            mOssService.setGlobalDefaultHostId("oss-cn-beijing.aliyuncs.com");
            mOssService.setGlobalDefaultACL(AccessControlList.PRIVATE);
            mOssService.setAuthenticationType(AuthenticationType.FEDERATION_TOKEN);
            // The SDK calls this getter when it needs credentials. Fewer than four token parts
            // throws ArrayIndexOutOfBoundsException there, and a non-numeric fourth part throws
            // NumberFormatException.
            mOssService.setGlobalDefaultStsTokenGetter(new StsTokenGetter() {
                @Override
                public OSSFederationToken getFederationToken() {

                    OSSFederationToken token = new OSSFederationToken();
                    token.setTempAk(tokens[0]);
                    token.setTempSk(tokens[1]);
                    token.setSecurityToken(tokens[2]);
                    token.setExpiration(Long.valueOf(tokens[3]));
                    return token;
                }
            });
            ClientConfiguration conf = new ClientConfiguration();
            // Both timeouts are given in milliseconds, so 15 * 1000 is 15 seconds.
            conf.setConnectTimeout(15 * 1000); // 连接超时
            conf.setSocketTimeout(15 * 1000); // socket超时
            conf.setMaxConnections(50); // 最大并发请求数

            mOssService.setClientConfiguration(conf);

            // The file is read into memory on this worker thread, keeping that read off the
            // caller's thread.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    // The storage name "aliypicpro" is passed through as the bucket name.
                    new AliyunUpload(mOssService.getOssBucket(type), pFile).upload(TYPE);
                }
            }).start();

        }

    }


    /**
     * Pairs one OSS bucket with one local file for a single upload run on the worker thread.
     */
    private class AliyunUpload {
        private OSSBucket mBucket;
        private File mFile;

        public AliyunUpload(OSSBucket pBucket, File pFile) {

            mBucket = pBucket;
            mFile = pFile;
        }

        private void upload(int type) {
            try {
                InputStream is = new FileInputStream(mFile);

                // Loads the entire file into a byte array before uploading, so memory use grows
                // with file size.
                byte[] data = FileUtils.toBytes(is);
                String key = "";
                if (type == TYPE_AUDIO) {
                    key = generateNameForAudio();
                } else if (type == TYPE_PIC) {
                    key = generateNameForPic();
                }
                // A final copy lets the anonymous callback capture the key for building the URL.
                final String picName = key;
                OSSData ossData = mOssService.getOssData(mBucket, picName);
                ossData.setData(data, null);

                ossData.uploadInBackground(new SaveCallback() {
                    @Override
                    public void onSuccess(String uploadFilePath) {
                        // Unlike the Qiniu path, the URL comes from the locally generated key, not
                        // from the path the callback reports.
                        String picUrl = getPicUrl(picName);
                        Log.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>>> suc + "+uploadFilePath.toString());
                        mUploadFileBean.setUploadpath(picUrl);
                    }

                    @Override
                    public void onProgress(String uploadFilePath, int currentSize, int totalSize) {
                        // Multiplying by 100L keeps the math in long, because 30,000,000 bytes
                        // times 100 would overflow an int. For example, 1,500 of 6,000 gives 25,
                        // and a totalSize of 0 reports 0 instead of dividing by zero.
                        mUploadFileBean.setProgress(totalSize > 0 ? (int) (100L * currentSize / totalSize) : 0);
                    }

                    @Override
                    public void onFailure(String uploadFilePath, OSSException ossException) {
                        Log.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>>> ali pic upload failed " + ossException.getCause());
                        // Any OSS failure only logs the cause and sets the flag; no toast is shown
                        // on this path.
                        mUploadFileBean.setUploadFailed(true);
                    }
                });


            } catch (FileNotFoundException e) {
                // A missing file prints the trace and sets the failed flag on the bean.
                e.printStackTrace();
                mUploadFileBean.setUploadFailed(true);
            }
        }
    }


    /**
     * Joins mHost and the key with exactly one separator: host "h" and host "h/" both give "h/"
     * plus the key. File.separator is "/" on Android, and a null mHost throws here.
     */
    @NonNull
    private String getPicUrl(String key) {
        String picUrl;
        if (mHost.endsWith("/")) {
            picUrl = mHost + key;
        } else {
            picUrl = mHost + File.separator + key;
        }

        return picUrl;
    }


}
